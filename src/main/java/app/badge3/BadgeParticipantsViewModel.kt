/*
 * Pages through one badge's participants and publishes them as one list headed by the badge
 * itself. addBadge must be called first: it puts the header at the front, posts Loading and
 * fetches the current page. Each successful page updates the header count and appends
 * participants. Unless the page was empty, it also ends the list with a loader item for loadMore
 * to follow. A failure posts Error and steps the page back, so the same page is requested again.
 */
package app.badge3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import badgemodel.BadgeListItem
import app.mediapicker.BaseViewModel
import app.state.UiState
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.interactor.GetBadgeParticipants
import com.evrinex.core.participants.model.Participants
import kotlinx.coroutines.launch

class BadgeParticipantsViewModel(
    private val getParticipants: GetBadgeParticipants
) : BaseViewModel() {

    val participantsLiveData = MutableLiveData<UiState<List<BadgeListItem>>>()

    private val items = mutableListOf<BadgeListItem>()
    private var page = 1

    // Set once a page comes back empty; no further pages are requested after that
    private var hasMore = false

    private fun fetchParticipants(id: Long) = viewModelScope.launch {
        // Captured before the suspending call, so the rollback on error undoes this request's
        // page.
        val requestedPage = page
        participantsLiveData.value =
            when (val result = getParticipants(id, requestedPage)) {
                is ExecutionResult.Success -> mapParticipants(result.data)
                is ExecutionResult.ApiError -> UiState.Error<Nothing>(result.modifiedResponse)
                    .also { if (requestedPage > 1) page = requestedPage - 1 }
                is ExecutionResult.NetworkError -> UiState.Error<Nothing>(result.errorMessage)
                    .also { if (requestedPage > 1) page = requestedPage - 1 }
            }
    }

    private fun mapParticipants(participants: Participants): UiState<List<BadgeListItem>> {
        // Depends on addBadge having placed the header first; any other first item makes this cast
        // throw.
        val badge = items.firstOrNull() as BadgeListItem.HeaderItem?
        badge?.count = participants.totalItems
        // The previous page's trailing loader is dropped before appending, so at most one loader
        // ends the list.
        items.removeAll { it is BadgeListItem.LoaderItem }
        items.addAll(participants.participants.map { BadgeListItem.ParticipantItem(it) })

        hasMore = participants.participants.isEmpty()

        if (!hasMore) {
            items.add(BadgeListItem.LoaderItem)
        }

        return UiState.Loaded(items.toList())
    }

    fun loadMore(id: Long) {
        if (!hasMore) {
            page += 1
            fetchParticipants(id)
        }
    }

    fun addBadge(badge: BadgeItem) {
        items.add(BadgeListItem.HeaderItem(badge))

        participantsLiveData.value = UiState.Loading

        badge.id?.let {
            fetchParticipants(it)
        }
    }
}
