/*
 * Shows one post with its comments in a single scrolling list and lets the user like, report,
 * reply to and comment on it. Post rows and comment rows come from two adapters joined in a
 * ConcatAdapter, and taps from either adapter come back here as view-model calls. The view model
 * answers through three observed streams: post state, comment events and reply state. These update
 * the list, the loader, the reply banner and the input bar. Bottom sheets for post menus, comment
 * menus and flag reasons send their choices to the same view-model methods. Going back or
 * reporting the post returns the current post to the caller with result code 1 or 2.
 */
package com.evrinex.evrinex.miteRio.details

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.ConcatAdapter
import com.melaleuca.cn.R
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentActionMenuItem
import ui.postdetail.PostAction
import miteRio.comments.state.CommentAction
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import miteRio.comments.state.CommentEvent
import zenmelin.PostDetailsState
import zenmelin.PostReplyState
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import app.ui.binding.PostDetailsBinding
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.hideKeyboardFromActivity
import app.util.focusAndShowKeyboard
import app.util.scrollRecyclerToPosition
import app.util.htmlToTrimmedText
import androidx.core.content.res.ResourcesCompat
import app.ext.loadImage
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import miterio.comments.ui.CommentListAdapter
import miterio.actionsmenu.ActionsMenuBottomSheet
import comment.actions.CommentActionsBottomSheet
import flagreason.FlagReasonsSheet
import ui.postdetail.PostAdapter
import postdetails.PostDetailsViewModel
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The binding is assigned only in onCreate, so every setup method and observer callback relies on
 * onCreate having inflated it first.
 */
class PostDetailsScreen : GamifiedActivity() {

    private val profileManager by inject<CurrentProfileManager>()

    private val imageLoader by inject<Thumbor>()

    private val viewModel: PostDetailsViewModel by viewModel()

    private lateinit var binding: PostDetailsBinding

    /**
     * Created lazily on first access in setupViews; its click callback is a method reference back
     * into this activity.
     */
    private val commentsAdapter: CommentListAdapter by lazy {
        CommentListAdapter(::processCommentClickEvent)
    }

    private val postAdapter: PostAdapter by lazy {
        PostAdapter(::processPostClickEvent)
    }

