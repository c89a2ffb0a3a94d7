/*
 * Tells ListAdapter which FAQ list items match and whether a matched item needs rebinding; rows
 * whose FAQ ids are equal count as unchanged.
 */
package app.faq

import androidx.recyclerview.widget.DiffUtil
import app.faq2.FaqListItem

internal class FaqDiffCallback : DiffUtil.ItemCallback<FaqListItem>() {
    override fun areItemsTheSame(oldItem: FaqListItem, newItem: FaqListItem): Boolean {
        // An old loader never matches, so DiffUtil removes it and inserts a new one, and the new
        // loader row then gets bound.
        if (oldItem is FaqListItem.LoadMoreItem) {
            return false
        }
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: FaqListItem, newItem: FaqListItem): Boolean {
        return (oldItem is FaqListItem.FaqRow && newItem is FaqListItem.FaqRow && oldItem.faq.id == newItem.faq.id) ||
            (oldItem is FaqListItem.EndOfListItem && newItem is FaqListItem.EndOfListItem) ||
            (oldItem is FaqListItem.LoadMoreItem && newItem is FaqListItem.LoadMoreItem)
    }
}
