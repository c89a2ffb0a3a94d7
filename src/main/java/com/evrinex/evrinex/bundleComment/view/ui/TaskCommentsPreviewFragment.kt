/*
 * Shows a comment preview for a task, fed by the TaskDetailViewModel shared with the host
 * activity. The base fragment's observers stay in place, and each loaded task starts the preview
 * with its id and comment count.
 */
package com.evrinex.evrinex.bundleComment.view.ui

import com.evrinex.core.task.model.UserTask
import app.comment2.CommentPreviewType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.comments2.CommentsFragment
import app.community.TaskDetailViewModel
import app.state.UiState
import app.util.observeFragment

class TaskCommentsPreviewFragment : CommentsFragment() {
    private val taskDetailViewModel: TaskDetailViewModel by activityViewModel<TaskDetailViewModel>()

    /**
     * A state that is not Loaded, null data, or a UserTask with no task all pass without any call.
     */
    private fun handleState(state: UiState<UserTask?>) {
        (state as? UiState.Loaded)?.data?.task?.let { task ->
            viewModel.initPreview(CommentPreviewType.TASK, task.id, task.commentsCount)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeFragment(taskDetailViewModel.userTask, this, ::handleState)
    }
}
