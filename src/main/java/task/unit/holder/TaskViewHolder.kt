/*
 * Binds a single task row with its cover, program and task names, and points, and passes the
 * tapped UserTask to onItemClick.
 */
package task.unit.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TaskItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.task.model.UserTask
import com.evrinex.evrinex.core.common.utils.loadImage
import com.squareup.picasso.Picasso

class TaskViewHolder(
	itemView: View,
	private val onItemClick: (UserTask) -> Unit
) : RecyclerView.ViewHolder(itemView) {

	private val binding = TaskItemBinding.bind(itemView)


	/**
	 * The TextView returned is points, since the final apply is the last expression inside with.
	 */
	fun bind(item: UserTask): TextView = with(binding) {
		root.setOnSafeClick { onItemClicked(item, it) }

		if (item.coverUrl.isNullOrBlank()) {
			Picasso.get().load(R.drawable.task_bg_default)
				.fit().centerCrop()
				.into(binding.taskCover)
		} else {
			// Posting delays the load until after layout, because loadCover sizes the image from
			// the view's width and height, which are 0 before the view is measured.
			binding.taskCover.post {
				loadCover(item, binding)
			}
		}

		// Falls back to the inner task's program title when the UserTask has none.
		binding.programName.text = item.taskProgram?.title ?: item.task?.taskProgram?.title
		binding.taskName.text = item.title

		// Points and their icon show only for a positive score; the text is set even when they are
		// hidden.
		pointsIcon.visibility = if (item.scores > 0) View.VISIBLE else View.GONE
		points.apply {
			visibility = if (item.scores > 0) View.VISIBLE else View.GONE
			text = item.scores.toString()
		}
	}

	private fun onItemClicked(
		task: UserTask,
		view: View
	) = onItemClick.invoke(task)

	private fun loadCover(
		task: UserTask,
		binding: TaskItemBinding
	) = loadImage(
		url = task.coverUrl,
		imageView = binding.taskCover,
		width = binding.taskCover.width,
		height = binding.taskCover.height
	)

}
