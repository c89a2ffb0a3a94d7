package singlerank

import android.view.View
import com.evrinex.core.leaderboards.model.RankExtra
import leaderboard.ui.BaseRankViewHolder

/**
 * The current user's own rank shown below the top ranks. It is always drawn as the user's row;
 * [highlightSelf] only decides whether the name is shown in bold.
 */
class RankSelfViewHolder(
    itemView: View,
    private val onProfileClick: (String) -> Unit
) : BaseRankViewHolder(itemView) {

    fun bindSelf(rankExtra: RankExtra, highlightSelf: Boolean) {
        val rank = rankExtra.selectedRank ?: return
        val position = rank.topPositions.firstOrNull() ?: return
        bindAvatar(position)
        binding.title.text = position.participant?.fullName ?: position.participant?.title
        binding.title.paint.isFakeBoldText = highlightSelf
        bindAttributes(rank)
        position.participant?.id?.let { setProfileClickListener(it) }
    }
}
