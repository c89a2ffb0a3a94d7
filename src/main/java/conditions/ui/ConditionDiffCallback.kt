/*
 * Tells DiffUtil which entries are the same item: any two headers match, and contents match by
 * equality.
 */
package conditions.ui

import androidx.recyclerview.widget.DiffUtil
import conditions.ConditionListItem

class ConditionDiffCallback<T : ConditionListItem> : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    /**
     * Condition entries match only by description, so an entry whose description changes is
     * treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = (oldItem is ConditionListItem.Header && newItem is ConditionListItem.Header)
    ||
    (oldItem is ConditionListItem.ConditionItem && newItem is ConditionListItem.ConditionItem
            && oldItem.condition.description == newItem.condition.description)

}
