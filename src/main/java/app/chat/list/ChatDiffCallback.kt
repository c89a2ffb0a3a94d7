package app.chat.list

import androidx.recyclerview.widget.DiffUtil
import app.chats.OppChatUIModel

class ChatDiffCallback : DiffUtil.ItemCallback<OppChatUIModel>() {
    /**
     * Rows match by id alone, so a chat whose content changes keeps its row.
     */
    override fun areItemsTheSame(oldItem: OppChatUIModel, newItem: OppChatUIModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: OppChatUIModel, newItem: OppChatUIModel): Boolean {
        // A loader item is always rebound so that it requests the next page again.
        if (oldItem.isLoader) {
            return false
        }
        return oldItem == newItem
    }

    /**
     * The payload is the whole new item, not a field-level difference.
     */
    override fun getChangePayload(oldItem: OppChatUIModel, newItem: OppChatUIModel): OppChatUIModel {
        return newItem
    }
}
