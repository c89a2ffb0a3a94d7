/*
 * Shows a comment thread screen. Adapter events and sent messages become CommentViewModel calls.
 * Four observed streams come back: one drives the list and its shimmer, one drives effects such as
 * the flag-reason sheet and scrolling, one drives the toolbar count and read-only state, and one
 * drives the editor's send button. The binding must be inflated before setup, and observers must
 * be attached before the load starts.
 */
package com.evrinex.evrinex.bundleComment.view.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.comment.list.CommentAdapter
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.view.refactor.MessageEditor
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.ui.binding.ActivityCommentsBinding
import app.comment.CommentViewModel
import flagreason.FlagReasonsSheet
import app.comment2.CommentAction
import app.comment2.CommentEffect
import app.comment2.CommentItem
import app.comment2.CommentsCountState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.hideKeyboardFromActivity
import app.util.observeActivity
import app.util.setShimmerActive
import app.util.setTitleWithColoredSuffix

class CommentsActivity : GamifiedActivity() {
    private lateinit var binding: ActivityCommentsBinding
    private val viewModel by viewModel<CommentViewModel>()

    /**
     * Created on first access, which happens when setupViews renders it; each sent message goes
     * straight to postComment.
     */
    private val messageEditor by lazy {
        MessageEditor(
            onSendMessageClick = {
                viewModel.postComment(it)
            }
        )
    }

    /**
     * Routes each adapter event to one view model call, passing both the parent id and the comment
     * id so that replies and top-level comments can each be addressed.
     */
    private fun handleAction (it: CommentAction) {
        when (it) {
            is CommentAction.LikeClick -> viewModel.toggleLike(it.parentCommentId, it.commentId)
            is CommentAction.LoadReplies -> viewModel.loadReplies(it.commentHydraId)
            is CommentAction.DeleteClick -> viewModel.deleteComment(it.parentCommentId, it.commentId)
            is CommentAction.FlagClick -> viewModel.toggleFlag(it.parentCommentId, it.commentId)
            is CommentAction.Dismiss -> viewModel.loadNextPage()
            is CommentAction.ReplyClick -> {
                // The reply target is stored before the keyboard opens, so it is already set by
                // the time the user types and sends.
                viewModel.setCommentHydraId(it.commentHydraId)
                messageEditor.showKeyboard()
            }
        }
    }

    private val commentsAdapter by lazy {
        CommentAdapter(
            onEvent = { handleAction(it) }
        )
    }
    /**
     * Lazy because resources are only available once the activity has a context; these colours are
     * used for the toolbar title and the count suffix.
     */
    private val secondaryTextColor by lazy { ContextCompat.getColor(this, R.color.n500) }
    private val primaryTextColor by lazy { ContextCompat.getColor(this, R.color.n900) }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the soft keyboard whenever this window loses focus.
        if (!hasFocus) hideKeyboardFromActivity()
    }

    private fun setupViews() {
        setupToolbar()
        bindAdapter()

        // Render the bottom input
        messageEditor.renderInto(binding.editorRoot)
    }

    /**
     * Switches the adapter to read-only mode and hides the editor when input is hidden. It then
     * rebuilds the title: the translated label is reset first, so an earlier count is not kept,
     * and the count is appended in the secondary colour. For example, a count of 12 appends " 12".
     */
    private fun updateTitle(value: CommentsCountState): TranslatableCompatTextView {
        commentsAdapter.setReadOnly(value.isReadOnly)
        binding.editorRoot.isVisible = !value.isInputHidden
        return binding.toolbarLayout.toolbarTitle.apply {
            setTranslated(R.string.label_comments, -1)
            setTitleWithColoredSuffix(text.toString(), " " + value.commentsCount, secondaryTextColor)
        }
    }

    private fun bindAdapter() {
        binding.commentsList.adapter = commentsAdapter
    }

    private fun setupToolbar() {
        binding.toolbarLayout.run {
            ToolbarUtils.setupToolbar(toolbar, this@CommentsActivity, false, primaryColor, -1)
            searchIcon.setOnClickListener { openSearch() }
            toolbarTitle.setTextColor(primaryTextColor)
            toolbarTitle.setTranslated(R.string.label_comments, -1)
        }
    }

    private fun openSearch() {
        startActivity(Intent(this, GlobalSearchScreen::class.java))
    }

    /**
     * Maps actionState to the list, commentEvents to one-off effects, commentsCountState to the
     * header and actionResult to the editor.
     */
    private fun observeViewModel() = viewModel.run {
        observeActivity(actionState, this@CommentsActivity, ::onCommentsState)
        observeActivity(commentEvents, this@CommentsActivity, ::onFlagState)
        observeActivity(commentsCountState, this@CommentsActivity, ::onHeaderState)
        observeActivity(actionResult, this@CommentsActivity, ::onEditorState)
    }

    /**
     * Both Loaded and Error stop the shimmer, so the placeholder does not keep running over the
     * list or the error.
     */
    private fun onCommentsState(commentState: UiState<*>) {
        when (commentState) {
            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showComments(commentState.data as List<CommentItem>)
            }

            is UiState.Error -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showError(commentState.message)
            }

            UiState.Loading -> binding.shimmerViewContainer.setShimmerActive(true)
        }
    }

    private fun onFlagState(commentState: CommentEffect) {
        when (commentState) {
            is CommentEffect.ShowReasonsDialog -> showFlagDialog(commentState.reasons, commentState.comment)
            is CommentEffect.ScrollToPosition -> binding.commentsList.smoothScrollToPosition(commentState.position)
        }
    }

    private fun onHeaderState(commentState: CommentsCountState) {
        updateTitle(commentState)
    }

    private fun onEditorState(commentState: UiState<*>) {
        when (commentState) {
            is UiState.Loaded -> messageEditor.disableSend()
            is UiState.Error -> {messageEditor.disableSend(); showError(commentState.message)}
            UiState.Loading -> messageEditor.enableSend()
        }
    }

    /**
     * The reasons reach the sheet through its arguments bundle, and the chosen FlagBody is
     * submitted together with the comment captured here.
     */
    private fun showFlagDialog(reasons: List<*>, comment: Comment) {
        val sheet = FlagReasonsSheet().apply {
            arguments = bundleOf("flag_reasons_list_extra" to reasons)
            onFlagSelected = { submitFlag(comment, it) }
        }
        sheet.show(supportFragmentManager, "flag_reasons_fragment")
    }
    private fun submitFlag(comment: Comment, flagBody: FlagBody) = viewModel.flagComment(flagBody, comment)

    /**
     * Submits a deepCopy of each item rather than the originals, and hides the list when there are
     * no items.
     */
    private fun showComments(items: List<CommentItem>) {
        commentsAdapter.submitList(items.map { it.deepCopy() })
        binding.commentsList.isVisible = items.isNotEmpty()
    }

    /**
     * Views are set up and observers attached before loadArguments starts the load; the extras may
     * be null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        viewModel.loadArguments(intent?.extras)
    }
}
