/*
 * Matches chat rows by message id and compares their contents by equals.
 */
package app.messaging

import androidx.recyclerview.widget.DiffUtil
import app.chat.items.MessageItem

class MessageDiffCallback : DiffUtil.ItemCallback<MessageItem>() {

    override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
        // Items with a null message, such as loader rows, count as the same row as each other.
        return oldItem.message?.id == newItem.message?.id
    }

    override fun getChangePayload(oldItem: MessageItem, newItem: MessageItem): Any {
        // A non-null payload reaches the three-argument onBindViewHolder, which this adapter does
        // not override, so rows rebind fully.
        return newItem
    }

}
