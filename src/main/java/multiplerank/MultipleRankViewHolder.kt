package multiplerank

import android.content.Intent
import android.view.View
import androidx.annotation.ColorInt
import com.evrinex.core.leaderboards.model.RankExtra
import com.evrinex.evrinex.core.leaderboards.view.RankDetailsScreen
import leaderboard.ui.BaseRankViewHolder

/**
 * A rank shared by several participants: the first one's avatar and the number of participants
 * tied on it. With [highlightSelf] the current user's rank is tinted; a tap opens the rank's positions.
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
        val self = rankExtra.currentUserRank?.topPositions?.firstOrNull()?.participant
        val isSelf = highlightSelf && self != null && rank.topPositions.any { it.participant?.id == self.id }
        if (isSelf) binding.container.setBackgroundColor(highlightColor)
        else binding.container.background = null
        // A tap lists every participant holding the rank.
        binding.container.setOnClickListener {
            Intent(itemView.context, RankDetailsScreen::class.java).apply {
                putExtra("multiple_rank_extra", rankExtra)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                itemView.context.startActivity(this)
            }
        }
    }
}
