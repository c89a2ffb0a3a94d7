/*
 * Holds a paged list of comments with nested replies for either a task or a discussion, and
 * publishes it to the UI through LiveData. loadArguments must run first: it sets taskId or
 * discussionId, which decides which interactor later loads, reply fetches and posts call, seeds
 * the count state and starts the first load. Loads and user actions run in viewModelScope, change
 * the shared comments list or Comment objects in place, then push UiState.Loaded(comments) or
 * UiState.Error through actionState. Dialog and scroll requests go through commentEvents.
 */
package app.comment

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.comment2.CommentEffect
import app.comment2.CommentItem
import app.comment2.CommentsCountState
import app.state.UiState
import app.ext.formatDate
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.interactor.FlagComment
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.interactor.UnFlagComment
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.UnlikeComment
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.user.manager.PermissionsManager
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch

class CommentViewModel(
    private val likeCommentUseCase: LikeComment,
    private val unlikeCommentUseCase: UnlikeComment,
    private val flagCommentUseCase: FlagComment,
    private val unFlagCommentUseCase: UnFlagComment,
    private val permissionsManager: PermissionsManager,
    private val getFlagReasonsUseCase: GetFlagReasons,
    private val profileManager: CurrentProfileManager,
    private val interactors: CommentInteractors
) : BaseViewModel() {

    /**
     * Carries the whole comments list, a Loading marker or an error after loads and after every
     * like, flag, delete and post.
     */
    private val _actionState = MutableLiveData<UiState<Any?>>()
    val actionState: LiveData<UiState<*>> get() = _actionState

    private val _commentEvents = SingleLiveEvent<CommentEffect>()
    val commentEvents: LiveData<CommentEffect> get() = _commentEvents

    /**
     * Only postComment writes here, to report the server answer for a new comment apart from the
     * list updates on actionState.
     */
    private val _actionResult = MutableLiveData<UiState<Any?>>()
    val actionResult: LiveData<UiState<*>> get() = _actionResult

    /**
     * Holds one CommentsCountState object that updateCommentsCountState changes and sets again, so
     * the count follows local adds and deletes as well as server totals.
     */
    private val _commentsCountState = SingleLiveEvent<CommentsCountState>()
    val commentsCountState: LiveData<CommentsCountState> get() = _commentsCountState

    /**
     * Id of the comment being replied to; while set, postComment puts the new comment under that
     * parent and sends it as the parent id.
     */
    private var commentHydraId: String? = null
    /**
     * A taskId other than -1 sends every request to the task endpoints; otherwise discussionId is
     * used.
     */
    private var taskId: Long = -1
    private var discussionId: Long = -1
    /**
     * Set by mapCommentsState to whether the last successful page was empty; while true,
     * loadNextPage does nothing.
     */
    private var loading: Boolean = false
    /**
     * One-based page of top-level comments; page 1 replaces the list and later pages append to it.
     */
    private var page: Int = 1

    /**
     * Top-level items in display order, with a trailing loader item while more pages may exist;
     * replies live in each item's own replies list.
     */
    private var comments = mutableListOf<CommentItem>()
    /**
     * Stays empty when flagging is off or the request fails, and is passed as is to the reasons
     * dialog.
     */
    private var flagReasons = emptyList<FlagReason>()

    // ===== PUBLIC ACTIONS =====

    fun loadArguments(args: Bundle?) {
        // Missing keys read as -1, so a bundle with only one of the ids selects that mode; a null
        // bundle leaves both ids as they were.
        if (args != null) taskId = args.getLong("task_id_extra", -1L)
        if (args != null) discussionId = args.getLong("discussion_id_extra", -1L)
        // Set before the loads start, because updateCommentsCountState only writes when a state
        // object already exists.
        _commentsCountState.value = CommentsCountState(
            isTask = isTaskComment(),
            readOnly = permissionsManager.isCommentsReadOnly(isTaskComment()),
            commentsCount = args?.getInt("comment_count_extra") ?: 0,
            enabled = permissionsManager.isCommentsEnabled(isTaskComment())
        )
        // Both calls only launch coroutines and return at once, so their results can arrive in
        // either order.
        loadFlagReasons()
        loadComments()
    }

    fun loadNextPage() {
        // Example: if page 3 came back empty, loading is true and the call is ignored; otherwise
        // page becomes 4 and loads without the Loading state, so the shown list stays on screen.
        if (!loading) {
            page++
            loadComments(withLoading = false)
        }
    }

    fun toggleFlag(parentCommentHydraId: Long?, hydraId: Long) {
        // Ids here are the numeric Comment id, not the string hydraId; an id that is not found
        // ends the call.
        val comment = findComment(parentCommentHydraId, hydraId)?: return
        // A flagged comment is unflagged at once; otherwise the UI is asked for a reason, which
        // comes back through flagComment.
        if (comment.isFlagged) unFlagCommentAction(comment)
        else _commentEvents.value = (CommentEffect.ShowReasonsDialog(flagReasons, comment))
    }

    fun toggleLike(parentCommentHydraId: Long?, hydraId: Long) {
        val comment = findComment(parentCommentHydraId, hydraId)?: return
        // The local isLiked and likesCount change only after the request succeeds.
        if (comment.isLiked) unlikeCommentAction(comment) else likeCommentAction(comment)
    }

    fun setCommentHydraId(commentHydraId: String) {
        this.commentHydraId = commentHydraId
    }

    fun flagComment(flagBody: FlagBody, comment: Comment) {
        flagCommentAction(comment, flagBody)
    }

    fun loadReplies(commentHydraId: String) = viewModelScope.launch {
        // Only top-level items are searched; a hydraId not found there ends the call with no state
        // change.
        val index = comments.indexOfFirst { it.comment?.hydraId == commentHydraId }
        if (index == -1) return@launch

        // Each item keeps its own reply page, which mapRepliesState advances after each successful
        // fetch, so repeated calls load later pages.
        val replyPage = comments[index].replyPage
        val result = if (isTaskComment()) {
            interactors.getTaskCommentReplies(taskId, commentHydraId, replyPage)
        } else {
            interactors.getDiscussionCommentReplies(discussionId, commentHydraId, replyPage)
        }
        _actionState.value = mapRepliesState(commentHydraId, result)
    }

    fun postComment(message: String) = viewModelScope.launch {

        // Builds a local placeholder with a random UUID hydraId, the current user and a UTC
        // timestamp so it shows before the server answers.
        val newCommentItem = CommentItem(
            comment = Comment(
                hydraId = UUID.randomUUID().toString(),
                parentHydraId = commentHydraId,
                author = profileManager.getCurrentUser(),
                content = message,
                createdAt = Date().formatDate("yyyy-MM-dd'T'HH:mm:ssZ", utc = true),
                isExpanded = true
            )
        )

        // The parent is looked up among top-level items only; if it is not found, the new comment
        // goes to the top of the list.
        val parentItem = if(this@CommentViewModel.commentHydraId != null)
            comments.find { it.comment?.hydraId == this@CommentViewModel.commentHydraId } else null

        // Add comment locally → update state
        if (parentItem != null) {
            parentItem.replies.add(0, newCommentItem)
            // The parent's childrenCount rises to match the inserted reply; removePendingComment
            // undoes both steps if sending fails.
            parentItem.comment?.childrenCount = parentItem.comment?.childrenCount?.plus(1) ?: 1
        } else comments.add(0, newCommentItem)

        // Adds one to the shown total; nothing changes if no count state exists yet.
        updateCommentsCountState(_commentsCountState.value?.commentsCount?.plus(1))

        // Notify UI (success local post)
        _actionState.value = UiState.Loaded(comments)

        // Tell fragment to scroll to the parent comment, or to the top
        _commentEvents.value = CommentEffect.ScrollToPosition(
            this@CommentViewModel.commentHydraId?.let { parentHydraId ->
                comments.indexOfFirst { it.comment?.hydraId == parentHydraId }.takeIf { it != -1 }
            } ?: 0
        )

        // A null commentHydraId here posts a top-level comment.
        val request = CommentRequestBody(commentHydraId, message)
        val result = if (isTaskComment()) {
            interactors.sendCommentToTask(taskId, request)
        } else {
            interactors.sendCommentToDiscussion(discussionId, request)
        }

        // Update actionResult with server's result
        _actionResult.value = when (result) {
            is ExecutionResult.Success -> {
                // The placeholder keeps its position, but its comment is replaced by the server's
                // version with the server's ids.
                newCommentItem.comment = result.data // update with server data
                UiState.Loaded(result.data)
            }
            is ExecutionResult.ApiError -> {
                // On failure the placeholder and the count increments are rolled back before the
                // error is reported.
                removePendingComment(parentItem, newCommentItem)
                UiState.Error(result.modifiedResponse ?: "")
            }
            is ExecutionResult.NetworkError -> {
                removePendingComment(parentItem, newCommentItem)
                UiState.Error(result.errorMessage ?: "")
            }
        }
        // Republishes the list so the UI drops the placeholder or shows the server data.
        _actionState.value = UiState.Loaded(comments)
    }

    fun deleteComment(parentCommentHydraId: Long?, hydraId: Long) = viewModelScope.launch {
        // The list changes only after the server confirms the delete; on an error it stays as it
        // was.
        val result = interactors.deleteComment(hydraId)
        _actionState.value = when (result) {
            is ExecutionResult.Success -> {
                if (parentCommentHydraId != null) removeReplyById(parentCommentHydraId, hydraId)
                else removeCommentById(hydraId)
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }

    // ===== INTERNAL ACTIONS =====

    private fun loadFlagReasons() = viewModelScope.launch {
        // When flagging is off no request is made and flagReasons stays empty.
        if (!permissionsManager.isFlagEnable()) return@launch
        val result = getFlagReasonsUseCase()
        if (result is ExecutionResult.Success) flagReasons = result.data
    }

    private fun loadComments(withLoading: Boolean = true) = viewModelScope.launch {
        if (withLoading) _actionState.value = UiState.Loading
        val response = if (isTaskComment()) {
            interactors.getTaskComments(taskId, page)
        } else {
            interactors.getDiscussionComments(discussionId, page)
        }
        // A failed page above 1 is stepped back so the next loadNextPage asks for it again; for
        // example, a failed page 3 sets page to 2, and the next call requests 3.
        if (response !is ExecutionResult.Success && page > 1) page--
        _actionState.value = mapCommentsState(response)
    }

    private fun likeCommentAction(comment: Comment) = viewModelScope.launch {
        // isLiked and likesCount change on the shared Comment only after success, and the same
        // list is then republished.
        val result = likeCommentUseCase(comment.id)
        _actionState.value = when(result){
            is ExecutionResult.Success -> {
                comment.isLiked = true
                comment.likesCount++
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }

    /**
     * Success clears isLiked and lowers likesCount by one; errors leave the comment as it was.
     */
    private fun unlikeCommentAction(comment: Comment) = viewModelScope.launch {
        val result = unlikeCommentUseCase(comment.id)
        _actionState.value = when(result){
            is ExecutionResult.Success -> {
                comment.isLiked = false
                comment.likesCount--
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }

    private fun flagCommentAction(comment: Comment, flagBody: FlagBody) = viewModelScope.launch {
        // Success sets isFlagged and raises flagsCount by one.
        val result = flagCommentUseCase(comment.id, flagBody)
        _actionState.value = when(result){
            is ExecutionResult.Success -> {
                comment.isFlagged = true
                comment.flagsCount++
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }

    private fun unFlagCommentAction(comment: Comment) = viewModelScope.launch {
        // Success clears isFlagged and lowers flagsCount by one; errors leave the comment as it
        // was.
        val result = unFlagCommentUseCase(comment.id)
        _actionState.value = when(result){
            is ExecutionResult.Success -> {
                comment.isFlagged = false
                comment.flagsCount--
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }

    // ===== REDUCERS (UI STATE) =====

    private fun mapCommentsState(response: ExecutionResult<List<Comment>>): UiState<Any?> {
        return when (response) {
            is ExecutionResult.Success -> {
                // Page 1 replaces the whole list; later pages keep earlier items and drop only the
                // old loader item before appending.
                if (page == 1) comments.clear() else comments.removeAll { it.isLoader }

                val newComments = response.data.map { CommentItem(comment = it) }
                comments.addAll(newComments)

                loading = newComments.isEmpty()

                // Example: page 2 with 10 comments gives the old items, 10 new items, then one
                // loader; a page with 0 items sets loading and adds no loader.
                if (!loading) {
                    comments.add(CommentItem(isLoader = true))
                }
                // Resolve total count from the first comment's discussion or task
                val commentsCount = response.data.firstOrNull()?.let { first ->
                    val discussion = first.discussion
                    // The total comes from the discussion when present, otherwise from the task;
                    // an empty page gives null, which updateCommentsCountState ignores.
                    if (discussion != null) discussion.commentsCount else first.task?.commentsCount
                }
                updateCommentsCountState(commentsCount)
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(response.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(response.errorMessage ?: "")
        }
    }

    private fun mapRepliesState(commentHydraId: String, response: ExecutionResult<List<Comment>>): UiState<Any?> {
        return when (response) {
            is ExecutionResult.Success -> {
                val target = comments.find { it.comment?.hydraId == commentHydraId }

                if (target != null) {
                    // replyPage is raised only further down, so replyPage 1 marks the first fetch,
                    // which replaces any local replies; later fetches append after removing the
                    // loader.
                    if (target.replyPage == 1) target.replies.clear() else target.replies.removeAll { it.isLoader }
                    val newReplies = response.data.map { CommentItem(comment = it) }
                    target.replies.addAll(newReplies)

                    // A non-empty page ends with a loader item; an empty page leaves none.
                    if (newReplies.isNotEmpty()) {
                        target.replies.add(CommentItem(isLoader = true))
                    }

                    // The target is expanded and its replyPage advanced even when the page was
                    // empty.
                    target.comment?.isExpanded = true
                    target.replyPage++
                }
                // Resolve total count from the first reply's discussion or task
                val commentsCount = response.data.firstOrNull()?.let { reply ->
                    val discussion = reply.discussion
                    if (discussion != null) discussion.commentsCount else reply.task?.commentsCount
                }
                updateCommentsCountState(commentsCount)
                UiState.Loaded(comments)
            }
            is ExecutionResult.ApiError -> UiState.Error(response.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(response.errorMessage ?: "")
        }
    }

    // ===== HELPERS =====

    private fun isTaskComment(): Boolean = taskId != -1L

    /**
     * Searches the parent's replies when the parent is given and found among top-level items;
     * otherwise it searches the top-level list.
     */
    private fun findComment(parentCommentId: Long?, hydraId: Long): Comment? {
        val parent = if (parentCommentId != null) comments.find {
            it.comment?.id == parentCommentId
        } else null
        val list = parent?.replies ?: comments
        return  list.find {
            it.comment?.id == hydraId
        }?.comment
    }

    /**
     * Changes the existing state object and sets it again so observers see the new count; a null
     * count or a missing state is ignored.
     */
    private fun updateCommentsCountState(newCount: Int?) {
        val current = _commentsCountState.value
        if (newCount != null && current != null) {
            current.commentsCount = newCount
            _commentsCountState.value = current
        }
    }

    /**
     * Undoes postComment's local changes: removes the placeholder and lowers the parent's
     * childrenCount and the total by one.
     */
    private fun removePendingComment(parentItem: CommentItem?, newCommentItem: CommentItem) {
        if (parentItem != null) {
            parentItem.replies.remove(newCommentItem)
            parentItem.comment?.childrenCount = parentItem.comment?.childrenCount?.minus(1) ?: 0
        } else comments.remove(newCommentItem)
        updateCommentsCountState(_commentsCountState.value?.commentsCount?.minus(1))
    }

    private fun removeCommentById(id: Long) {
        val index = comments.indexOfFirst { matchesCommentId(id, it) }
        if (index == -1) return

        val comment = comments[index].comment
        // A comment that still has replies is only marked deleted so its replies stay shown; one
        // with no replies is removed and the total drops by one.
        if (comment != null && comment.childrenCount > 0) {
            comment.isDeleted = true
        } else {
            comments.removeAt(index)
            updateCommentsCountState(_commentsCountState.value?.commentsCount?.minus(1))
        }
    }

    private fun removeReplyById(parentId: Long, replyId: Long) {
        val parentIndex = comments.indexOfFirst { matchesCommentId(parentId, it) }
        if (parentIndex == -1) return

        val parent = comments[parentIndex]
        // Removes every reply with that id and lowers the parent's childrenCount by one.
        parent.replies.removeAll { matchesCommentId(replyId, it) }
        parent.comment?.childrenCount = parent.comment?.childrenCount?.minus(1) ?: 0

        // If only loader items or no replies remain and the parent is already marked deleted, the
        // parent is removed too and the total drops by two, one for the reply and one for the
        // parent.
        if (parent.replies.all { it.isLoader } && parent.comment?.isDeleted == true) {
            comments.removeAt(parentIndex)
            updateCommentsCountState(_commentsCountState.value?.commentsCount?.minus(2))
            return
        }
        updateCommentsCountState(_commentsCountState.value?.commentsCount?.minus(1))
    }

    /**
     * Items without a comment, such as loader items, never match.
     */
    private fun matchesCommentId(id: Long, item: CommentItem) =
        item.comment?.id == id
}
