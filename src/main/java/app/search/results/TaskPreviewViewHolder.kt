/*
 * Renders the tasks section of a search results preview: a counted title, a See all link shown
 * when totalItems is above three, and up to three task rows with program name, title, summary,
 * cover image and a status control. bind casts the preview to the user task variant and rebuilds
 * the rows on each call. TaskStatusBinder, injected through Koin, fills the status icon and
 * transition button of each row. Row and button taps and See all taps are sent through onEvent
 * with the inherited categoryIndex.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.task.ui.TaskStatusBinder
import app.ui.binding.SearchResultsBinding
import app.ui.binding.IncludeItemSearchUserTaskBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.inject

class TaskPreviewViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : SearchResultViewHolder(itemView) {

    private val taskStatusBinder: TaskStatusBinder by inject()
    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val taskPreview = result as SearchResultPreview.SearchResultUserTaskPreview
        // The title uses the navigation tasks string, while the See all label below uses
        // label_tasks.
        val title = translationsManager.getTranslationValueByKey(R.string.title_navigation_tasks) + " " + pointSeparator + " " + taskPreview.totalItems
        val isSeeAllVisible = taskPreview.totalItems > 3

        binding.title.text = title
        binding.seeAll.apply {
            text = buildSeeAllLabel(taskPreview.totalItems, R.string.label_tasks)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = isSeeAllVisible
        }
        binding.ivArrow.isGone = !isSeeAllVisible
        binding.ivArrow.setTint(secondaryColor)
        renderTasks(taskPreview)
    }

    private fun renderTasks(preview: SearchResultPreview.SearchResultUserTaskPreview) {
        binding.resultsParent.removeAllViews()

        // As in the other preview holders, indices above 2 only hide the third row's divider; with
        // four items, index 3 hides the divider of row 2.
        preview.items.forEachIndexed { index, task ->
            if (index > 2) {
                // Only three results are shown; hide the divider below the last one.
                val divider: View? = binding.resultsParent[2].findViewById(R.id.divider)
                divider?.isGone = true
                return@forEachIndexed
            }

            val taskItem = IncludeItemSearchUserTaskBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            )

            // Both the row and the transition button route taps to onTaskClicked with this row's
            // index.
            taskItem.root.setTaskClickListener(index, task)
            taskItem.taskTransitionButton.setTaskClickListener(index, task)

            taskItem.programName.apply {
                val programName = task.userTask?.taskProgram?.title
                // The program label is hidden when the title is null, empty or blank, so tasks
                // without a program show no empty line.
                isVisible = programName?.isNotBlank() == true
                text = programName
            }
            taskItem.taskName.text = task.userTask?.title
            taskItem.summary.text = task.userTask?.summary
            taskItem.divider.isGone = index == preview.items.size - 1

            // Null when the task has no resultModel; the null URL is still passed to loadImage.
            val image: String? = task.resultModel?.let {
                it.imageUrl
            }
            loadImage(
                image,
                taskItem.taskCover,
                taskItem.taskCover.layoutParams.width,
                taskItem.taskCover.layoutParams.height
            )
            // Receives the whole search result, so the status icon and button state are worked out
            // in the binder, not here.
            taskStatusBinder.bindTaskStatus(
                searchResultUserTask = task,
                taskStatusImageView = taskItem.taskStatusIcon,
                taskStatusIconContainer = taskItem.taskStatusIconContainer,
                transitionButton = taskItem.taskTransitionButton,
            )
            binding.resultsParent.addView(taskItem.root)
        }
    }

    private fun View.setTaskClickListener(index: Int, task: SearchResultUserTask) {
        setOnClickListener { onTaskClicked(task, index, it) }
    }

    private fun onTaskClicked(task: SearchResultUserTask, index: Int, v: View) {
        // Tasks with no userTask send no event, so their taps are dropped.
        task.userTask?.let {
            onEvent(ItemClickEvent.TaskItemClick(categoryIndex, index, it.id))
        }
    }

    private fun onSeeAllClicked(v: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
