package app.ui.diff

import androidx.recyclerview.widget.DiffUtil
import ui.model.ProfileItem

class ListItemDiffCallback : DiffUtil.ItemCallback<ProfileItem>() {

    /**
     * The three header and link types compare through their own isSame methods rather than full
     * equality, so only the fields those methods check can mark a row as changed.
     */
    override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
        if (oldItem is ProfileItem.UserHeader && newItem is ProfileItem.UserHeader) {
            return oldItem.isSameUser(newItem)
        }
        if (oldItem is ProfileItem.UserAboutHeader && newItem is ProfileItem.UserAboutHeader) {
            return oldItem.isSameAbout(newItem)
        }
        if (oldItem is ProfileItem.UserInviteLink && newItem is ProfileItem.UserInviteLink) {
            return oldItem.isSameLink(newItem)
        }

        // Every other type, and any pair of different types, falls back to the equality the type
        // defines.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {

        if (oldItem is ProfileItem.UserHeader && newItem is ProfileItem.UserHeader) {
            return oldItem.contact.id == newItem.contact.id
        }
        if (oldItem is ProfileItem.UserAboutHeader && newItem is ProfileItem.UserAboutHeader) {
            return oldItem.contact.id == newItem.contact.id
        }
        if (oldItem is ProfileItem.UserInviteLink && newItem is ProfileItem.UserInviteLink) {
            // If both contacts have no invite link, both uuids are null and the rows count as the
            // same item.
            return oldItem.contact.inviteLink?.uuid == newItem.contact.inviteLink?.uuid
        }
        if (oldItem is ProfileItem.ActivityStory && newItem is ProfileItem.ActivityStory) {
            return oldItem.event.id == newItem.event.id
        }
        if (oldItem is ProfileItem.EnrollmentEvent && newItem is ProfileItem.EnrollmentEvent) {
            return oldItem.event.id == newItem.event.id
        }
        if (oldItem is ProfileItem.ContactTodo && newItem is ProfileItem.ContactTodo) {
            return oldItem.todoUIModel.id == newItem.todoUIModel.id
        }
        if (oldItem is ProfileItem.UserAboutValue && newItem is ProfileItem.UserAboutValue) {
            // About values are keyed only by their type, so one list should hold at most one value
            // of each type.
            return oldItem.type == newItem.type
        }

        // Types without a key match any item of the same class, so each of them is treated as a
        // single row.
        return oldItem.javaClass == newItem.javaClass
    }

    override fun getChangePayload(oldItem: ProfileItem, newItem: ProfileItem): Any? {
        // Todos that differ only in their time only need the time rebound
        return if (oldItem is ProfileItem.ContactTodo &&
            newItem is ProfileItem.ContactTodo &&
            oldItem.copy(todoUIModel = oldItem.todoUIModel.copy(remindAt = newItem.todoUIModel.remindAt)) == newItem &&
            oldItem.todoUIModel.remindAt != newItem.todoUIModel.remindAt) {
            PAYLOAD_UPDATE_TIME
        } else {
            newItem
        }
    }

    companion object {
        /**
         * Payload that the adapter can check in onBindViewHolder so it rebinds only the time.
         */
        const val PAYLOAD_UPDATE_TIME = "PAYLOAD_UPDATE_TIME"
    }
}
