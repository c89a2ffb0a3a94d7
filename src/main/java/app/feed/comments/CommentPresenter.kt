/*
 * Keeps the comment threads of one post in memory and turns paging, posting, replying, liking,
 * flagging and deleting into events on three shared flows. Top-level threads live in items, with
 * each thread's replies nested inside its model; every emitted list is that structure flattened
 * depth-first. Network calls run through the injected interactors in coroutines on the main
 * dispatcher, and their results are written into items before an event is emitted. A delete
 * changes the list at once and is recorded as change logs in one pending change; the request is
 * sent after 5000 ms, and cancelPending can restore the list before then. loadCommentsPage must
 * run first, because posting, paging and loading replies all return early while postId is null.
 */
package app.feed.comments

import miteRio.comments.state.CommentEvent
import miteRio.comments.state.CommentLookup
import miteRio.comments.state.PendingDeleteComment
import miteRio.comments.state.PendingDeleteComment.ChangeLog
import miteRio.comments.state.PendingDeleteComment.DeleteOutcome.Deleted
import miteRio.comments.state.PendingDeleteComment.DeleteOutcome.MarkedAsDeleted
import zenmelin.PostReplyState
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.comment.model.CommentsResponse
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.interactor.FlagComment
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.UnlikeComment
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds mutable state without locking. Coroutines launched here run on Dispatchers.Main, and the
 * suspend loaders run in the caller's context.
 */
