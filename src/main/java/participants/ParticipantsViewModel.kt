/*
 * Loads participants through GetParticipants in two ways: loadParticipants publishes one
 * first-page result to resultState, while initialize, search and loadMore build a paged list in
 * listState. Between calls the paged flow keeps list type and id, current page and rows loaded so
 * far. search resets these and cancels the running load, and loadMore raises the page and appends.
 */
package participants

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.state.UiState
import app.util.SingleLiveEvent

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.User
import com.evrinex.data.user.manager.PermissionsManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ParticipantsViewModel(
    private val getParticipants: GetParticipants,
    private val permissionsManager: PermissionsManager,
) : ParticipantUrls() {

    val resultState = MutableLiveData<ParticipantsResult>()
    private var refreshState = SingleLiveEvent<Any>()
    private var pagingState = SingleLiveEvent<Any>()

    fun loadParticipants(
        type: MessageInputState,
        id: Long,
        paginationCursor: String? = null
    ) = viewModelScope.launch {
        // Always page 1; each execution outcome maps onto one ParticipantsResult case.
        resultState.setValue(
            getParticipants.execute(
                participantsPath(type = type, id = id),
                1,
                paginationCursor
            ).run {
                when (this) {
                    is ExecutionResult.Success -> {
                        ParticipantsResult.Success(data = this.data)
                    }

                    is ExecutionResult.ApiError -> {
                        ParticipantsResult.Error(message = this.modifiedResponse)
                    }

                    is ExecutionResult.NetworkError -> {
                        ParticipantsResult.Error(message = this.errorMessage)
                    }
                }
            }
        )
    }

    // The paged, searchable list of ParticipantsListScreen: who it belongs to, the page reached
    // and the rows loaded so far (ending in a loader row while more pages remain).
    private val listState = MutableLiveData<UiState<List<ParticipantItem>>>()
    private var listType = MessageInputState.UNKNOWN
    private var listId = 0L
    private var page = 1
    private val loadedItems = mutableListOf<ParticipantItem>()
    private var pageJob: Job? = null

    fun getState(): LiveData<UiState<List<ParticipantItem>>> = listState

    /** Reads whose participants to list from the screen's extras and loads the first page. */
    fun initialize(extras: Bundle?) {
        // Without the community extra, type and id keep earlier values, UNKNOWN and 0 at first,
        // giving an empty path.
        if (extras?.containsKey("community_id_extra") == true) {
            listType = MessageInputState.COMMUNITY
            listId = extras.getLong("community_id_extra")
        }
        search("")
    }

    /** Starts again from the first page, filtered by name (a blank query lists everyone). */
    fun search(query: String) {
        // The cancelled job stops at ensureActive, so a slower earlier query cannot add rows after
        // the reset.
        pageJob?.cancel()
        page = 1
        loadedItems.clear()
        pageJob = loadPage(query)
    }

    fun loadMore(query: String) {
        page++
        pageJob = loadPage(query)
    }

    private fun loadPage(query: String) = viewModelScope.launch {
        // Only page 1 shows full loading; later pages keep the current rows on screen.
        if (page == 1) listState.value = UiState.Loading
        val result = getParticipants.execute(participantsPath(listType, listId), page, query.ifBlank { null })
        // Throws if cancelled meanwhile, so a superseded load changes neither page, rows nor
        // state.
        ensureActive()
        // Example: loadMore moves page 2 to 3; if page 3 fails, page returns to 2 and the next
        // loadMore requests 3 again.
        if (result !is ExecutionResult.Success && page > 1) page--
        listState.value = when (result) {
            is ExecutionResult.Success -> {
                // Removed before appending, so at most one loader row exists and it is always
                // last.
                loadedItems.remove(ParticipantItem.LoaderItem)
                loadedItems.addAll(result.data.participants.map { it.toProfile() }.toItems())
                // Size counts profile rows only here. Example: with 20 rows a page and totalItems
                // 45, a loader follows 20 and 40 rows but not 45; an empty page also stops paging.
                if (loadedItems.size < result.data.totalItems && result.data.participants.isNotEmpty()) {
                    loadedItems.add(ParticipantItem.LoaderItem)
                }
                // A copy, so later appends cannot change a list already handed out.
                UiState.Loaded(loadedItems.toList())
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
        }
    }

    /**
     * Fields User lacks become null or defaults; missing scores and provisioning flag become 0 and
     * false.
     */
    private fun User.toProfile() = Profile(
        hydraId = hydraId.orEmpty(), id = id, countryCode = countryCode, stateCode = stateCode,
        email = email, firstName = firstName, lastName = lastName, langCode = languageCode,
        lastLogin = lastLogin, scores = scores ?: 0, cover = cover, avatar = avatar,
        isEmailVerified = null, isActivated = null, isRulesAgreed = null, externalId = externalId,
        provisioningMember = isProvisioningMember ?: false, online = isOnline, fullName = fullName,
        permissions = permissions, badges = null, userDataAttributes = null, level = null,
        assistantIcon = null, useProfilePicture = true, profileTabs = emptyList(),
        contactCard = null, relatedContactCard = null
    )
}
