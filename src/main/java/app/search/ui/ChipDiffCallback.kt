/*
 * Tells ListAdapter how to compare chip lists: two entries are the same chip when their id
 * matches, and unchanged only when the items are equal.
 */
package app.search.ui

import androidx.recyclerview.widget.DiffUtil
import app.search.result.ChipItem

class ChipDiffCallback : DiffUtil.ItemCallback<ChipItem>() {
    override fun areItemsTheSame(
        oldItem: ChipItem,
        newItem: ChipItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ChipItem,
        newItem: ChipItem
    ): Boolean {
        return oldItem == newItem
    }
}