    /**
     * Resolved once, on the first reply banner, and reused for every later one.
     */
    private val replyTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(this, R.font.inter_semibold)
    }

    /**
     * Read once on first access in setupViews, so a profile change while the screen is open does
     * not update the avatar.
     */
    private val avatarUrl: String? by lazy {
        profileManager.getCurrentUser()?.avatar
    }

    private val replyLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_replying_to)
    }

    init {
        // Hands the current post back to the caller before closing
        onBackPressedDispatcher.addCallback(this) {
            // If the view model has no post yet, no result is set, and the caller receives the
            // default cancelled result when the activity finishes.
            viewModel.post?.let { post ->
                val intent = Intent().apply {
                    putExtra("post_item_extra", post)
                }
                // Code 1 marks a plain return; processPostState uses 2 for a reported post, so the
                // caller can tell the two apart.
                setResult(1, intent)
            }
            finish()
        }
    }

    private fun processPostState(state: PostDetailsState) {
        // The loader is visible only for Loading; every other state, including Error, hides it.
        binding.pbLoader.visibility = if (state is PostDetailsState.Loading) View.VISIBLE else View.GONE
        when (state) {
            is PostDetailsState.PostDetailsLoaded -> {
                postAdapter.submitList(state.postDetailsListModel)
            }

            is PostDetailsState.PostReported -> {
                val intent = Intent().apply {
                    putExtra("post_item_extra", state.post)
                }
                // Finishes at once with code 2, bypassing the back callback that would otherwise
                // send code 1.
                setResult(2, intent)
                finish()
            }

            is PostDetailsState.Error -> {
                showError(state.message)
            }

            else -> {}
        }
    }

    private fun handleCommentsState(event: CommentEvent) {
        when (event) {
            is CommentEvent.CommentsLoaded -> {
                commentsAdapter.submitList(event.comments)
            }

            is CommentEvent.CommentSent -> {
                // Clearing the text fires the input's TextWatcher with blank text, which also
                // hides the send button.
                commentsAdapter.submitList(event.comments)
                binding.etMessage.text?.clear()
                hideKeyboardFromActivity()
                // A null position leaves the list where it is.
                event.commentPosition?.let {
                    binding.rvPostDetails.scrollRecyclerToPosition(it)
                }
            }

            is CommentEvent.CommentMenuClicked -> {
                showCommentMenu(event.comment)
            }

            is CommentEvent.Error -> {
                showError(event.message)
            }
        }
    }

    /**
     * The same model is given to the sheet as an argument and captured for the listener, so the
     * chosen action applies to the comment that opened the menu.
     */
    private fun showCommentMenu(model: CommentUIModel) {
        CommentActionsBottomSheet().also {
            it.arguments = bundleOf("comment_item_extra" to model)
        }
            .setListener {
                handleCommentMenu(it, model)
            }
            .show(supportFragmentManager, ActionsMenuBottomSheet::class.java.simpleName)
    }

    /**
     * A null comment means the flag is for the post; the title may be null when no post or comment
     * content is available.
     */
    private fun showFlagReasons(title: String?, comment: Comment? = null) {
        FlagReasonsSheet().also {
            it.arguments = bundleOf(
                "flag_reasons_list_extra" to viewModel.flagReasons,
                "flag_reasons_fragment_title_extra" to title,
                "ignore_other_extra" to true
            )
            // The listener is set before show, so a selection always reaches submitFlag with the
            // comment captured here.
            it.setOnFlagSelectedListener { flag ->
                submitFlag(comment, flag)
            }
            it.show(supportFragmentManager, "flag_reasons_fragment")
        }
    }

    private fun submitFlag(comment: Comment?, flag: FlagBody) {
        // The comment decides the target: a comment from the comment menu is flagged, and the post
        // menu's null comment reports the post instead.
        when {
            comment != null -> viewModel.onCommentFlag(flag, comment)
            else -> viewModel.reportPostContent(viewModel.post, flag)
        }
    }

    private fun showPostMenu() {
        ActionsMenuBottomSheet().also {
            // viewModel.post is passed as it is and may be null if the post has not loaded.
            it.arguments = bundleOf("post_item_extra" to viewModel.post)
        }
            .setActionListener {
                handlePostMenu(it)
            }
            .show(supportFragmentManager, ActionsMenuBottomSheet::class.java.simpleName)
    }

    /**
     * Comment-list actions are forwarded with their ids; this activity keeps no comment state of
     * its own.
     */
    private fun processCommentClickEvent(event: CommentAction) {
        when (event) {
            is CommentAction.LoadMoreComments -> {
                viewModel.loadMoreComments()
            }

            is CommentAction.ReplyClick -> {
                viewModel.onCommentEdit(
                    event.commentId,
                    event.parentCommentId
                )
            }

            is CommentAction.LikeClick -> {
                viewModel.onCommentLikeToggle(
                    event.commentId,
                    event.parentCommentId
                )
            }

            is CommentAction.OnMenuClick -> {
                viewModel.onCommentDelete(
                    event.commentId,
                    event.parentCommentId
                )
            }

            is CommentAction.LoadReplies -> {
                viewModel.onCommentClicked(event.item)
            }

            is CommentAction.RemoveReport -> {
                viewModel.onCommentVote(
                    event.commentId,
                    event.parentCommentId
                )
            }
        }
    }

    private fun handleCommentMenu(action: CommentActionMenuItem, model: CommentUIModel) {
        val comment = model.comment
        when (action) {
            CommentActionMenuItem.ReportActionItem -> {
                // The sheet title is the comment's HTML content reduced to trimmed text.
                showFlagReasons(comment?.content?.htmlToTrimmedText(), comment)
            }

            CommentActionMenuItem.DeleteActionItem -> {
                comment?.let {
                    // After the tap is handed to the view model, the undo bar restarts; its undo
                    // action, set in setupUndoSnackBar, reloads the comments. A comment-less model
                    // does nothing.
                    viewModel.onCommentTapped(it)
                    binding.undoSnackBar.restartBar()
                }
            }
        }
    }

    private fun processPostClickEvent(event: PostAction) {
        when (event) {
            is PostAction.OnMenuClick -> {
                showPostMenu()
            }

            is PostAction.OnLikeClick -> {
                viewModel.onLikeClicked()
            }
        }
    }

    private fun handlePostMenu(action: PostMenuActionItem) {
        when (action) {
            // Only the report item exists; the flag sheet is titled with the post title and gets
            // no comment.
            PostMenuActionItem.ReportActionItem -> {
                val post = viewModel.post
                showFlagReasons(post?.title)
            }
        }
    }

    private fun processReplyState(state: PostReplyState) {
        when (state) {
            is PostReplyState.ReplyClicked -> {
                val fullName = state.author.getSafeFullName()
                // With label L and author name N, this builds "L N", and only the space and the
                // name carry the semibold span.
                val replyText = buildSpannedString {
                    append(replyLabel)
                    inSpans(replyTypeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style) {
                        append(" " + fullName)
                    }
                }
                binding.tvReplyingTo.text = replyText
                binding.clReply.visibility = View.VISIBLE
                // The list scrolls to the replied comment before the input takes focus, so the
                // comment stays in view while the keyboard opens.
                binding.rvPostDetails.scrollRecyclerToPosition(state.commentPosition)
                binding.etMessage.focusAndShowKeyboard()
            }

            is PostReplyState.CancelClicked -> {
                // Cancelling hides the banner and keyboard but leaves any typed text in place.
                binding.clReply.visibility = View.GONE
                hideKeyboardFromActivity()
            }
        }
    }

    private fun setupInput() {
        // canComment is read once, before loadFromArguments runs in onCreate, and is not checked
        // again later.
        binding.clInput.visibility = if (viewModel.canComment) {
            View.VISIBLE
        } else View.GONE

        val hintText = translationsManager.getTranslationValueByKey(R.string.feed_company_post_comment_placeholder)

        with(binding) {
            btnSend.backgroundTintList = ColorStateList.valueOf(primaryColor)
            etMessage.hint = hintText
            etMessage.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Whitespace-only text counts as blank, so the send button stays hidden until
                    // a visible character is typed.
                    btnSend.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })
            btnSend.setOnSafeClick {
                val message = etMessage.text.toString()
                // The input is not cleared here; it is cleared only when a CommentSent event
                // arrives.
                if (!message.isBlank()) {
                    viewModel.postComment(message)
                }
            }
        }
    }

    private fun setupToolbar() {
        with(binding.toolbarLayout) {
            toolbar.setupToolbar(this@PostDetailsScreen, false, appColorScheme.secondaryColor, -1)
            searchIcon.visibility = View.GONE
            toolbarTitle.setTextColor(appColorScheme.secondaryColor)
        }
    }

    private fun setupViews() {
        binding.pbLoader.indeterminateTintList = ColorStateList.valueOf(primaryColor)
        setupToolbar()
        setupInput()
        setupUndoSnackBar()
        // The post adapter is listed first, so post rows always sit above the comment rows in the
        // combined list.
        binding.rvPostDetails.adapter = ConcatAdapter(
            postAdapter,
            commentsAdapter
        )
        val cancelText = translationsManager.getTranslationValueByKey(R.string.button_cancel)
        binding.tvCancel.text = cancelText
        binding.tvCancel.setOnSafeClick {
            viewModel.onRetry()
        }
        binding.ivAvatar.loadImage(avatarUrl)
    }

    private fun setupUndoSnackBar() {
        binding.undoSnackBar.apply {
            setActionTitle(R.string.comment_title_comment_deleted)
            // Undo restores a deleted comment by reloading the comment list from the view model.
            setUndoClickListener {
                viewModel.onCommentsReload()
            }
        }
    }

    private fun observeViewModel() {
        // Observers are attached before loadFromArguments runs in onCreate and are bound to this
        // activity's lifecycle.
        viewModel.contentListLiveData.observeActivity(this, ::processPostState)
        viewModel.commentsState.observeActivity(this, ::handleCommentsState)
        viewModel.likeCountLiveData.observeActivity(this, ::processReplyState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews, because every setup step touches the lateinit binding.
        binding = PostDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // The extras may be null and are passed to the view model unchanged.
        val bundle = intent?.extras
        viewModel.loadFromArguments(bundle)
    }

}
