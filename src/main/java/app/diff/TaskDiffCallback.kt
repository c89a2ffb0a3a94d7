package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.detail.TaskUnitItem

/**
 * Unit rows are the same when they show the same task unit. A row whose unit changed only in its
 * details gets the "change_details" payload, any other change "change_full_item", so the adapter
 * updates the row it shows (and the field being typed in) rather than binding a new one.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<TaskUnitItem>() {
    override fun areItemsTheSame(oldItem: TaskUnitItem, newItem: TaskUnitItem): Boolean =
        oldItem.taskId == newItem.taskId

    override fun areContentsTheSame(oldItem: TaskUnitItem, newItem: TaskUnitItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: TaskUnitItem, newItem: TaskUnitItem): Any =
        if (oldItem.isSimilarTo(newItem)) "change_details" else "change_full_item"
}
