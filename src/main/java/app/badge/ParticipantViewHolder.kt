/*
 * Binds one participant row showing the avatar and full name. A tap on the row is reported as
 * ParticipantEvent.ProfileClick through the onProfileClick callback.
 */
package app.badge

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserAvatarBinding
import badgemodel.BadgeListItem
import badgemodel.ParticipantEvent
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.common.utils.loadImage

internal class ParticipantViewHolder(
    itemView: View,
    private val onProfileClick: (ParticipantEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = UserAvatarBinding.bind(itemView)

    private fun onProfileItemClick(profile: User, view: View) = ParticipantEvent.ProfileClick(profile).emit()

    fun bindParticipant(participant: BadgeListItem.ParticipantItem) {

        val profile = participant.profile

        // The avatar is requested at the avatar view's layout width and height.
        loadImage(
            profile.avatar,
            binding.avatar,
            binding.avatar.layoutParams.width,
            binding.avatar.layoutParams.height
        )

        binding.userName.text = profile.fullName

        // The listener is replaced on every bind, so a recycled row reports the profile it
        // currently shows rather than an earlier one.
        itemView.setOnClickListener { view -> onProfileItemClick(profile, view) }
    }

    /**
     * Routes an event to the callback given in the constructor.
     */
    private fun ParticipantEvent.emit() = onProfileClick.invoke(this)
}
