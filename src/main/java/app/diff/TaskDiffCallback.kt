package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.detail.TaskUnitItem

/**
 * Unit rows are the same when they show the same task unit.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<TaskUnitItem>() {
    override fun areItemsTheSame(oldItem: TaskUnitItem, newItem: TaskUnitItem): Boolean =
        oldItem.taskId == newItem.taskId

    override fun areContentsTheSame(oldItem: TaskUnitItem, newItem: TaskUnitItem): Boolean =
        oldItem == newItem
}
