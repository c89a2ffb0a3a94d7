/*
 * Diffs FilterItem lists for FilterAdapter: items match when equal, contents match when ids match,
 * and a selection-only change yields a marker payload.
 */
package filter.select

import androidx.recyclerview.widget.DiffUtil
import filters.FilterItem

class FilterDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun getChangePayload(oldItem: FilterItem, newItem: FilterItem): Any? {
        // Null here makes FilterAdapter fall back to a full bind of the row.
        return if (oldItem.isSelected != newItem.isSelected) FILTER_ACTIVE_PAYLOAD else null
    }

    companion object {
        // Payload sent when only the selection state changed
        const val FILTER_ACTIVE_PAYLOAD = "KEY_UPDATE_CHECK"
    }
}
