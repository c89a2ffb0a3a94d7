package diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.task.model.UserTaskGrouped

/**
 * Groups are the same row when they belong to the same program (or both have none).
 */
class GroupedTaskDiffCallback : DiffUtil.ItemCallback<UserTaskGrouped>() {
    override fun areItemsTheSame(oldItem: UserTaskGrouped, newItem: UserTaskGrouped): Boolean =
        oldItem.taskProgram?.id == newItem.taskProgram?.id

    override fun areContentsTheSame(oldItem: UserTaskGrouped, newItem: UserTaskGrouped): Boolean =
        oldItem == newItem
}
