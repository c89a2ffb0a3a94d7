/*
 * Drives a post details screen: it takes the post from the arguments or fetches it by id, marks it
 * read, loads flag reasons and the first comment page, and publishes the result as
 * PostDetailsState. The shared list holds the screen rows. Index 0 is the post content and index
 * 1, only when comments are enabled, is the comments header. buildItems creates the rows and later
 * steps replace those slots in place. Each publish hands observers a copy of the list, and comment
 * actions are passed straight to the comment presenter.
 */
package postdetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.feed.comments.CommentPresenter
import app.mediapicker.BaseViewModel
import zenmelin.PostCommentsState
import zenmelin.PostDetailsState
import com.evrinex.core.zenmeLin.interactor.GetPostDetails
import com.evrinex.core.zenmeLin.interactor.MarkPostAsRead
import com.evrinex.core.zenmeLin.interactor.ReportPost
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.like.LikePost
import com.evrinex.core.like.UnlikePost
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class PostDetailsViewModel(
	private val getPostDetails: GetPostDetails,
	private val likePost: LikePost,
	private val unLikePost: UnlikePost,
	private val getFlagReasons: GetFlagReasons,
	private val reportPost: ReportPost,
	private val commentsManager: CommentPresenter,
	private val markPostAsRead: MarkPostAsRead,
	private val permissionsManager: PermissionsManager,
) : BaseViewModel() {
	/**
	 * Stays empty until buildItems runs, and readers that index into it either guard on isNotEmpty
	 * or rely on it already being built.
	 */
	private val list = mutableListOf<PostCommentsState>()
	private val _contentListLiveData = MutableLiveData<PostDetailsState>()
	val contentListLiveData: LiveData<PostDetailsState> = _contentListLiveData
	/**
	 * These mirror the presenter's flows, and asLiveData collects them only while the LiveData has
	 * active observers.
	 */
	val commentCountLiveData = commentsManager.countFlow
		.asLiveData()

	val likeCountLiveData = commentsManager.itemsFlow
		.asLiveData()

	val commentsState = commentsManager.actionFlow
		.asLiveData()

	/**
	 * Filled by loadFlagReasons, and whether it is empty decides if the post's flag menu is
	 * visible.
	 */
	val flagReasons = mutableListOf<FlagReason>()
	var post: Post? = null
		private set

	/**
	 * Each permission is read once, on first access, and kept for the ViewModel's lifetime.
	 */
	val canComment by lazy { permissionsManager.canCreateComments(false) }
	private val isCommentsEnable by lazy { permissionsManager.isCommentsEnabled(false) }
	private val showRate by lazy { permissionsManager.isCanReadPostRate() }
	private val canLike by lazy { permissionsManager.isCanLikePost() }
	private val isFlagEnabled by lazy { permissionsManager.isFlagEnable() }

	/**
	 * Receives the already toggled post, so isLiked being true means the like request is sent. The
	 * stored post and row 0 change only on success. On failure an Error state is posted and the
	 * stored post keeps its old like count.
	 */
	private fun syncLike(post: Post) {
		viewModelScope.launch {
			val result = if (post.isLiked) {
				likePost.invoke(post.id)
			} else {
				unLikePost.invoke(post.id)
			}
			when (result) {
				is ExecutionResult.ApiError ->
					_contentListLiveData.postValue(
						PostDetailsState.Error(result.modifiedResponse)
					)

				is ExecutionResult.NetworkError ->
					_contentListLiveData.postValue(
						PostDetailsState.Error(result.errorMessage)
					)

				is ExecutionResult.Success -> {
					// Read from the previously stored post before it is replaced.
					val canBeFlagged = this@PostDetailsViewModel.post?.canBeFlagged ?: false
					this@PostDetailsViewModel.post = post
					list[0] = PostCommentsState.PostContent(
						post,
						showRate, canLike, isFlagEnabled && canBeFlagged,
						canBeFlagged && flagReasons.isNotEmpty()
					)
					_contentListLiveData.postValue(
						PostDetailsState.PostDetailsLoaded(list.toList())
					)
				}
			}
		}
	}

	/**
	 * Builds the toggled copy before any request. A liked post with 5 likes becomes unliked with
	 * 4, and an unliked post with null likes becomes liked with 1. Nothing happens while post is
	 * null.
	 */
	fun onLikeClicked() {
		val updatedPost = if (post?.isLiked == true) {
			post?.copy(likes = post?.likes?.minus(1), isLiked = false)
		} else {
			post?.copy(likes = (post?.likes ?: 0) + 1, isLiked = true)
		}
		updatedPost?.let { syncLike(updatedPost) }

	}

	/**
	 * The fifth argument, which loadFlagReasons shows is isMenuVisible, needs both loaded reasons
	 * and a flaggable post. A null comment count is shown as a header of 0.
	 */
	private fun buildItems(post: Post) {
		val isPostFlagged = post.canBeFlagged
		list.clear()
		list.add(
			PostCommentsState.PostContent(
				post,
				showRate, canLike,
				isFlagEnabled && isPostFlagged,
				flagReasons.isNotEmpty() && isPostFlagged
			)
		)
		if (isCommentsEnable) {
			list.add(PostCommentsState.CommentsHeader(post.comments ?: 0))
		}
	}

	/**
	 * Uses the parcelled post when present and otherwise fetches by id. Loading is set
	 * synchronously before any work starts.
	 */
	fun loadFromArguments(bundle: Bundle?) {
		val post: Post? = if (bundle != null) {
			// From API 33 the typed getParcelable is used. Older versions cast instead, which
			// yields null for a non-Post value.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				bundle.getParcelable("post_item_extra", Post::class.java)
			} else {
				@Suppress("DEPRECATION")
				bundle.getParcelable<Parcelable>("post_item_extra") as? Post
			}
		} else {
			null
		}
		val postId = bundle?.getString("post_id_extra")
		_contentListLiveData.value = PostDetailsState.Loading
		viewModelScope.launch {
			// With neither extra, nothing loads and the state stays Loading, though the count
			// observation below still starts.
			if (post == null) {
				// Without a passed post, everything is loaded by its id.
				if (postId != null) {
					// loadPost and markPostAsRead launch their own coroutines and return at once,
					// so awaitAll waits only for the flag reasons and the comment page. postId
					// must be numeric, because toLong throws otherwise.
					val tasks = listOf(
						async { loadPost(postId) },
						async { markPostAsRead(postId.toLong()) },
						async { loadFlagReasons() },
						async { fetchComments(postId.toLong()) }
					)
					tasks.awaitAll()
				}
			} else {
				this@PostDetailsViewModel.post = post
				// The rows exist before the parallel work, so loadFlagReasons can update row 0 as
				// soon as the reasons arrive.
				buildItems(post)

				val tasks = listOf(
					async { markPostAsRead(post.id) },
					async { loadFlagReasons() },
					async { fetchComments(post.id) }
				)
				tasks.awaitAll()
				commentsManager.setCommentCount(post.comments)
				_contentListLiveData.value = PostDetailsState.PostDetailsLoaded(list.toList())
			}
			// Suspends for as long as the count flow keeps emitting, so it has to be the last
			// step.
			observeCommentCount()
		}
	}

	/**
	 * On success this stores the post, seeds the comment count, rebuilds the rows and publishes
	 * them. On error it replaces the whole state with Error.
	 */
	private fun loadPost(postId: String) {
		viewModelScope.launch {
			val result = getPostDetails.invoke(postId)

			_contentListLiveData.value = when (result) {
				is ExecutionResult.ApiError -> {
					PostDetailsState.Error(result.modifiedResponse)
				}

				is ExecutionResult.NetworkError -> {
					PostDetailsState.Error(result.errorMessage)
				}

				is ExecutionResult.Success -> {
					post = result.data
					commentsManager.setCommentCount(post?.comments)
					buildItems(result.data)
					PostDetailsState.PostDetailsLoaded(list.toList())
				}
			}
		}
	}

	/**
	 * A failure overwrites whatever is showing with an Error state. Success only sets markedAsRead
	 * on the stored copy, without republishing the rows.
	 */
	private fun markPostAsRead(postId: Long) {
		viewModelScope.launch {
			val markAsReadResult = markPostAsRead.invoke(postId)
			when (markAsReadResult) {
				is ExecutionResult.ApiError -> _contentListLiveData.postValue(
					PostDetailsState.Error(
						markAsReadResult.modifiedResponse
					)
				)

				is ExecutionResult.NetworkError -> _contentListLiveData.postValue(
					PostDetailsState.Error(
						markAsReadResult.errorMessage
					)
				)

				is ExecutionResult.Success -> post =
					post?.copy(markedAsRead = true)
			}
		}
	}

	/**
	 * Skipped when flagging is disabled. A failed request is ignored and the earlier reasons stay.
	 * When rows exist, row 0's menu visibility is recomputed and published.
	 */
	private suspend fun loadFlagReasons() {
		if (isFlagEnabled) {
			val result = getFlagReasons.invoke()
			if (result is ExecutionResult.Success) {
				flagReasons.clear()
				flagReasons.addAll(result.data)
				if (list.isNotEmpty()) {
					(list[0] as? PostCommentsState.PostContent)?.let {
						list[0] = it.copy(isMenuVisible = flagReasons.isNotEmpty() && post?.canBeFlagged == true)
						_contentListLiveData.value = PostDetailsState.PostDetailsLoaded(list.toMutableList())
					}
				}
			}
		}
	}

	/**
	 * No comments request is made when comments are disabled.
	 */
	private suspend fun fetchComments(postId: Long) {
		if (isCommentsEnable) {
			commentsManager.loadCommentsPage(postId)
		}
	}

	// Keeps the post and the comments header in step with the comment count.
	private suspend fun observeCommentCount() {
		// Counts that arrive before the rows are built are dropped. Index 1 is written only when
		// comments are enabled, which is exactly when the header row exists.
		commentsManager.countFlow.collect { count ->
			if (list.isNotEmpty()) {
				post = post?.copy(comments = count)
				if (isCommentsEnable) {
					list[1] = PostCommentsState.CommentsHeader(count)
				}
				_contentListLiveData.value = PostDetailsState.PostDetailsLoaded(list.toMutableList())
			}
		}
	}

	fun loadMoreComments() {
		viewModelScope.launch {
			commentsManager.loadNextPage()
		}
	}

	/**
	 * A null post is ignored. Success publishes PostReported with the reported post, which
	 * replaces the loaded rows state.
	 */
	fun reportPostContent(content: Post?, flagBody: FlagBody) {
		if (content == null) {
			return
		}
		viewModelScope.launch {
			_contentListLiveData.value = when (val result = reportPost.invoke(content.id, flagBody)) {
				is ExecutionResult.ApiError -> PostDetailsState.Error(result.modifiedResponse)
				is ExecutionResult.NetworkError -> PostDetailsState.Error(result.errorMessage)
				is ExecutionResult.Success -> PostDetailsState.PostReported(post = content)
			}
		}
	}

	/**
	 * This and the methods below pass UI events straight to the comment presenter. None of them
	 * touch the rows list or contentListLiveData.
	 */
	fun postComment(message: String) {
		commentsManager.postComment(message)
	}

	fun onCommentEdit(commentId: Long, content: String?) {
		commentsManager.replyToComment(commentId, content)
	}

	fun onCommentFlag(flagBody: FlagBody, comment: Comment) {
		commentsManager.submitFlag(flagBody, comment)
	}

	fun onCommentTapped(comment: Comment) {
		commentsManager.deleteComment(comment)
	}

	fun onRetry() {
		commentsManager.resetItems()
	}

	fun onCommentsReload() {
		commentsManager.cancelPending()
	}

	fun onCommentVote(commentId: Long, message: String?) {
		commentsManager.markFlagged(commentId, message)
	}

	fun onCommentClicked(item: CommentUIModel) = commentsManager.loadReplies(item)

	fun onCommentLikeToggle(commentId: Long, message: String?) = commentsManager.toggleLike(commentId, message)

	fun onCommentDelete(commentId: Long, message: String?) = commentsManager.showDeleteConfirm(commentId, message)
}
