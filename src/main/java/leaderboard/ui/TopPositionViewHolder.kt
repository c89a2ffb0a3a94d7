/*
 * Binds a leaderboard row for a community entry: avatar, title and attributes. A tap opens that
 * community's details, using the participant id.
 */
package leaderboard.ui

import android.view.View
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.RankExtra

class TopPositionViewHolder(
    itemView: View,
) : BaseRankViewHolder(
    itemView,
) {

    fun bindTopPosition(position: Position, rankExtra: RankExtra) {
        // The avatar is bound even when no rank is selected, unlike the rest of the row.
        bindAvatar(position)
        rankExtra.selectedRank?.let {
            val participant = position.participant
            binding.title.text = participant?.title

            bindAttributes(it)

            participant?.id?.let { participantId ->
                setCommunityClickListener(participantId)
            }
        }
    }
}
