/*
 * Tells DiffUtil that two conversations are the same row when their ids match, and need rebinding
 * unless they are equal by equals.
 */
package app.messaging

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.chat.model.Conversation

class ConversationDiffCallback : DiffUtil.ItemCallback<Conversation>() {

    override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
        return oldItem.id == newItem.id
    }

}
