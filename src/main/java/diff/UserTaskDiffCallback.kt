package diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.task.model.UserTask

/**
 * Tasks are the same row when their ids match; any other change rebinds it.
 */
class UserTaskDiffCallback : DiffUtil.ItemCallback<UserTask>() {
    override fun areItemsTheSame(oldItem: UserTask, newItem: UserTask): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: UserTask, newItem: UserTask): Boolean =
        oldItem == newItem
}
