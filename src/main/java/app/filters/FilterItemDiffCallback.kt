/*
 * Drives list diffing for filter items: equal titles mark the same row, contents match only on
 * full equality, and the new item is passed as the change payload.
 */
package app.filters

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.common.refactor.CommonFilterItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<CommonFilterItem>() {
    override fun areItemsTheSame(
        oldItem: CommonFilterItem,
        newItem: CommonFilterItem,
    ) = oldItem.title == newItem.title

    override fun areContentsTheSame(
        oldItem: CommonFilterItem,
        newItem: CommonFilterItem,
    ) = oldItem == newItem

    override fun getChangePayload(
        oldItem: CommonFilterItem,
        newItem: CommonFilterItem,
    ): Any {
        // A non-null payload makes the adapter rebind the row with this item as a partial update
        // instead of a full rebind.
        return newItem
    }
}
