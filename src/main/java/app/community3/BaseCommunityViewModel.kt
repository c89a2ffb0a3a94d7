/*
 * Keeps a paged list of community items and publishes it through `state`, while `events` signals
 * finished actions. A subclass supplies the actual request by overriding `fetchCommunities`. It
 * calls `super` to emit Loading and passes the result to `onCommunitiesLoaded`. Join and leave
 * mark the matching item as loading, publish the list, call the interactor in `viewModelScope`,
 * and hand the outcome to `onJoinResult` or `onLeaveResult`. `page`, `hasMore` and `items` are
 * shared by the result handlers, `loadNextPage` and `reload`, which resets them before fetching
 * again.
 */
package app.community3

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.core.community.model.ParticipationStatus
import kotlinx.coroutines.launch
import app.state.UiState

abstract class BaseCommunityViewModel(
    private val interactors: CommunityInteractors
) : BaseViewModel() {

    protected val mutableState = MutableLiveData<UiState<List<CommunityItem>>>()
    protected val mutableEvents = SingleLiveEvent<Unit>()
    /**
     * One-based page counter: `onCommunitiesLoaded` replaces the list when it is 1 and appends
     * when it is greater.
     */
    protected var page = 1
    /**
     * Set from the last successful page: true when that page came back empty; `loadNextPage` only
     * advances while it is false.
     */
    private var hasMore = false
    /**
     * After a non-empty page the list ends with one `isLoader` placeholder, which is removed
     * before the next page's items are appended.
     */
    protected var items = mutableListOf<CommunityItem>()

    val state: LiveData<UiState<List<CommunityItem>>> = mutableState
    val events: LiveData<Unit> = mutableEvents

    open fun onCreate(arguments: Bundle? = null) {
        fetchCommunities()
    }

    /**
     * Only the first item whose community id matches is replaced with a copy; a null `status`
     * keeps the current participation status, and no match changes nothing.
     */
    protected fun updateParticipantStatus(
        id: Long,
        status: ParticipationStatus? = null,
        loading: Boolean
    ) {
        items.find { it.community?.id == id }
            ?.let {
                it.community = it.community?.copy(
                    isParticipantStatusLoading = loading,
                    participationStatus = status ?: it.community?.participationStatus
                )
            }
    }

    /**
     * Only emits Loading, and only when `shouldLoad` is true; `loadNextPage` passes false so the
     * current list stays on screen.
     */
    protected open fun fetchCommunities(shouldLoad: Boolean = true) {
        if (shouldLoad) {
            mutableState.value = UiState.Loading
        }
    }

    protected fun onCommunitiesLoaded(response: ExecutionResult<List<Community>>) {
        // Errors on later pages carry the current items so the list stays visible; a first-page
        // error carries only the message.
        mutableState.value = when (response) {
            is ExecutionResult.ApiError -> if (page > 1) {
                UiState.Error(response.modifiedResponse, items)
            } else {
                UiState.Error(response.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> if (page > 1) {
                UiState.Error(response.errorMessage, items)
            } else {
                UiState.Error(response.errorMessage)
            }
            is ExecutionResult.Success -> {
                // Example: page 1 with 10 results gives 10 items plus a loader (11); page 2 with 5
                // drops the loader and gives 15 plus a new loader (16).
                if (page == 1) {
                    items.clear()
                } else {
                    items.removeAll { it.isLoader }
                }
                items.addAll(response.data.map {
                    CommunityItem(
                        community = it
                    )
                })
                // An empty page sets the flag to true and adds no loader, so `loadNextPage` stops
                // advancing.
                hasMore = response.data.isEmpty()
                if (!hasMore) {
                    items.add(CommunityItem(isLoader = true))
                }
                UiState.Loaded(items)
            }
        }
    }

    /**
     * On errors only the loading flag is cleared and the old status stays; on success the returned
     * status is applied and an event is posted.
     */
    protected open fun onJoinResult(id: Long, response: ExecutionResult<ParticipationStatus>) {
        mutableState.value = when (response) {
            is ExecutionResult.ApiError -> {
                updateParticipantStatus(id, loading = false)
                UiState.Error(response.modifiedResponse, items)
            }
            is ExecutionResult.NetworkError -> {
                updateParticipantStatus(id, loading = false)
                UiState.Error(response.errorMessage, items)
            }
            is ExecutionResult.Success -> {
                updateParticipantStatus(id, response.data, loading = false)
                mutableEvents.postValue(Unit)
                UiState.Loaded(items)
            }
        }
    }

    /**
     * A successful leave removes the community's item from the list instead of updating its
     * status.
     */
    protected open fun onLeaveResult(id: Long, response: ExecutionResult<ParticipationStatus>) {
        mutableState.value = when (response) {
            is ExecutionResult.ApiError -> {
                updateParticipantStatus(id, loading = false)
                UiState.Error(response.modifiedResponse, items)
            }
            is ExecutionResult.NetworkError -> {
                updateParticipantStatus(id, loading = false)
                UiState.Error(response.errorMessage, items)
            }
            is ExecutionResult.Success -> {
                items.removeAll { it.community?.id == id }
                mutableEvents.postValue(Unit)
                UiState.Loaded(items)
            }
        }
    }

    fun reload() {
        // A reload during an in-flight Loading state returns without touching `page` or `items`.
        if (mutableState.value is UiState.Loading) {
            return
        }
        page = 1
        hasMore = false
        // A fresh list is assigned instead of clearing the old one, and the empty Loaded state
        // emitted next refers to it.
        items = mutableListOf()
        mutableState.value = UiState.Loaded(items)
        fetchCommunities()
    }

    /**
     * The loading flag is published before the suspending call so the item can show progress; the
     * result handler, which subclasses may override, clears it.
     */
    fun joinCommunity(id: Long) = viewModelScope.launch {
        updateParticipantStatus(id, loading = true)
        mutableState.value = UiState.Loaded(items)
        val result = interactors.joinCommunity(id)
        onJoinResult(id, result)
    }

    fun leaveCommunity(id: Long) = viewModelScope.launch {
        updateParticipantStatus(id, loading = true)
        mutableState.value = UiState.Loaded(items)
        val result = interactors.leaveCommunity(id)
        onLeaveResult(id, result)
    }

    fun loadNextPage() {
        if (!hasMore) {
            // `page` is incremented first because `fetchCommunities` reads it to choose the page
            // to request.
            page++
            fetchCommunities(false)
        }
    }
}
