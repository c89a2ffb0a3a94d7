/*
 * Binds one program group in a task list: a header with cover, title, active and completed counts
 * and a fold arrow, above a nested RecyclerView of that program's tasks. The holder owns one
 * TaskListAdapter, built at construction and reused across binds. Each bind replaces the adapter's
 * callbacks and list so they refer to the group now shown. bind runs its steps in a fixed
 * sequence: spacing, fold state, texts, arrow, cover, task rows, then click handlers. Every user
 * action leaves the holder as a TaskListAction through onEvent.
 */
package task.unit.holder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.TaskListAction
import app.tasks.TaskListAdapter
import app.ui.binding.ProgramGroupBinding
import app.ui.listeners.DefaultRecyclerTouchListener
import app.util.dpToPx
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.task.model.Task
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.evrinex.core.common.utils.loadImage
import com.squareup.picasso.Picasso
import config.ColorScheme

class ProgramGroupViewHolder(
	itemView: View,
	private val colorScheme: ColorScheme,
	private val onEvent: (TaskListAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

	/**
	 * This is declared before init, which reads it. Kotlin runs initializers in declaration order,
	 * so moving this below init would leave it unset there.
	 */
	private val binding = ProgramGroupBinding.bind(itemView)

	/**
	 * Although lazy, it is created during construction, because the init block reads it.
	 */
	private val tasksAdapter: TaskListAdapter by lazy { createAdapter() }

	private fun createAdapter() = TaskListAdapter(true, colorScheme = colorScheme)

	// Stops a settling fling on touch down so the touch is not lost to the scroll
	private val flingStopListener = object : DefaultRecyclerTouchListener {
		override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
			if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
				rv.stopScroll()
			}
			// Returning false means the event is never intercepted, so the touch still reaches the
			// task rows after the fling stops.
			return false
		}
	}

	init {
		binding.tasksRecyclerView.adapter = tasksAdapter
	}

	fun bind(userTaskGrouped: UserTaskGrouped, maintainExpansion: Boolean) = with(binding) {
		updateLayoutSpacing(maintainExpansion)

		updateExpandedState(userTaskGrouped.isExpanded)

		bindTitleAndCounts(userTaskGrouped)

		updateArrowVisibility(userTaskGrouped)

		loadCover(userTaskGrouped.taskProgram?.cover)

		bindTasks(userTaskGrouped)

		bindClickHandlers(userTaskGrouped)
	}

	private fun loadCover(url: String?) {
		if (url.isNullOrBlank()) {
			Picasso.get().load(R.drawable.featured_thumb).fit().centerCrop()
				.into(binding.programImage)
		} else {
			loadImage(
				url = url,
				imageView = binding.programImage,
				width = binding.programImage.layoutParams.width,
				height = binding.programImage.layoutParams.height
			)
		}
	}

	private fun updateArrowVisibility(userTaskGrouped: UserTaskGrouped) = with(binding) {
		// The featured block hides the arrow, the dot and the completed count; every other group
		// shows them.
		arrowContainer.visibility = if (!userTaskGrouped.isFeaturedTasksBlock) View.VISIBLE else View.GONE
		dotImage.visibility = if (!userTaskGrouped.isFeaturedTasksBlock) View.VISIBLE else View.GONE
		completedCount.visibility = if (!userTaskGrouped.isFeaturedTasksBlock) View.VISIBLE else View.GONE
	}

	private fun updateLayoutSpacing(maintainExpansion: Boolean) {
		// Example: maintainExpansion true gives no top margin and a 56dp task container, while
		// false gives a 16dp margin and 74dp. Both values are written into the views' existing
		// layout params.
		val topMargin = if (maintainExpansion) 0 else 16.dpToPx()
		val containerHeight = if (maintainExpansion) 56.dpToPx() else 74.dpToPx()
		(binding.headerContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
			0,
			topMargin,
			0,
			0
		)
		binding.tasksContainer.layoutParams.height = containerHeight
	}

	private fun updateExpandedState(expanded: Boolean) = with(binding) {
		// A group shows its tasks until its arrow folds it (the featured block has no arrow and always shows them).
		tasksRecyclerView.visibility = if (expanded) View.GONE else View.VISIBLE
		arrowImage.setImageResource(if (expanded) R.drawable.arrow_line_down else R.drawable.arrow_line_up)
	}

	private fun bindTitleAndCounts(userTaskGrouped: UserTaskGrouped) = with(binding) {
		programTitle.text = userTaskGrouped.taskProgram?.title
		// Missing counts are shown as 0.
		activeCount.setTranslated(R.string.label_count_active, userTaskGrouped.activeTasksCount ?: 0)
		completedCount.setTranslated(
			R.string.label_count_completed,
			userTaskGrouped.completedTasksCount ?: 0
		)
	}

	private fun bindClickHandlers(userTaskGrouped: UserTaskGrouped) = with(binding) {
		arrowContainer.setOnClickListener { onHeaderClicked(userTaskGrouped, it) }
		// Featured blocks get no program-container click. The listener is cleared rather than left
		// in place, because a recycled holder may still carry one from a normal group.
		if (userTaskGrouped.isFeaturedTasksBlock) {
			clickableProgramContainer.setOnClickListener(null)
		} else clickableProgramContainer.setOnSafeClick { onProgramContainerClicked(userTaskGrouped, it) }
	}

	private fun onHeaderClicked(userTaskGrouped: UserTaskGrouped, view: View) {
		onEvent(TaskListAction.ExpandClick(userTaskGrouped))
	}

	private fun onProgramContainerClicked(userTaskGrouped: UserTaskGrouped, view: View) {
		// No event is sent when the group has no program.
		userTaskGrouped.taskProgram?.let { onEvent(TaskListAction.ProgramClick(it)) }
	}

	private fun bindTasks(userTaskGrouped: UserTaskGrouped) = with(binding) {
		// The single fling-stop listener is registered once per list, whatever the number of binds
		tasksRecyclerView.removeOnItemTouchListener(flingStopListener)
		tasksRecyclerView.addOnItemTouchListener(flingStopListener)

		tasksAdapter.taskCount = userTaskGrouped.tasksLeftCount ?: 0

		tasksAdapter.onViewTaskHistoryClick = { program ->
			onTaskHistoryEvent(program)
		}

		tasksAdapter.onProgramClick = {
			onProgramEvent(it)
		}

		tasksAdapter.onTaskClick = { task, position -> onTaskEvent(userTaskGrouped, task, position) }

		// The adapter receives copy() results for each row, not the group's own UserTask objects.
		tasksAdapter.submitList(buildTaskList(userTaskGrouped).map { it.copy() })
	}


	private fun onTaskHistoryEvent(program: TaskProgram) = onEvent(
		TaskListAction.TaskHistoryClick(
			program
		)
	)

	private fun onProgramEvent(program: TaskProgram) =
		onEvent(TaskListAction.ProgramClick(program))

	/**
	 * programId is null when the group has no program.
	 */
	private fun onTaskEvent(
		userTaskGrouped: UserTaskGrouped,
		task: UserTask,
		position: Int
	) = onEvent(
		TaskListAction.TaskClick(
			task = task,
			position = position,
			programId = userTaskGrouped.taskProgram?.id
		)
	)


	private fun buildTaskList(userTaskGrouped: UserTaskGrouped): List<UserTask> {
		// An empty list is treated like a missing one, so both end in the single placeholder row
		// of the else branch.
		val tasks = userTaskGrouped.combinedTaskList?.takeIf { it.isNotEmpty() }

		return if (tasks != null) {
			// A placeholder leads the list when nothing is available, in progress or already a placeholder
			val shouldAddPlaceholder =
				tasks.none { it.isAvailable || it.inProgress || it.userTaskItemType == NO_ACTIVE_TASKS_TAG }

			mutableListOf<UserTask>().apply {
				if (shouldAddPlaceholder) add(createPlaceholderTask(userTaskGrouped.taskProgram))

				addAll(tasks)

				// A show-more row is added only when exactly DEFAULT_TASK_COUNT tasks came back
				// and more are active. Example: 10 tasks, activeTasksCount 15, none available or
				// in progress gives a placeholder, the 10 tasks and a show-more row, 12 rows in
				// all. With 11 tasks or a null count there is no show-more row.
				if (tasks.size == DEFAULT_TASK_COUNT && (userTaskGrouped.activeTasksCount
						?: 0) > DEFAULT_TASK_COUNT
				) {
					val last = tasks.last()
					// The show-more row carries the last task's Task, marked only by the
					// SHOW_MORE_TASKS type.
					add(
						UserTask(
							task = last.task,
							userTaskItemType = SHOW_MORE_TASKS
						)
					)
				}
			}
		} else {
			listOf(
				createPlaceholderTask(
					userTaskGrouped.taskProgram
				)
			)
		}
	}


	/**
	 * The program, which may be null, is set both on the inner Task and on the UserTask itself.
	 */
	private fun createPlaceholderTask(program: TaskProgram?) = UserTask(
		task = Task(taskProgram = program),
		taskProgram = program,
		userTaskItemType = NO_ACTIVE_TASKS_TAG
	)

	companion object {
		// DEFAULT_TASK_COUNT is the list size that can earn a show-more row. The two tags are
		// userTaskItemType values that mark the synthetic placeholder and show-more rows.
		private const val DEFAULT_TASK_COUNT = 10
		private const val NO_ACTIVE_TASKS_TAG = "no_active_tasks_tag"
		private const val SHOW_MORE_TASKS = "show_more_tasks_tag"
	}

}
