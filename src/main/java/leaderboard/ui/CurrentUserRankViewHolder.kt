/*
 * Binds a leaderboard row and tints it with highlightColor for the current user's entry; taps open
 * the participant's profile.
 */
package leaderboard.ui

import android.view.View
import androidx.annotation.ColorInt
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.RankExtra

class CurrentUserRankViewHolder(
    itemView: View,
    @param:ColorInt private val highlightColor: Int,
) : BaseRankViewHolder(itemView) {

    /**
     * Captured at construction, before any highlight, so every bind can restore the layout's
     * original background.
     */
    private val defaultBackground = binding.container.background?.constantState

    /**
     * Binds nothing when no rank is selected.
     */
    fun bindRankWithHighlight(position: Position, rankExtra: RankExtra) {
        rankExtra.selectedRank?.let {
            val currentUserRank = rankExtra.currentUserRank
            val participant = position.participant
            bindAvatar(position)

            binding.title.text = participant?.fullName

            bindAttributes(it)

            // Resetting first keeps a highlight from a previous, recycled binding off this row.
            binding.container.background = defaultBackground?.newDrawable()
            // The row is highlighted only when the selected rank equals the current user's rank
            // and this participant is first in currentUserRank's top positions.
            if (currentUserRank != null) {
                if (it.rank == currentUserRank.rank) {
                    if (position.participant?.id ==
                            currentUserRank.topPositions?.firstOrNull()?.participant?.id
                    ) {
                        binding.container.setBackgroundColor(highlightColor)
                    }
                }
            }
            participant?.id?.let { participantId ->
                setProfileClickListener(participantId)
            }
        }
    }
}
