/*
 * Shows a short preview of the comments on a task or discussion, and opens the full comments
 * screen when asked. The view model drives it through three LiveData streams: preview state sets
 * visibility, read-only mode and the count; loaded list state fills the adapter; and preview-args
 * events launch the comments activity. Adapter actions other than LoadReplies, the see-all button
 * and the write-comment area all call postPreviewArgs, so each of them ends in
 * openCommentsObserver. onResume asks for a fresh preview every time the screen comes back.
 */
package app.comments2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.comment.CommentPreviewViewModel
import app.comment.list.CommentAdapter
import app.comment2.CommentAction
import app.comment2.CommentsCountState
import app.comment2.CommentsListState
import app.comment2.PreviewArgs
import app.mediapicker.BaseScreen
import app.ui.binding.FragmentCommentsBinding
import app.state.UiState
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.bundleComment.view.ui.CommentsActivity
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CommentsFragment : BaseScreen() {
    /**
     * Lazy because requireContext needs an attached fragment; the first read happens in bindLabels
     * during onCreateView.
     */
    private val accentColor by lazy {
        val colorSecondary = configuration?.config?.parameters?.colorSecondary
        colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }
    private val commentsAdapter: CommentAdapter by lazy {
        // LoadReplies fetches replies for one comment in place; every other action opens the full
        // comments screen.
        CommentAdapter(onEvent = { action ->
            when (action) {
                is CommentAction.LoadReplies -> viewModel.loadReplies(action.commentHydraId)
                else -> viewModel.postPreviewArgs()
            }
        })
    }

    private val configuration by lazy {
        configurationsManager.configuration
    }
    private val profileManager: CurrentProfileManager by inject()
    private val currentProfile by lazy {
        profileManager.getCurrentUser()
    }

    private lateinit var binding: FragmentCommentsBinding

    protected val viewModel: CommentPreviewViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation, so a later onCreateView returns the same views
        // without running setup or registering observers again.
        if (::binding.isInitialized.not()) {
            binding = FragmentCommentsBinding.inflate(inflater, container, false)
            setupViews()
            observeViewModel()
        }
        return binding.root
    }

    private fun setupViews() {
        bindLabels()

        with(binding.currentUserAvatar) {
            loadImage(
            currentProfile?.avatar,
            this,
            layoutParams.width,
            layoutParams.height
        ) }

        with(binding.commentsList) {
            adapter = commentsAdapter
        }

        binding.commentsNavigation.setOnSafeClick {
            viewModel.postPreviewArgs()
        }

        binding.writeComment.setOnSafeClick {
            viewModel.postPreviewArgs()
        }
    }

    /**
     * Loaded data is cast to CommentsListState; any state other than Loaded or Error is ignored.
     */
    private val uiStateObserver: (UiState<*>) -> Unit = {
        when (it) {
            is UiState.Loaded -> showComments(it.data as CommentsListState)
            is UiState.Error -> showErrorToast(it.message)
            else -> {}
        }
    }

    /**
     * A count of 0 hides the count container, while 3 shows it with the text "3"; hiding the root
     * hides the whole preview.
     */
    private val commentsCountObserver: (CommentsCountState) -> Unit = { state ->
        binding.root.isVisible = state.isVisible
        commentsAdapter.setReadOnly(state.isReadOnly)
        binding.writeComment.isVisible = !state.isWriteCommentHidden
        binding.commentsCountContainer.isVisible = state.commentsCount > 0
        binding.commentsCountText.text = state.commentsCount.toString()
    }

    /**
     * Only one of task_id_extra or discussion_id_extra is set, chosen by isTask; the comment count
     * is passed in both cases.
     */
    private val openCommentsObserver: (PreviewArgs) -> Unit = { event ->
        val intent = Intent(activity, CommentsActivity::class.java)
        if (event.isTask)
            intent.putExtra("task_id_extra", event.id)
        else
            intent.putExtra("discussion_id_extra", event.id)

        intent.putExtra("comment_count_extra", event.commentCount)
        startActivity(intent)
    }

    private fun bindLabels() {
        binding.commentsTitle.setTranslated(R.string.label_comments, -1)
        binding.writeCommentLabel.setTranslated(R.string.label_leave_comment, -1)

        binding.commentsNavigation.apply {
            setTranslated(R.string.button_see_all, -1)
            setTextColor(accentColor)
            // Index 2 of the relative drawables is the end drawable; it may be null, and when
            // present it is tinted with the same accent color as the text.
            compoundDrawablesRelative[2]?.setColorFilter(accentColor.srcAtopColorFilter())
        }
    }

    private fun showComments(state: CommentsListState) {
        // The adapter gets a deepCopy of each comment rather than the state's own objects.
        commentsAdapter.submitList(state.comments.map { comment -> comment.deepCopy() })
        binding.commentsList.isVisible = state.comments.isNotEmpty()
        // These set the count from the list state's totalCommentsCount, with the same rule as the
        // preview observer: 0 hides the container.
        binding.commentsCountText.text = state.totalCommentsCount.toString()
        binding.commentsCountContainer.isVisible = state.totalCommentsCount > 0
    }

    /**
     * Open so subclasses can change which streams are observed; it is called once, when the
     * binding is first created.
     */
    protected open fun observeViewModel() {
        viewModel.previewLiveData.observeFragment(this, commentsCountObserver)
        viewModel.commentsLiveData.observeFragment(this, openCommentsObserver)
        viewModel.stateLiveData.observeFragment(this, uiStateObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from the activity started in
        // openCommentsObserver.
        viewModel.reloadPreview()
    }
}
