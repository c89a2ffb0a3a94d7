/*
 * Renders the row shown when a program has no active task: translated messages and an
 * accent-coloured history link, with the history click offered only for tasks outside the featured
 * block.
 */
package task.unit.holder

import android.view.View
import app.ui.binding.NoActiveTaskBinding
import com.melaleuca.cn.R
import com.evrinex.core.task.model.UserTask
import config.ColorScheme

class NoActiveTaskViewHolder(
	private val colorScheme: ColorScheme,
	private val labelArgument: Int,
	view: View
) : KoinViewHolder(view) {

	private val binding = NoActiveTaskBinding.bind(itemView)

	fun bind(userTask: UserTask, onViewTaskHistoryClick: () -> Unit) {
		bindMessages()
		bindHistoryButton(!userTask.isFromFeaturedBlock && !userTask.featured, onViewTaskHistoryClick)
	}

	private fun bindMessages() = with(binding) {
		noTaskLabel.setTranslated(R.string.label_no_task_active, labelArgument)
		messageText.setTranslated(R.string.message_check_back_later_for_more_tasks_to_complete, -1)
		seeProgramDetails.setTranslated(R.string.button_see_program_history, -1)
		seeProgramDetails.setTextColor(colorScheme.accentColor())
	}

	private fun bindHistoryButton(visible: Boolean, onViewTaskHistoryClick: () -> Unit) =
		with(binding) {
			seeProgramDetails.visibility = if (visible) View.VISIBLE else View.GONE

			// The whole row takes the click, not only the link. Clearing it when the link is
			// hidden stops a recycled row from keeping an earlier callback.
			if (visible) itemView.setOnClickListener { onViewTaskHistoryClick.invoke() } else itemView.setOnClickListener(null)
		}

}
