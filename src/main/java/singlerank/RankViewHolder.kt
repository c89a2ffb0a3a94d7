package singlerank

import android.view.View
import androidx.annotation.ColorInt
import com.evrinex.core.leaderboards.model.RankExtra
import leaderboard.ui.BaseRankViewHolder

/**
 * A rank held by one participant: avatar, name and attribute values. With [highlightSelf] the
 * row of the current user's own rank is tinted; a tap opens the participant's profile.
 */
class RankViewHolder(
    itemView: View,
    private val onProfileClick: (String) -> Unit,
    @param:ColorInt private val highlightColor: Int
) : BaseRankViewHolder(itemView) {

    fun bindRank(rankExtra: RankExtra, highlightSelf: Boolean) {
        val rank = rankExtra.selectedRank ?: return
        val position = rank.topPositions.firstOrNull() ?: return
        bindAvatar(position)
        binding.title.text = position.participant?.fullName ?: position.participant?.title
        bindAttributes(rank)
        val self = rankExtra.currentUserRank?.topPositions?.firstOrNull()?.participant
        val isSelf = highlightSelf && self != null && position.participant?.id == self.id
        if (isSelf) binding.container.setBackgroundColor(highlightColor)
        else binding.container.background = null
        position.participant?.id?.let { setProfileClickListener(it) }
    }
}
