/*
 * Diffs link lists: the same uuid marks the same row, and full equality of the two lists decides
 * whether that row needs rebinding.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.WidgetLinksItemList

class LinksItemDiffCallback : DiffUtil.ItemCallback<WidgetLinksItemList>() {
    override fun areItemsTheSame(
        oldItem: WidgetLinksItemList,
        newItem: WidgetLinksItemList
    ): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(
        oldItem: WidgetLinksItemList,
        newItem: WidgetLinksItemList
    ): Boolean {
        return oldItem == newItem
    }
}
