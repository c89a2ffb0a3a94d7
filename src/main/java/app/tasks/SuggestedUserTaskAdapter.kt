/*
 * Lists suggested UserTask items in a single row layout and binds each one through a
 * TaskViewHolder that reports clicks to onItemClick.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.task.model.UserTask
import diff.UserTaskDiffCallback
import task.unit.holder.TaskViewHolder

class SuggestedUserTaskAdapter(
    private val onItemClick: (UserTask) -> Unit
) : ListAdapter<UserTask, TaskViewHolder>(UserTaskDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_suggested_user_task, parent, false)
        return TaskViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A UserTask as the first payload rebinds from that payload. Any other payload, or none, falls
     * through to super, which runs the full bind from getItem.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int, payloads: MutableList<Any>) {
        (payloads.firstOrNull() as? UserTask)?.let { holder.bind(it) }
            ?: super.onBindViewHolder(holder, position, payloads)
    }
}
