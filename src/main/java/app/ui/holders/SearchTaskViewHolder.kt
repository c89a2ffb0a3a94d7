/*
 * Shows one user-task search result: bind fills in the program name, title, summary and cover, and
 * hands the status icon and transition button to an injected TaskStatusBinder. Taps on the row and
 * taps on the transition button both go through onTaskClicked, which turns them into a
 * TaskItemClick for onEvent.
 */
package app.ui.holders

import android.view.View
import app.search.result.ItemClickEvent
import app.task.ui.TaskStatusBinder
import app.ui.binding.IncludeItemSearchUserTaskBinding
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.inject

class SearchTaskViewHolder(
	itemView: View,
	private val onEvent: (ItemClickEvent) -> Unit
) : BaseKoinViewHolder(itemView) {
	private val taskStatusBinder: TaskStatusBinder by inject()

	private val binding = IncludeItemSearchUserTaskBinding.bind(itemView)

	fun bind(item: SearchResultUserTask) {
		// One lambda serves both the row and the transition button, so either tap reports the same
		// event.
		val clickAction: (View) -> Unit = { onTaskClicked(item) }
		binding.root.setOnClickListener(clickAction)
		binding.taskTransitionButton.setOnClickListener(clickAction)

		val task = item.userTask

		val programName = task?.taskProgram?.title

		binding.programName.visibility = if (programName.isNullOrBlank()) View.GONE else View.VISIBLE
		binding.programName.text = programName
		binding.taskName.text = task?.title
		binding.summary.text = task?.summary

		loadImage(
			url = item.resultModel?.imageUrl,
			imageView = binding.taskCover,
			width = binding.taskCover.layoutParams.width,
			height = binding.taskCover.layoutParams.height
		)

		taskStatusBinder.bindTaskStatus(
			item,
			binding.taskStatusIcon,
			binding.taskStatusIconContainer,
			binding.taskTransitionButton
		)
	}

	private fun onTaskClicked(task: SearchResultUserTask) {
		// A result with no userTask or no id sends nothing. bindingAdapterPosition is read at tap
		// time, so it can be RecyclerView.NO_POSITION if the row has been removed.
		val taskId = task.userTask?.id ?: return
		onEvent.invoke(
			ItemClickEvent.TaskItemClick(
				itemIndex = bindingAdapterPosition,
				taskId = taskId
			)
		)
	}
}
