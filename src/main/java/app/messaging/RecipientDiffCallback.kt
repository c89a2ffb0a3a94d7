/*
 * Matches recipient rows by user id, so a change to isSelected alone only rebinds the row.
 */
package app.messaging

import androidx.recyclerview.widget.DiffUtil
import app.chat.items.RecipientItem

class RecipientDiffCallback : DiffUtil.ItemCallback<RecipientItem>() {

    override fun areContentsTheSame(oldItem: RecipientItem, newItem: RecipientItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: RecipientItem, newItem: RecipientItem): Boolean {
        // Items with no user match each other.
        return oldItem.user?.id == newItem.user?.id
    }

}
