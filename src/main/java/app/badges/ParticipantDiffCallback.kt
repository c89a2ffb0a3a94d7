package app.badges

import androidx.recyclerview.widget.DiffUtil
import ma.ParticipantListItem

internal class ParticipantDiffCallback : DiffUtil.ItemCallback<ParticipantListItem>() {
    /**
     * Identity is full equality, so a participant whose fields change is treated as removed and
     * reinserted.
     */
    override fun areItemsTheSame(
        oldItem: ParticipantListItem,
        newItem: ParticipantListItem
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: ParticipantListItem,
        newItem: ParticipantListItem
    ): Boolean {
        // Any loader matches any loader and any header matches any header. Participants match by
        // profile id alone.
        return oldItem is ParticipantListItem.Loader && newItem is ParticipantListItem.Loader
                || oldItem is ParticipantListItem.Header && newItem is ParticipantListItem.Header
                || oldItem is ParticipantListItem.Participant
            && newItem is ParticipantListItem.Participant
            && oldItem.profile.id == newItem.profile.id
    }
}
