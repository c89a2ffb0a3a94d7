/*
 * Shows a comment preview for a discussion. Alongside the base fragment's observers, it watches
 * the discussion state of the DiscussionDetailsViewModel shared with the host activity. Once a
 * discussion is loaded, it starts the preview with that discussion's id and comment count.
 */
package com.evrinex.evrinex.bundleComment.view.ui

import com.evrinex.core.discussions.model.Discussion
import app.discussion.DiscussionDetailsViewModel
import app.comment2.CommentPreviewType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.comments2.CommentsFragment
import app.state.UiState
import app.util.observeFragment

class DiscussionsCommentsPreviewFragment : CommentsFragment() {
    private val discussionViewModel: DiscussionDetailsViewModel by activityViewModel<DiscussionDetailsViewModel>()

    /**
     * Any state other than Loaded is ignored, so the preview stays uninitialised until data
     * arrives.
     */
    private fun handleState(state: UiState<Discussion>) {
        when(state) {
            is UiState.Loaded -> viewModel.initPreview(CommentPreviewType.DISCUSSION, state.data.id, state.data.commentsCount)
            else -> {}
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeFragment(discussionViewModel.discussionState, this, ::handleState)
    }
}
