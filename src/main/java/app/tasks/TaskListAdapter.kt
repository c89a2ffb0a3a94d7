/*
 * Lays out UserTask items in one of two modes fixed at construction. Dashboard mode shows
 * fixed-width cards plus optional "see all programs" and "no active tasks" cards. List mode shows
 * full-width cards plus an optional load-more row. Special rows are ordinary items marked by
 * userTaskItemType: getItemViewType maps that string to a negative int, onCreateViewHolder builds
 * the matching holder, and bindTask wires each holder's click to the callback properties.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.LoadMoreButtonViewHolder
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.task.model.UserTask
import config.ColorScheme
import diff.UserTaskDiffCallback
import task.unit.holder.NoActiveTaskViewHolder
import task.unit.holder.SeeAllProgramsViewHolder
import task.unit.holder.TaskCardViewHolder

/**
 * The callbacks are vars. Those read inside bind lambdas take their current value at click time.
 * onLoadMore and taskCount, however, are handed to holders at creation, so later changes reach
 * only holders made afterwards.
 */
class TaskListAdapter(
    private val dashboardMode: Boolean = false, private val colorScheme: ColorScheme,
    var taskCount: Int = 0,
    var onViewTaskHistoryClick: (TaskProgram) -> Unit = {},
    var onProgramClick: (TaskProgram) -> Unit = {},
    var onTaskClick: (UserTask, Int) -> Unit = { task, position -> },
    var onLoadMore: () -> Unit = {}
) :
    ListAdapter<UserTask, RecyclerView.ViewHolder>(UserTaskDiffCallback()) {


    private val cardWidth = 288

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each mode produces only its own types from getItemViewType, so list mode never sees -1
        // or -2, and dashboard mode never sees -3. Type 1 gives a TaskCardViewHolder in both
        // modes.
        return if (dashboardMode) {
            when (viewType) {
                -1 -> {
                    val view = inflater.inflate(R.layout.item_show_more_tasks_card, parent, false)
                    applyCardMargins(view)
                    SeeAllProgramsViewHolder(view, colorScheme)
                }

                -2 -> {
                    val view = inflater.inflate(R.layout.item_no_active_tasks_card, parent, false)
                    applyCardMargins(view)
                    NoActiveTaskViewHolder(colorScheme, taskCount, view)
                }

                else -> {
                    val view = inflater.inflate(R.layout.item_task_list_card, parent, false)
                    applyCardMargins(view)
                    // Tag views missing from the layout are skipped by the safe calls.
                    val maxWidth = DrawableUtils.dp(60)
                    view.findViewById<TextView>(R.id.tag1)?.maxWidth = maxWidth
                    view.findViewById<TextView>(R.id.tag2)?.maxWidth = maxWidth
                    view.findViewById<TextView>(R.id.tag3)?.maxWidth = maxWidth
                    TaskCardViewHolder(view, dashboardMode)
                }
            }
        } else {
            return if (viewType == -3) {
                val view =
                    inflater.inflate(
                        R.layout.item_user_task_loader, parent, false
                    )
                LoadMoreButtonViewHolder(view, onLoadMore)
            } else {
                val view = inflater.inflate(R.layout.item_task_list_card, parent, false)
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    val margin = DrawableUtils.dp(16)
                    setMargins(margin, 0, margin, margin)
                }.also {
                    view.layoutParams = it
                }
                TaskCardViewHolder(view, dashboardMode)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (dashboardMode) {
            val item = getItem(position)
            when (item.userTaskItemType) {
                "show_more_tasks_tag" -> -1
                "no_active_tasks_tag" -> -2
                else -> 1
            }
        } else {
            // In list mode only "loader_tasks_tag" is special; every other value gives 1.
            when (val item = getItem(position).userTaskItemType) {
                "loader_tasks_tag" -> -3
                else -> 1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val task = getItem(position)
        bindTask(task, holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only a UserTask as the first payload triggers a rebind here. Anything else takes the
        // default full bind.
        val payload = payloads.firstOrNull() as? UserTask
        if (payload != null) {
            bindTask(payload, holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun bindTask(
        task: UserTask,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Both special cards call back only when a program is present. The see-all card reads the
        // program through the nested task, and the no-active card reads it from the item itself.
        when (holder) {
            is SeeAllProgramsViewHolder -> holder.bind {
                task.task?.taskProgram?.let { onProgramClick(it) }
            }

            is NoActiveTaskViewHolder -> holder.bind(task) {
                task.taskProgram?.let { onViewTaskHistoryClick(it) }
            }

            is TaskCardViewHolder -> holder.bindItem(getItem(position)) {
                // The position is read at click time rather than captured at bind, because items
                // can move after binding. NO_POSITION, for example during a removal, drops the
                // click.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) onTaskClick(task, currentPosition)
            }

            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    // Dashboard cards use a fixed width and overlap their right neighbour slightly.
    private fun applyCardMargins(view: View) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.apply {
            // cardWidth of 288 goes through DrawableUtils.dp like the margins, so every dashboard
            // card, special or not, gets the same width.
            width = DrawableUtils.dp(cardWidth)
            setMargins(
                DrawableUtils.dp(16),
                0,
                DrawableUtils.dp(-8),
                DrawableUtils.dp(16)
            )
            view.layoutParams = this
        }
    }

    companion object {
    }
}
