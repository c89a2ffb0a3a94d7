/*
 * Concrete community list that requests available communities page by page and routes each result
 * into the base class's paging logic. Unlike the base class, a successful leave updates the item's
 * status in place and keeps it in the list. `refreshOnIntent` posts an event and reloads from page
 * 1 when an intent carries the update flag.
 */
package app.community3

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.community.model.ParticipationStatus
import kotlinx.coroutines.launch
import app.state.UiState

class CommunityViewModel(
    private val interactors: CommunityInteractors
) : BaseCommunityViewModel(interactors) {

    override fun fetchCommunities(shouldLoad: Boolean) {
        // `super` emits Loading when `shouldLoad` is true; the coroutine then reads the current
        // `page`.
        super.fetchCommunities(shouldLoad)
        viewModelScope.launch {
            val result = interactors.getAvailableCommunities(page)
            onCommunitiesLoaded(result)
        }
    }

    override fun onLeaveResult(id: Long, response: ExecutionResult<ParticipationStatus>) {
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
                // The item stays in the list with the status returned by the leave call.
                updateParticipantStatus(id, response.data, loading = false)
                mutableEvents.postValue(Unit)
                UiState.Loaded(items)
            }
        }
    }

    fun refreshOnIntent(intent: Intent?) {
        // A null intent or extras, or a missing or false flag, does nothing; `reload` itself
        // returns early if a load is in progress.
        intent?.extras?.getBoolean("update_communities_extra", false)?.let {
            if (it) {
                mutableEvents.postValue(Unit)
                reload()
            }
        }
    }
}
