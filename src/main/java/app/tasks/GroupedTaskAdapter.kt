/*
 * Shows a list of UserTaskGrouped items as program-group rows, optionally followed by one
 * task-history footer row. The footer is an ordinary list item marked by its itemViewType string.
 * getItemViewType turns that string into an int, onCreateViewHolder picks a holder from the int,
 * and bindGroupedItem binds according to the holder's class. Group rows send their events straight
 * to onEvent through their holder, while the footer's click becomes a TaskHistoryClick event here.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.detail.TaskListAction
import com.melaleuca.cn.R
import com.evrinex.core.task.model.UserTaskGrouped
import config.ColorScheme
import diff.GroupedTaskDiffCallback
import task.unit.holder.ProgramGroupViewHolder
import task.unit.holder.ViewTaskHistoryViewHolder

class GroupedTaskAdapter(
    private val colorScheme: ColorScheme,
    private val onEvent: (TaskListAction) -> Unit
) : ListAdapter<UserTaskGrouped, RecyclerView.ViewHolder>(GroupedTaskDiffCallback()) {

    /**
     * The int types are used only inside the adapter; the string is public so that list items can
     * be tagged with it.
     */
    companion object {
        private const val VIEW_TYPE_GROUPED_TASK = 1
        private const val VIEW_TYPE_VIEW_TASK_HISTORY = 2
        const val VIEW_TYPE_VIEW_TASK_HISTORY_STRING = "view_task_history"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 2, including 1, builds a program-group holder.
        return when (viewType) {
            VIEW_TYPE_VIEW_TASK_HISTORY -> {
                val view = inflater.inflate(R.layout.item_view_task_history, parent, false)
                ViewTaskHistoryViewHolder(view, colorScheme)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_task_program_list, parent, false)
                ProgramGroupViewHolder(view, colorScheme, onEvent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).itemViewType) {
            VIEW_TYPE_VIEW_TASK_HISTORY_STRING -> VIEW_TYPE_VIEW_TASK_HISTORY
            else -> VIEW_TYPE_GROUPED_TASK
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        bindGroupedItem(item, holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. When it is not a UserTaskGrouped, the default
        // RecyclerView implementation falls back to the full bind in the two-argument overload.
        val payload = payloads.firstOrNull() as? UserTaskGrouped
        if (payload != null) {
            bindGroupedItem(payload, holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // Optionally appends the "view task history" footer item before submitting.
    fun submitTasks(list: MutableList<UserTaskGrouped>?, addViewHistory: Boolean) {
        // The footer is appended to the caller's own list. A null list skips the append, and
        // submitList(null) clears the adapter.
        if (addViewHistory) list?.add(createViewHistoryItem())
        submitList(list)
    }

    private fun bindGroupedItem(
        item: UserTaskGrouped,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Only the group at adapter position 0 gets true as the second bind argument. A holder of
        // any other class is left unbound.
        when (holder) {
            is ViewTaskHistoryViewHolder -> holder.bind { emitViewHistoryClick() }
            is ProgramGroupViewHolder -> holder.bind(item, position == 0)
        }
    }

    private fun emitViewHistoryClick() {
        onEvent(TaskListAction.TaskHistoryClick())
    }

    private fun createViewHistoryItem(): UserTaskGrouped {
        // The named argument sets only itemViewType, so the rest of the item keeps its constructor
        // defaults.
        return UserTaskGrouped(itemViewType = VIEW_TYPE_VIEW_TASK_HISTORY_STRING)
    }
}