class CommentPresenter(
    private val interactors: CommentInteractors,
    private val likeComment: LikeComment,
    private val unlikeComment: UnlikeComment,
    private val flagComment: FlagComment,
    private val permissionsManager: PermissionsManager,
    private val currentProfileManager: CurrentProfileManager,
) {
    /**
     * Last page response. Its totalItems counts top-level threads only and is adjusted on local
     * top-level inserts and removals, so change-log indices recorded earlier can be shifted
     * against it.
     */
    private var commentsResponse: CommentsResponse? = null
    /**
     * Set when the number of loaded top-level items equals totalItems; loadNextPage stops once it
     * is true.
     */
    private var endReached: Boolean = false
    /**
     * Comment currently being replied to. When it is null, or its hydraId is null, postComment
     * sends a top-level comment.
     */
    private var replyTarget: Comment? = null
    private var postId: Long? = null
    /**
     * Counter shown to the user. It moves for replies as well, unlike totalItems, which only moves
     * for top-level changes.
     */
    private var commentCount: Int = 0
    /**
     * At most one undoable delete exists at a time; deleteComment sends any previous one right
     * away before recording a new one.
     */
    private var pendingChange: PendingDeleteComment? = null
    /**
     * Timer coroutine for the pending delete; cancelling it before the delay ends keeps the
     * request from being sent.
     */
    private var clearJob: Job? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * There is no replay and one extra slot that drops the oldest value, so tryEmit never suspends
     * or fails. Events emitted while nothing collects are lost, and a slow collector sees only the
     * newest one.
     */
    private val actionSink = MutableSharedFlow<CommentEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val actionFlow: SharedFlow<CommentEvent> = actionSink

    private val itemsSink = MutableSharedFlow<PostReplyState>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val itemsFlow: SharedFlow<PostReplyState> = itemsSink

    private val countSink = MutableSharedFlow<Int>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val countFlow: SharedFlow<Int> = countSink

    /**
     * Top-level thread models, each carrying its replies. The list may end with a loader row whose
     * comment is null.
     */
    private var items: MutableList<CommentUIModel> = mutableListOf()

    /**
     * Permission values are read once, on first use, and then cached for the presenter's lifetime.
     */
    private val commentsReadOnly by lazy { permissionsManager.isCommentsReadOnly(false) }
    private val canReadRate by lazy { permissionsManager.isCanReadPostRate() }
    private val canLike by lazy { permissionsManager.isCanLikePost() }
    private val canFlag by lazy { permissionsManager.isFlagEnable() }
    private val canDeleteOwn by lazy { permissionsManager.canDeleteOwnComment(false) }
    private val canDeleteAll by lazy { permissionsManager.canDeleteAllComments(false) }
    /**
     * Also read once, so a later profile change is not seen by buildItemModel.
     */
    private val currentUserId by lazy { currentProfileManager.getCurrentUser()?.id }

    fun isCommentsReadOnly(): Boolean = commentsReadOnly

    /**
     * This is the undo path. Cancelling the timer first stops the request, then the recorded logs
     * are replayed onto items. When nothing is pending, applyPendingChange returns without
     * emitting.
     */
    fun cancelPending() {
        clearJob?.takeIf { it.isActive }?.cancel()
        clearJob = null
        applyPendingChange()
    }

    suspend fun loadCommentsPage(postId: Long) {
        this.postId = postId
        // The offset counts only the top-level models already loaded; the loader row is skipped
        // and nested replies are not counted.
        val offset = items.filter { !it.isLoader }.size
        val result = interactors.getPostComments(postId, null, offset)
        // handleLoadResult changes items only on success; on failure the list is left as it was
        // and only an Error is emitted.
        actionSink.tryEmit(handleLoadResult(result))
    }

    suspend fun loadNextPage() {
        if (endReached) return
        // There is nothing to page until loadCommentsPage has stored a post id.
        val id = postId ?: return
        loadCommentsPage(id)
    }

    fun setCommentCount(count: Int?) {
        // A null count is shown as zero; later local adds and deletes adjust this value by their
        // delta.
        commentCount = count ?: 0
        countSink.tryEmit(commentCount)
    }

    fun postComment(message: String) {
        scope.launch {
            // Returns without a request while no page has been loaded.
            val postIdValue = postId ?: return@launch
            // The reply target's hydraId becomes the parent of the new comment; when it is null
            // the comment is top-level.
            val commentBody = CommentRequestBody(replyTarget?.hydraId, message)
            val event = when (val result = interactors.sendCommentToPost(postIdValue, commentBody)) {
                is ExecutionResult.Success -> handleCommentSent(result.data) ?: return@launch
                is ExecutionResult.ApiError -> CommentEvent.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> CommentEvent.Error(result.errorMessage)
            }
            actionSink.tryEmit(event)
        }
    }

    fun replyToComment(commentId: Long, hydraId: String?) {
        // Collapsing first leaves only one item in reply mode; the replaceItem below emits the
        // collapsed list with the new target flagged.
        items = copyItemsCollapsed(items).toMutableList()
        val found = findCommentPosition(commentId, hydraId) ?: return
        val comment = found.uiModel.comment ?: return
        val globalIndex = indexOfItem(found.uiModel)
        if (globalIndex == -1) return
        // The target is stored before the author check, so a comment without an author still
        // becomes the reply target, but no ReplyClicked is emitted for it.
        replyTarget = comment
        val userName = comment.author ?: return
        actionSink.tryEmit(replaceItem(found.uiModel.copy(isInReplyMode = true), found.commentIndex, found.threadIndex))
        // The position sent is the comment's index in the flattened list plus two.
        itemsSink.tryEmit(PostReplyState.ReplyClicked(userName, globalIndex + 2))
    }

    fun submitFlag(flagBody: FlagBody, comment: Comment) {
        scope.launch {
            // On success the comment gets isFreshReport set; markFlagged later sets isFlagged and
            // clears that flag again.
            val event = when (val result = flagComment(comment.id, flagBody)) {
                is ExecutionResult.Success -> markAsFlaggedAndReset(comment) ?: return@launch
                is ExecutionResult.ApiError -> CommentEvent.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> CommentEvent.Error(result.errorMessage)
            }
            actionSink.tryEmit(event)
        }
    }

    fun showDeleteConfirm(commentId: Long, hydraId: String?) {
        // The lookup uses the thread's hydraId, so for a reply the caller must pass its thread
        // hydraId; null means a top-level comment.
        val found = findCommentPosition(commentId, hydraId) ?: return
        actionSink.tryEmit(CommentEvent.CommentMenuClicked(found.uiModel))
    }

    fun markFlagged(commentId: Long, hydraId: String?) {
        val found = findCommentPosition(commentId, hydraId) ?: return
        actionSink.tryEmit(
            replaceItem(
                found.uiModel.copy(
                    comment = found.uiModel.comment?.copy(isFlagged = true),
                    isFreshReport = false,
                ),
                found.commentIndex,
                found.threadIndex,
            ),
        )
    }

    fun toggleLike(commentId: Long, hydraId: String?) {
        val found = findCommentPosition(commentId, hydraId) ?: return
        // The toggled model is only written into items after the server accepts it, so the list
        // does not change while the request is in flight.
        launchLikeToggle(withToggledLike(found.uiModel), found.commentIndex, found.threadIndex)
    }

    fun deleteComment(comment: Comment) {
        // Stopping the old timer and sending its request right away commits the previous delete,
        // so it can no longer be undone.
        clearJob?.cancel()
        pendingChange?.let { launchDeleteComment(it.commentId) }
        pendingChange = null
        // If the comment is not found, the previous delete has already been sent and no new
        // pending change is created.
        val found = findCommentPosition(comment.id, comment.threadHydraId) ?: return
        // Deleting the comment being replied to leaves reply mode and emits CancelClicked.
        resetItemsIfDeletingReplyTarget(comment)
        val pending = PendingDeleteComment(commentId = comment.id)
        if (found.isTopLevel) {
            removeTopItemOnDelete(found, pending)
        } else {
            removeChildOnDelete(found, comment, pending)
        }
        // Only schedules when a branch recorded a change; a branch that returns early leaves
        // pendingChange null, so nothing is sent.
        if (pendingChange != null) scheduleDelete(comment.id)
    }

    private fun withToggledLike(model: CommentUIModel): CommentUIModel {
        // Example: isLiked false with likesCount 3 becomes isLiked true with likesCount 4. A model
        // without a comment is returned unchanged.
        val c = model.comment ?: return model
        return model.copy(
            comment = c.copy(isLiked = !c.isLiked, likesCount = if (c.isLiked) c.likesCount - 1 else c.likesCount + 1),
        )
    }

    private fun launchLikeToggle(model: CommentUIModel, index: Int, threadIndex: Int?) {
        // index and threadIndex are taken before the launch and are used to write the result after
        // the request returns.
        val comment = model.comment ?: return
        scope.launch {
            // The model already carries the toggled state, so a liked comment is sent as a like.
            val result = if (comment.isLiked) likeComment(comment.id) else unlikeComment(comment.id)
            val event = when (result) {
                is ExecutionResult.Success -> replaceItem(model, index, threadIndex)
                is ExecutionResult.ApiError -> CommentEvent.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> CommentEvent.Error(result.errorMessage)
            }
            actionSink.tryEmit(event)
        }
    }

    private fun resetItemsIfDeletingReplyTarget(comment: Comment) {
        val target = replyTarget
        // Matches by id only; also used for flagging, where the flagged comment is compared the
        // same way.
        if (target != null && target.id == comment.id) {
            resetItems()
        }
    }

    private fun applyPendingChange() {
        val action = pendingChange ?: return
        // Cleared before replaying, so a second call cannot apply the same logs twice.
        pendingChange = null
        val root = action.rootChangeLog
        // A root mark is only recorded for a top-level delete with a fresh pending change, which
        // never has reply logs. Returning here therefore skips nothing, and applyDeleteMark emits
        // its own list.
        if (root is Deleted) insertTopItem(root) else if (root is MarkedAsDeleted) applyDeleteMark(root).also { return }
        // Reply changes are undone in the reverse order of their recording.
        action.repliesChangeLogs.asReversed().forEach { log ->
            if (log is Deleted) insertChildItem(log) else if (log is MarkedAsDeleted) applyChildRemoval(log)
        }
        // One emission covers the root insert and all reply restorations.
        actionSink.tryEmit(buildResultState())
    }

    private fun removeTopItemOnDelete(found: CommentLookup, pending: PendingDeleteComment) {
        val comment = items[found.commentIndex].comment ?: return
        // A thread that still has replies is only marked as deleted, so its replies stay visible.
        if (comment.childrenCount > 0) {
            expandThread(found, pending)
            return
        }
        removeTopItem(found.commentIndex, pending)
    }

    private fun removeChildOnDelete(found: CommentLookup, comment: Comment, pending: PendingDeleteComment) {
        val threadIndex = found.threadIndex ?: return
        // A reply that other replies point to as their parent is marked as deleted instead of
        // removed.
        if (hasChildWithParent(threadIndex, comment.hydraId)) {
            expandThread(found, pending)
            return
        }
        removeChildAt(threadIndex, found.commentIndex, pending)
        // Example: replies [A, B deleted, C] with C a child of B. Deleting C removes index 2, then
        // B at index 1 is removed too, because it is marked deleted and now has no children.
        // Undoing restores B before C.
        replyIndexForParent(threadIndex, comment.parentHydraId)?.let { parentIndex ->
            cascadeRemoveEmptyParent(threadIndex, parentIndex, pending)
        }
        // After the cascade, the whole thread is removed if it is marked deleted and no undeleted
        // reply remains.
        removeParentIfEmpty(threadIndex, pending)
    }

    /**
     * The delete is held back for 5000 ms so cancelPending can undo it. After the timer fires
     * without being cancelled, the request runs. The pending change is dropped on success and
     * restored on failure.
     */
    private fun scheduleDelete(commentId: Long) {
        pendingChange = pendingChange?.copy(request = { interactors.deleteComment(commentId) })
        clearJob = scope.launch {
            // delay is cancellable, so cancelPending or a new deleteComment during the wait ends
            // the coroutine before any request is made.
            delay(5000)
            if (isActive) {
                when (val result = interactors.deleteComment(commentId)) {
                    is ExecutionResult.Success -> pendingChange = null
                    is ExecutionResult.ApiError -> {
                        // The list is restored before the error is emitted, so the collector
                        // receives the restored list first.
                        applyPendingChange()
                        actionSink.tryEmit(CommentEvent.Error(result.modifiedResponse))
                    }
                    is ExecutionResult.NetworkError -> {
                        applyPendingChange()
                        actionSink.tryEmit(CommentEvent.Error(result.errorMessage))
                    }
                }
            }
        }
    }

    private fun insertTopItem(item: Deleted) {
        // Raises totalItems first, so the shift below compares the current total with the one
        // recorded before removal.
        adjustCommentCount(1, updateUnderlying = true)
        val shifted = item.log.threadIndex + (commentsResponse?.totalItems ?: 0) - item.log.threadsTotalCount
        // Example: 10 threads, index 9 removed, so totalItems is 9 and items.size is 9. Undo
        // raises totalItems back to 10, and shifted is 9 + 10 - 10 = 9, which equals items.size,
        // so the item is appended. Going through computeListIndex would give 0, because 9 is out
        // of range there.
        val index = if (shifted == items.size) shifted else computeListIndex(item.log.threadIndex, item.log.threadsTotalCount)
        items.add(index, item.comment)
    }

    private fun insertChildItem(item: Deleted) {
        // Only the shown count changes; totalItems tracks top-level threads.
        adjustCommentCount(1)
        val index = computeListIndex(item.log.threadIndex, item.log.threadsTotalCount)
        val comment = items[index]
        // childrenCount is raised before the index is computed, so the formula below compares the
        // restored count with the recorded one.
        items[index] = comment.copy(comment = comment.comment?.copy(childrenCount = comment.comment.childrenCount + 1))
        val updatedComment = items[index]
        // Example: a reply logged at index 2 with 3 replies, when the count is now back to 3,
        // gives 2 + 3 - 3 = 2. Replies added since the log shift the index by the difference.
        val replyIndex = (item.log.replyIndex ?: 0) + (updatedComment.comment?.childrenCount ?: 0) - item.log.repliesTotalCount
        val children = updatedComment.replies.toMutableList()
        // Clamped to the list bounds so a drifted index still inserts.
        children.add(replyIndex.coerceIn(0, children.size), item.comment)
        items[index] = updatedComment.copy(replies = children)
    }

    private fun applyDeleteMark(item: MarkedAsDeleted) {
        val index = computeListIndex(item.log.threadIndex, item.log.threadsTotalCount)
        val comment = items[index]
        // Undoes a top-level mark by clearing isDeleted on the thread's comment; the thread was
        // never removed, so no count changes.
        items[index] = comment.copy(comment = comment.comment?.copy(isDeleted = false))
        actionSink.tryEmit(buildResultState())
    }

    private fun applyChildRemoval(item: MarkedAsDeleted) {
        val index = computeListIndex(item.log.threadIndex, item.log.threadsTotalCount)
        // The count was not changed by a mark, so with no other changes the recorded index is used
        // as is.
        val replyIndex = (item.log.replyIndex ?: 0) + (items[index].comment?.childrenCount ?: 0) - item.log.repliesTotalCount
        val children = items[index].replies.toMutableList()
        // An index that no longer matches a reply leaves the list unchanged.
        if (replyIndex !in children.indices) return
        val reply = children[replyIndex]
        children[replyIndex] = reply.copy(comment = reply.comment?.copy(isDeleted = false))
        items[index] = items[index].copy(replies = children)
    }

    private fun computeListIndex(threadIndex: Int, threadsTotalCount: Int): Int {
        // Shifts the recorded thread index by how much totalItems has changed since it was logged.
        // Any result outside the list falls back to 0.
        val index = threadIndex + (commentsResponse?.totalItems ?: 0) - threadsTotalCount
        return if (index < 0 || index >= items.size) 0 else index
    }

    /**
     * Fire-and-forget send of a committed delete. Its change logs are already gone, so a failure
     * emits an error but restores nothing.
     */
    private fun launchDeleteComment(commentId: Long) {
        scope.launch {
            val event = when (val result = interactors.deleteComment(commentId)) {
                is ExecutionResult.Success -> return@launch
                is ExecutionResult.ApiError -> CommentEvent.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> CommentEvent.Error(result.errorMessage)
            }
            actionSink.tryEmit(event)
        }
    }

    private fun handleLoadResult(result: ExecutionResult<*>): CommentEvent {
        if (result is ExecutionResult.ApiError) return CommentEvent.Error(result.modifiedResponse)
        if (result is ExecutionResult.NetworkError) return CommentEvent.Error(result.errorMessage)
        // On success the data must be a CommentsResponse; any other type throws here.
        val response = (result as ExecutionResult.Success).data as CommentsResponse
        commentsResponse = response
        val comments = response.comments
        // The loader row is removed before appending, so at most one loader row exists and it
        // always sits at the end.
        items.removeAll(::isLoadMoreItem)
        items.addAll(comments.map { buildItemModel(it, isReply = false) })
        // Example: totalItems 25 and a first page of 20 leaves 20 items, so a loader is added and
        // the next offset is 20. A second page of 5 makes the size 25, so the last item is marked
        // instead.
        endReached = commentsResponse?.totalItems == items.size
        if (!endReached) {
            items.add(CommentUIModel(null, isLoader = true))
        } else {
            val lastIndex = items.lastIndex
            if (lastIndex >= 0) items[lastIndex] = items[lastIndex].copy(isLastItem = true)
        }
        return buildResultState()
    }

    private fun isLoadMoreItem(item: CommentUIModel): Boolean = item.isLoader

    private fun buildItemModel(comment: Comment, isReply: Boolean = false): CommentUIModel {
        // Reporting needs the flag permission, an author other than the current user, and the
        // comment's own canBeFlagged.
        val reportsEnabled = canFlag && comment.author?.id != currentUserId && comment.canBeFlagged
        // Deleting is allowed for one's own comments with canDeleteOwn, or for any comment with
        // canDeleteAll.
        val couldBeDeleted = (canDeleteOwn && comment.author?.id == currentUserId) || canDeleteAll
        return CommentUIModel(
            comment = comment,
            isReply = isReply,
            likesVisible = canReadRate,
            likesEnabled = canLike,
            reportsEnabled = reportsEnabled,
            commentsReadOnly = commentsReadOnly,
            couldBeDeleted = couldBeDeleted,
        )
    }

    private fun handleCommentSent(data: Comment): CommentEvent? {
        // Read before resetItems clears replyTarget at the end of this method.
        val isTopLevel = replyTarget?.hydraId == null
        val listIndex: Int
        if (!isTopLevel) {
            // A reply to a top-level comment has no threadHydraId, so its own hydraId names the
            // thread.
            val threadHydraId = replyTarget?.threadHydraId ?: replyTarget?.hydraId
            val threadIndex = items.indexOfFirst { it.comment?.hydraId == threadHydraId }
            if (threadIndex == -1) return null
            val children = items[threadIndex].replies.toMutableList()
            val replyItem = buildItemModel(data, isReply = true)
            children.add(replyItem)
            items[threadIndex] = items[threadIndex].copy(
                comment = items[threadIndex].comment?.copy(childrenCount = items[threadIndex].comment!!.childrenCount + 1),
                replies = children,
            )
            // Looked up in the flattened list so the index matches the list sent with CommentSent.
            listIndex = indexOfItem(replyItem)
        } else {
            val itemModel = buildItemModel(data)
            items.add(0, itemModel)
            listIndex = indexOfItem(itemModel)
        }
        // Leaves reply mode and emits the updated list before the CommentSent event.
        resetItems()
        // totalItems only grows for a top-level comment; a reply changes only the shown count.
        adjustCommentCount(1, updateUnderlying = isTopLevel)
        return CommentEvent.CommentSent(flattenItems(items), listIndex)
    }

    private fun indexOfItem(model: CommentUIModel): Int {
        // Finds the first flattened entry with the same comment id; returns -1 if none matches.
        val target = model.comment?.id
        return flattenItems(items).indexOfFirst { it.comment?.id == target }
    }

    /**
     * With a thread hydraId, the top-level thread is found first and commentIndex is the position
     * inside its replies; otherwise commentIndex is a top-level index and threadIndex is null.
     */
    private fun findCommentPosition(commentId: Long, threadHydraId: String?): CommentLookup? = if (threadHydraId != null) {
        val threadIndex = items.indexOfFirst { it.comment?.hydraId == threadHydraId }
        if (threadIndex == -1) {
            null
        } else {
            val parent = items[threadIndex]
            val commentIndex = parent.replies.indexOfFirst { it.comment?.id == commentId }
            if (commentIndex == -1) null else CommentLookup(parent.replies[commentIndex], commentIndex, threadIndex)
        }
    } else {
        val index = items.indexOfFirst { it.comment?.id == commentId }
        if (index == -1) null else CommentLookup(items[index], index, null)
    }

    private fun flattenItems(list: List<CommentUIModel>): List<CommentUIModel> {
        val result = mutableListOf<CommentUIModel>()
        // Each model is followed by its replies at every depth. Example: [T1 with R1 and R2, T2]
        // becomes T1, R1, R2, T2.
        list.forEach { model -> result.addAll(listOf(model) + flattenItems(model.replies)) }
        return result
    }

    /**
     * Writes into the thread's replies when threadIndex is given, otherwise into the top-level
     * list. It returns the event for the caller to emit.
     */
    private fun replaceItem(uiModel: CommentUIModel, index: Int, threadIndex: Int? = null): CommentEvent {
        if (threadIndex != null) {
            val parent = items[threadIndex]
            val children = parent.replies.toMutableList()
            children[index] = uiModel
            items[threadIndex] = parent.copy(replies = children)
        } else {
            items[index] = uiModel
        }
        return buildResultState()
    }

    /**
     * Marks the comment as deleted without removing it, so the counts stay the same and undo only
     * has to clear the flag.
     */
    private fun expandThread(found: CommentLookup, pending: PendingDeleteComment) {
        if (found.isTopLevel) {
            // A top-level lookup has no threadIndex, so commentIndex is recorded as the thread
            // position.
            pending.rootChangeLog = MarkedAsDeleted(
                ChangeLog(
                    threadIndex = found.threadIndex ?: found.commentIndex,
                    threadsTotalCount = commentsResponse?.totalItems ?: 0,
                ),
            )
            pendingChange = pending
        } else {
            val threadIndex = found.threadIndex ?: return
            val parent = items[threadIndex]
            pendingChange = buildPendingChange(parent, threadIndex, found.commentIndex, pending, isMarked = true)
        }
        val c = found.uiModel.comment
        val updated = found.uiModel.copy(comment = c?.copy(isDeleted = true))
        actionSink.tryEmit(replaceItem(updated, found.commentIndex, found.threadIndex))
    }

    private fun buildPendingChange(
        parent: CommentUIModel,
        threadIndex: Int,
        childIndex: Int,
        pending: PendingDeleteComment,
        isMarked: Boolean,
    ): PendingDeleteComment {
        // repliesTotalCount is the parent's childrenCount before the change; undo uses it to shift
        // replyIndex.
        val log = ChangeLog(
            threadIndex = threadIndex,
            threadsTotalCount = commentsResponse?.totalItems ?: 0,
            replyIndex = childIndex,
            repliesTotalCount = parent.comment?.childrenCount ?: 0,
        )
        pending.repliesChangeLogs += if (isMarked) {
            MarkedAsDeleted(log)
        } else {
            // The removed reply model is kept so undo can insert it again.
            Deleted(log, items[threadIndex].replies[childIndex])
        }
        return pending
    }

    private fun hasChildWithParent(index: Int, hydraId: String?): Boolean {
        val children = items[index].replies
        if (children.isEmpty()) return false
        // True when any reply in the thread names this hydraId as its parent.
        return children.any { it.comment?.parentHydraId == hydraId }
    }

    private fun replyIndexForParent(threadIndex: Int, parentHydraId: String?): Int? {
        // Returns null when the parent is not among the loaded replies, so no cascade runs.
        val index = items[threadIndex].replies.indexOfFirst { it.comment?.hydraId == parentHydraId }
        return if (index == -1) null else index
    }

    private fun cascadeRemoveEmptyParent(threadIndex: Int, replyIndex: Int, pending: PendingDeleteComment) {
        val comment = items[threadIndex].replies[replyIndex].comment ?: return
        val hydraId = comment.hydraId ?: return
        // Only a reply already marked deleted and now childless is removed. Then the reply just
        // before it is checked, until index 0 or a reply that fails this test.
        if (comment.isDeleted && !hasChildWithParent(threadIndex, hydraId)) {
            removeChildAt(threadIndex, replyIndex, pending)
            if (replyIndex != 0) cascadeRemoveEmptyParent(threadIndex, replyIndex - 1, pending)
        }
    }

    private fun removeChildAt(threadIndex: Int, replyIndex: Int, pending: PendingDeleteComment) {
        // The log is built before the removal so it captures the old count and the reply model.
        pendingChange = buildPendingChange(items[threadIndex], threadIndex, replyIndex, pending, isMarked = false)
        adjustCommentCount(-1)
        val children = items[threadIndex].replies.toMutableList()
        children.removeAt(replyIndex)
        items[threadIndex] = items[threadIndex].copy(
            comment = items[threadIndex].comment?.copy(childrenCount = items[threadIndex].comment!!.childrenCount - 1),
            replies = children,
        )
        actionSink.tryEmit(buildResultState())
    }

    private fun removeParentIfEmpty(threadIndex: Int, pending: PendingDeleteComment) {
        val parent = items[threadIndex]
        val hasDeletedReply = parent.hasNotDeletedReplies
        // hasDeletedReply holds hasNotDeletedReplies, so the thread is removed only when it is
        // marked deleted and that value is false.
        if (parent.isDeleted && !hasDeletedReply) removeTopItem(threadIndex, pending)
    }

    private fun removeTopItem(index: Int, pending: PendingDeleteComment) {
        // The log stores the removed model and the total before it is lowered, which insertTopItem
        // uses to shift the index.
        pending.rootChangeLog = Deleted(
            ChangeLog(threadIndex = index, threadsTotalCount = commentsResponse?.totalItems ?: 0),
            items[index],
        )
        items.removeAt(index)
        // Lowers both the shown count and totalItems, since a top-level thread leaves the list.
        adjustCommentCount(-1, updateUnderlying = true)
        pendingChange = pending
        actionSink.tryEmit(buildResultState())
    }

    /**
     * Clears the reply target and reply mode, then emits CancelClicked on itemsFlow and the
     * refreshed list on actionFlow.
     */
    fun resetItems() {
        replyTarget = null
        items = copyItemsCollapsed(items).toMutableList()
        itemsSink.tryEmit(PostReplyState.CancelClicked)
        actionSink.tryEmit(buildResultState())
    }

    /**
     * Clears reply mode on top-level items and their direct replies only.
     */
    private fun copyItemsCollapsed(list: List<CommentUIModel>): List<CommentUIModel> = list.map { model ->
        model.copy(
            replies = model.replies.map { it.copy(isInReplyMode = false) }.toMutableList(),
            isInReplyMode = false,
        )
    }

    private fun adjustCommentCount(delta: Int, updateUnderlying: Boolean = false) {
        if (updateUnderlying) {
            commentsResponse = commentsResponse?.let {
                // totalItems moves by exactly one in the direction of delta's sign. Example: delta
                // -1 with 10 gives 9, while commentCount also changes by delta.
                val total = if (delta > 0) it.totalItems + 1 else it.totalItems - 1
                it.copy(totalItems = total)
            }
        }
        commentCount += delta
        countSink.tryEmit(commentCount)
    }

    private fun markAsFlaggedAndReset(comment: Comment): CommentEvent? {
        val found = findCommentPosition(comment.id, comment.threadHydraId) ?: return null
        // A flagged comment that is the current reply target ends reply mode.
        resetItemsIfDeletingReplyTarget(comment)
        // isReply is set from whether the comment was found inside a thread.
        return replaceItem(found.uiModel.copy(isReply = found.threadIndex != null, isFreshReport = true), found.commentIndex, found.threadIndex)
    }

    /**
     * The emitted list is a fresh flattened copy, so collectors do not share items.
     */
    private fun buildResultState(): CommentEvent = CommentEvent.CommentsLoaded(flattenItems(items).toMutableList())

    fun loadReplies(model: CommentUIModel) {
        val comment = model.comment ?: return
        val hydraId = comment.hydraId ?: return
        val postIdValue = postId ?: return
        // The number of replies already loaded is the paging offset for the next request.
        val offset = model.replies.size
        // Looked up as a top-level comment, since only threads load replies.
        val item = findCommentPosition(comment.id, null) ?: return
        scope.launch {
            // The loading flag is shown before the request, using the index found before the
            // launch.
            actionSink.tryEmit(replaceItem(item.uiModel.copy(loadingReplies = true), item.commentIndex))
            val event = when (val result = interactors.getPostComments(postIdValue, hydraId, offset)) {
                is ExecutionResult.Success -> {
                    // The thread is looked up again by hydraId, because items may have changed
                    // while the request was suspended.
                    val threadIndex = items.indexOfFirst { it.comment?.hydraId == hydraId }
                    if (threadIndex < 0) return@launch
                    val children = items[threadIndex].replies.toMutableList()
                    val replies = result.data.comments.map { buildItemModel(it, isReply = true) }
                    // The page is reversed and put in front of the existing replies. Example:
                    // fetched [r1, r2] with existing [x] gives [r2, r1, x].
                    children.addAll(0, replies.toMutableList().reversed())
                    replaceItem(
                        items[threadIndex].copy(comment = items[threadIndex].comment, replies = children, loadingReplies = false),
                        threadIndex,
                    )
                }
                is ExecutionResult.ApiError -> CommentEvent.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> CommentEvent.Error(result.errorMessage)
            }
            actionSink.tryEmit(event)
        }
    }
}
