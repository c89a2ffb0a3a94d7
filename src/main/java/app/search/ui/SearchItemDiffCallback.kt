/*
 * Compares SearchItem lists for ListAdapter: two entries are the same row when their uuid matches,
 * and need no rebind only when the items are equal.
 */
package app.search.ui

import androidx.recyclerview.widget.DiffUtil
import app.search.result.SearchItem

class SearchItemDiffCallback : DiffUtil.ItemCallback<SearchItem>() {
    override fun areItemsTheSame(
        oldItem: SearchItem,
        newItem: SearchItem
    ): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(
        oldItem: SearchItem,
        newItem: SearchItem
    ): Boolean {
        return oldItem == newItem
    }
}
