/*
 * Tells DiffUtil when two group-list entries are the same item. Any two headers match, and
 * contents match by equality.
 */
package conditions.ui

import androidx.recyclerview.widget.DiffUtil
import conditions.ListItem

class ConditionGroupDiffCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    /**
     * Groups are matched by count, so two different groups with equal counts count as one item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = (oldItem is ListItem.Header && newItem is ListItem.Header)
    ||
    (oldItem is ListItem.Group && newItem is ListItem.Group
            && oldItem.count == newItem.count)

}
