/*
 * Tells ListAdapter which old and new ChatListItems match, whether their content changed, and what
 * payload to pass for a change. The payload is always the new item, which MessageAdapter's payload
 * bind reads.
 */
package chat.adapter

import androidx.recyclerview.widget.DiffUtil
import chat.state.ChatListItem

internal class MessageDiffCallback : DiffUtil.ItemCallback<ChatListItem>() {

    override fun areItemsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean = oldItem isSameItem newItem

    override fun areContentsTheSame(oldItem: ChatListItem, newItem: ChatListItem): Boolean =
        oldItem isSameContent newItem

    override fun getChangePayload(oldItem: ChatListItem, newItem: ChatListItem) = oldItem buildPayload newItem

    /**
     * A Loader never matches anything, so each diff removes and re-inserts the loader row, which
     * gets bound again.
     */
    infix fun ChatListItem.isSameItem(other: ChatListItem): Boolean =
        when (this) {
            is ChatListItem.Header,
            is ChatListItem.LimitReached,
            is ChatListItem.MessageBody,
            -> this == other
            is ChatListItem.Loader -> false
        }

    /**
     * Headers compare only by date and messages only by id. Other items use full equality.
     */
    infix fun ChatListItem.isSameContent(other: ChatListItem): Boolean =
        when {
            this is ChatListItem.Header && other is ChatListItem.Header -> localDate == other.localDate
            this is ChatListItem.MessageBody && other is ChatListItem.MessageBody -> id == other.id
            else -> this == other
        }

    private infix fun ChatListItem.buildPayload(other: ChatListItem) = other
}
