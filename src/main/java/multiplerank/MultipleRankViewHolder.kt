package multiplerank

import android.view.View
import androidx.annotation.ColorInt
import com.evrinex.core.leaderboards.model.RankExtra
import leaderboard.ui.BaseRankViewHolder

/**
 * A rank shared by several participants: the first one's avatar and the number of participants
 * tied on it. With [highlightSelf] the current user's rank is tinted.
 */
class MultipleRankViewHolder(
    itemView: View,
    @param:ColorInt private val highlightColor: Int
) : BaseRankViewHolder(itemView) {

    fun bindMultiple(rankExtra: RankExtra, highlightSelf: Boolean) {
        val rank = rankExtra.selectedRank ?: return
        rank.topPositions.firstOrNull()?.let { bindAvatar(it) }
        binding.title.text = rank.participantsCount.toString()
        bindAttributes(rank)
        val isSelf = highlightSelf && rankExtra.currentUserRank?.rank == rank.rank
        if (isSelf) binding.container.setBackgroundColor(highlightColor)
        else binding.container.background = null
    }
}
