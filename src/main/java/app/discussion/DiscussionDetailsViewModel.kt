/*
 * Drives a discussion detail screen. It loads one discussion by id, publishes its load, flag, like
 * and permission states as LiveData, and sends flag, unflag, like, unlike and mark-as-read
 * requests through injected use cases. loadArguments must be called first, because it sets the
 * shared discussionId used by every request and starts both loads. The loaded Discussion is kept
 * in `discussion` and changed in place after successful requests, so later clicks choose flag or
 * unflag and like or unlike from those updated fields.
 */
package app.discussion

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.discussions.DiscussionActionsState
import app.discussions.FlagEvent
import app.likes.LikeState
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.interactor.GetDiscussionById
import com.evrinex.core.discussions.interactor.MarkDiscussionAsRead
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.flag.interactor.FlagDiscussion
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.interactor.UnFlagDiscussion
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.like.LikeDiscussion
import com.evrinex.core.like.UnlikeDiscussion
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

/**
 * Apart from permissionsManager, each constructor argument is a use case called by exactly one
 * private method below.
 */
class DiscussionDetailsViewModel(
    private val permissionsManager: PermissionsManager,
    private val getDiscussionById: GetDiscussionById,
    private val getFlagReasonsUseCase: GetFlagReasons,
    private val flagDiscussionUseCase: FlagDiscussion,
    private val unFlagDiscussionUseCase: UnFlagDiscussion,
    private val likeDiscussionUseCase: LikeDiscussion,
    private val unlikeDiscussionUseCase: UnlikeDiscussion,
    private val markDiscussionAsRead: MarkDiscussionAsRead
) : BaseViewModel() {

    /**
     * Stays 0 until loadArguments runs, and also when the bundle is null or lacks the key; that 0
     * is still passed to the use cases.
     */
    private var discussionId = 0L
    /**
     * Null until the first successful load, so onFlagClicked and onLikeClicked do nothing before
     * then.
     */
    var discussion: Discussion? = null
        private set
    /**
     * Stays empty when flagging is disabled or the reasons request fails, and ShowFlagReasons then
     * carries an empty list.
     */
    private var flagReasons: List<FlagReason> = listOf()

    private val _discussionState = MutableLiveData<UiState<Discussion>>()
    val discussionState: LiveData<UiState<Discussion>> = _discussionState

    private val _flagReasonsState = MutableLiveData<UiState<List<FlagReason>>>()
    val flagReasonsState: LiveData<UiState<List<FlagReason>>> = _flagReasonsState

    private val _flagReasonsEvents = SingleLiveEvent<FlagEvent>()
    val flagReasonsEvents: LiveData<FlagEvent> = _flagReasonsEvents

    private val _flagState = MutableLiveData<UiState<Boolean>>()
    val flagState: LiveData<UiState<Boolean>> = _flagState

    private val _likesState = MutableLiveData<LikeState>()
    val likesState: LiveData<LikeState> = _likesState

    /**
     * Permissions are read once, when the view model is constructed.
     */
    private val _actionsState = MutableLiveData(
        DiscussionActionsState(
            canLikePost = permissionsManager.isCanLikePost(),
            canRate = permissionsManager.isCanReadPostRate(),
            isFlagEnable = permissionsManager.isFlagEnable(),
            commentsEnabled = permissionsManager.isCommentsEnabled(false)
        )
    )

    val actionsState: LiveData<DiscussionActionsState> = _actionsState

    fun loadArguments(bundle: Bundle?) {
        // For example, a bundle holding 42 under this key gives discussionId 42; a null bundle
        // gives 0.
        discussionId = bundle?.getLong("discussion_id_extra") ?: 0L
        // Each load starts its own coroutine, so the discussion and the flag reasons can arrive in
        // either order.
        loadDiscussion()
        loadFlagReasons()
    }

    fun onFlagClicked() {
        discussion?.let { discussion ->
            if (discussion.isFlagged) {
                unflag()
            } else {
                // The screen shows the reasons and returns the user's choice through submitFlag.
                _flagReasonsEvents.value = FlagEvent.ShowFlagReasons(flagReasons)
            }
        }
    }

    fun onLikeClicked() {
        discussion?.let { discussion ->
            if (discussion.isLiked) {
                unlike(discussion)
            } else {
                like(discussion)
            }
        }
    }

    /**
     * Called with the reason picked after a ShowFlagReasons event.
     */
    fun submitFlag(flagBody: FlagBody) = sendFlag(flagBody)

    private fun loadDiscussion() {
        viewModelScope.launch {
            _discussionState.value = UiState.Loading

            _discussionState.value = when (val result = getDiscussionById.execute(discussionId)) {
                is ExecutionResult.Success -> {
                    discussion = result.data
                    // The flag and like states are seeded from the loaded discussion, so both
                    // buttons start from the values it returned.
                    _flagState.value = UiState.Loaded(result.data.isFlagged)
                    _likesState.value = LikeState.Completed(
                        isLiked = result.data.isLiked,
                        likesCount = result.data.likesCount
                    )

                    UiState.Loaded(result.data)
                }

                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            }
            // Runs after the result is published, whatever the outcome; it only skips the request
            // when the loaded discussion already reports markedAsRead.
            markAsRead()
        }
    }

    private fun loadFlagReasons() {
        viewModelScope.launch {
            // When flagging is disabled, flagReasonsState never receives a value.
            if (!permissionsManager.isFlagEnable()) {
                return@launch
            }

            _flagReasonsState.value = UiState.Loading
            _flagReasonsState.value = when (val result = getFlagReasonsUseCase()) {
                is ExecutionResult.Success -> {
                    flagReasons = result.data
                    UiState.Loaded(flagReasons)
                }
                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            }
        }
    }

    private fun sendFlag(flagBody: FlagBody) {
        viewModelScope.launch {
            _flagState.value = UiState.Loading
            _flagState.value = when (val result = flagDiscussionUseCase(discussionId, flagBody)) {
                is ExecutionResult.Success -> {
                    // Only the stored object changes; discussionState is not republished, so the
                    // flag count is read from `discussion` directly. A count of 3 becomes 4.
                    discussion?.let { discussion ->
                        discussion.isFlagged = true
                        discussion.flagsCount++
                    }
                    UiState.Loaded(true)
                }
                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            }
        }
    }

    private fun unflag() {
        viewModelScope.launch {
            _flagState.value = UiState.Loading
            _flagState.value = when (val result = unFlagDiscussionUseCase(discussionId)) {
                is ExecutionResult.Success -> {
                    discussion?.let { discussion ->
                        discussion.isFlagged = false
                        // A count of 4 becomes 3; the Boolean in Loaded reports the new flagged
                        // state.
                        discussion.flagsCount--
                    }
                    UiState.Loaded(false)
                }
                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            }
        }
    }

    // The like count is updated optimistically before the request completes.
    private fun like(discussion: Discussion) = viewModelScope.launch {
        _likesState.value = LikeState.Completed(
            isLiked = true,
            likesCount = discussion.likesCount + 1
        )
        // Observers receive the optimistic Completed value first and then Loading. With 5 likes,
        // that is Completed(true, 6) followed by Loading.
        _likesState.value = LikeState.Loading
        _likesState.value = when (val result = likeDiscussionUseCase(discussion.id)) {
            is ExecutionResult.Success -> {
                // The stored discussion changes only on success, so 5 likes become 6 here.
                discussion.isLiked = true
                discussion.likesCount += 1
                LikeState.Completed(
                    isLiked = discussion.isLiked,
                    likesCount = discussion.likesCount
                )
            }
            is ExecutionResult.ApiError -> LikeState.Error(
                result.modifiedResponse ?: "",
                discussion.isLiked,
                discussion.likesCount
            )
            is ExecutionResult.NetworkError -> LikeState.Error(
                result.errorMessage ?: "",
                discussion.isLiked, discussion.likesCount
            )
        }
    }

    private fun unlike(discussion: Discussion) = viewModelScope.launch {
        // With 6 likes, observers see Completed(false, 5) and then Loading.
        _likesState.value = LikeState.Completed(
            isLiked = false,
            likesCount = discussion.likesCount - 1
        )
        _likesState.value = LikeState.Loading

        _likesState.value = when (val result = unlikeDiscussionUseCase(discussion.id)) {
            is ExecutionResult.Success -> {
                // On success the stored count drops from 6 to 5, and the failure branches publish
                // the unchanged values, as in like.
                discussion.isLiked = false
                discussion.likesCount -= 1
                LikeState.Completed(
                    isLiked = discussion.isLiked,
                    likesCount = discussion.likesCount
                )
            }
            is ExecutionResult.ApiError -> LikeState.Error(
                result.modifiedResponse ?: "",
                discussion.isLiked,
                discussion.likesCount
            )
            is ExecutionResult.NetworkError -> LikeState.Error(
                result.errorMessage ?: "",
                discussion.isLiked, discussion.likesCount
            )
        }
    }

    private fun markAsRead() {
        discussion?.let {
            // This return leaves markAsRead itself, so no coroutine is launched.
            if (it.markedAsRead) return
        }
        viewModelScope.launch {
            when (val result = markDiscussionAsRead(discussionId)) {
                is ExecutionResult.Success -> {
                    // Failures are ignored and nothing is published, so markedAsRead stays false
                    // on the stored discussion.
                    discussion?.markedAsRead = true
                }
                is ExecutionResult.ApiError -> {}
                is ExecutionResult.NetworkError -> {}
            }
        }
    }
}
