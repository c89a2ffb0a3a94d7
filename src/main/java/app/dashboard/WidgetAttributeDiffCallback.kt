/*
 * Diffs widget attributes with title as identity. Two attributes sharing a title are matched as
 * one item, and a change in any other field only rebinds that row.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.widget.model.WidgetAttributeItem

class WidgetAttributeDiffCallback : DiffUtil.ItemCallback<WidgetAttributeItem>() {
    override fun areItemsTheSame(oldItem: WidgetAttributeItem, newItem: WidgetAttributeItem) =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: WidgetAttributeItem, newItem: WidgetAttributeItem) =
        oldItem == newItem
}
