/*
 * Drives a comment preview for either a task or a discussion. initPreview must run first: it fixes
 * the preview type and entity id, publishes a count and permission summary, then loads the first
 * comments through the interactor matching the type. Loaded comments are kept in a mutable list of
 * CommentItem that loadReplies extends in place, and every result is published on stateLiveData as
 * a UiState carrying that list and a count read from the response. postPreviewArgs emits the
 * arguments needed to open the full comment list.
 */
package app.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.comment2.CommentItem
import app.comment2.CommentPreviewType
import app.comment2.CommentsCountState
import app.comment2.CommentsListState
import app.comment2.PreviewArgs
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import app.state.UiState
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

class CommentPreviewViewModel(
    private val permissionsManager: PermissionsManager,
    private val interactors: CommentInteractors
) : BaseViewModel() {
    
    private val _stateLiveData = MutableLiveData<UiState<Any?>>()
    val stateLiveData: LiveData<UiState<Any?>> = _stateLiveData

    private val _commentsLiveData = SingleLiveEvent<PreviewArgs>()
    val commentsLiveData: LiveData<PreviewArgs> = _commentsLiveData

    private val _previewLiveData = SingleLiveEvent<CommentsCountState>()
    val previewLiveData: LiveData<CommentsCountState> = _previewLiveData

    /**
     * postPreviewArgs throws UninitializedPropertyAccessException if called before initPreview;
     * reloadPreview checks isInitialized instead.
     */
    private lateinit var previewType: CommentPreviewType
    private var commentsCount = 0
    private var entityId: Long = -1
    /**
     * Replaced wholesale by each successful preview load, which discards replies fetched earlier;
     * loadReplies mutates the items inside it.
     */
    private var comments: MutableList<CommentItem> = mutableListOf()

    private val isTaskPreview
        get() = previewType == CommentPreviewType.TASK

    private fun loadPreview() = viewModelScope.launch {
        // When comments are disabled no request is made: the state becomes an empty loaded list
        // with count 0, while the stored commentsCount keeps its value.
        if (!permissionsManager.isCommentsEnabled(isTaskPreview)) {
            _stateLiveData.value = UiState.Loaded(CommentsListState(listOf(), 0))
            return@launch
        }
        _stateLiveData.value = UiState.Loading
        val result = when (previewType) {
            CommentPreviewType.TASK -> interactors.getTaskCommentsPreview.invoke(entityId)
            CommentPreviewType.DISCUSSION -> interactors.getDiscussionCommentsPreview.invoke(entityId)
        }
        _stateLiveData.value = result.toPreviewState()
    }

    fun loadReplies(commentHydraId: String) = viewModelScope.launch {
        // Unknown ids return silently; the page requested is the item's own replyPage, which
        // advances only after a successful merge.
        val item = comments.firstOrNull { it.comment?.hydraId == commentHydraId } ?: return@launch
        val replyPage = item.replyPage

        val result = when (previewType) {
            CommentPreviewType.TASK -> interactors.getTaskCommentReplies.invoke(
                entityId,
                commentHydraId,
                replyPage
            )
            CommentPreviewType.DISCUSSION -> interactors.getDiscussionCommentReplies.invoke(
                entityId,
                commentHydraId,
                replyPage
            )
        }
        _stateLiveData.value = result.mergeReplies(commentHydraId)
    }

    fun initPreview(previewType: CommentPreviewType, entityId: Long, commentsCount: Int) {
        this.previewType = previewType
        this.entityId = entityId
        this.commentsCount = commentsCount

        // Publishes the count passed in, before any network result; the stored count can change
        // later when updateCommentsCount reads the response.
        _previewLiveData.value = CommentsCountState(
            isTask = isTaskPreview,
            readOnly = permissionsManager.isCommentsReadOnly(isTaskPreview),
            commentsCount = commentsCount,
            enabled = permissionsManager.isCommentsEnabled(isTaskPreview)
        )

        loadPreview()
    }

    fun reloadPreview() {
        if (::previewType.isInitialized) {
            loadPreview()
        }
    }

    fun postPreviewArgs() {
        _commentsLiveData.value = PreviewArgs(isTaskPreview, entityId, commentsCount)
    }

    private fun ExecutionResult<List<Comment>>.toPreviewState(): UiState<Any?> {
        return when (this) {
            is ExecutionResult.Success -> {
                val data = data
                comments = data.mapTo(mutableListOf()) { CommentItem(it) }

                // The count comes from the first comment's task or discussion; an empty list
                // yields 0.
                updateCommentsCount(data.firstOrNull())
                UiState.Loaded(CommentsListState(comments, commentsCount))
            }
            is ExecutionResult.ApiError -> {
                UiState.Error(modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                UiState.Error(errorMessage)
            }
        }
    }

    private fun ExecutionResult<List<Comment>>.mergeReplies(
        replyHydraId: String,
    ): UiState<Any?> {
        return when (this) {
            is ExecutionResult.Success -> {
                val item = comments.firstOrNull { it.comment?.hydraId == replyHydraId }
                item?.let {
                    // Example: replies [r1, r2, loader], new page [n1, n2]: the loader is dropped,
                    // the new items go in front giving [n1, n2, r1, r2], and a loader is appended
                    // because the page was non-empty. An empty page leaves no loader item.
                    it.replies.removeAll { reply -> reply.isLoader }
                    it.replies.addAll(0, data.map { CommentItem(it) })

                    if (data.isNotEmpty()) {
                        it.replies.add(CommentItem(isLoader = true))
                    }
                    it.comment?.isExpanded = true
                    // Incremented on every successful response, including an empty page.
                    it.replyPage++
                }

                // Reads the first reply's parent count, so an empty page sets commentsCount to 0.
                updateCommentsCount(data.firstOrNull())
                UiState.Loaded(CommentsListState(comments, commentsCount))
            }
            is ExecutionResult.ApiError -> {
                UiState.Error(modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                UiState.Error(errorMessage)
            }
        }
    }


    private fun updateCommentsCount(comment: Comment?) {
        // TASK reads comment.task and DISCUSSION reads comment.discussion; a null comment or
        // missing parent gives 0.
        commentsCount = when (previewType) {
            CommentPreviewType.TASK -> comment?.task?.commentsCount ?: 0
            CommentPreviewType.DISCUSSION -> comment?.discussion?.commentsCount ?: 0
        }
    }
}
