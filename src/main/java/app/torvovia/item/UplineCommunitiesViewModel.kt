/*
 * Lists upline communities as checkable entries and sends the checked community ids for one item.
 * restoreState reads the item id and any preselected ids, then calls load for an unfiltered list.
 * search reloads with a debounced query, and toggleSelection flips one entry and republishes.
 * checkedCommunityIds outlives every reload, so selections survive searches and each fresh list is
 * marked from it. saveAccess reports success through events and failures through state.
 */
package app.torvovia.item

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.sharing.state.CommunityAccessItem
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.GetUplineCommunities
import com.evrinex.core.community.model.Community
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UplineCommunitiesViewModel(
    private val uplineCommunities: GetUplineCommunities,
    private val updateCommunityAccess: UpdateCommunityAccess,
) : ViewModel() {

    /**
     * A SingleLiveEvent, so each posted state is delivered as a one-off event to the observer.
     */
    private val mutableState = SingleLiveEvent<UiState<List<CommunityAccessItem>>>()
    val state: LiveData<UiState<List<CommunityAccessItem>>> = mutableState
    val events = SingleLiveEvent<Unit>()

    private var searchJob: Job? = null
    private var searchQuery: String? = null
    /**
     * Working list behind the UI. Every emission is a toList copy, so later edits here do not
     * alter lists already published.
     */
    private val communities: MutableList<CommunityAccessItem> = mutableListOf()
    private val checkedCommunityIds = mutableSetOf<Long>()
    /**
     * Starts at 0, which stays if the Bundle is null. A Bundle without the key sets it to null,
     * and saveAccess then sends nothing. A non-numeric string makes toLong throw.
     */
    private var itemId: Long? = 0

    fun restoreState(bundle: Bundle?) {
        bundle?.run {
            itemId = getString("dl_item_name_extra")?.toLong()
            // Ids arrive as strings and are parsed to Long; duplicates collapse in the set.
            getStringArrayList("PRESELECTED_COMMUNITY_IDS_EXTRA")?.let {
                if (it.isNotEmpty()) {
                    checkedCommunityIds.addAll(it.map { id -> id.toLong() })
                }
            }
        }
        // Runs even for a null Bundle, so the list is always fetched once.
        load()
    }

    fun search(query: String, withDelay: Boolean = true) {
        loadCommunities(query, withDelay)
    }
    fun load() {
        // Clearing searchQuery means load always fetches with an empty query. It also ensures a
        // following search with any query, even an empty one, is not skipped as a repeat.
        reset()
        viewModelScope.launch {
            mutableState.postValue(UiState.Loading)
            when (val result = uplineCommunities(searchQuery.orEmpty())) {
                is ExecutionResult.Success<List<Community>> -> {
                    val newStateItems = appendCommunities(result.data)
                    mutableState.postValue(UiState.Loaded(newStateItems))
                }
                is ExecutionResult.ApiError -> mutableState.postValue(UiState.Error<Nothing>(result.modifiedResponse))
                is ExecutionResult.NetworkError -> mutableState.postValue(UiState.Error<Nothing>(result.errorMessage))
            }
        }
    }

    private fun loadCommunities(query: String, withDelay: Boolean) {
        // A repeated query is ignored, even when the earlier request failed. For example,
        // search("ab") twice sends one request.
        if (searchQuery == query) return
        searchQuery = query
        // Cancelling the running search means only the latest query publishes a result;
        // cancellation can land during delay or the request.
        searchJob?.takeIf { it.isActive }?.cancel()
        searchJob = viewModelScope.launch {
            mutableState.postValue(UiState.Loading)
            // Debounce typing before querying
            if (withDelay) {
                delay(200)
            }
            when (val result = uplineCommunities(query)) {
                is ExecutionResult.Success<List<Community>> -> {
                    // The old list is cleared only on success. During loading or after an error,
                    // communities still holds the previous entries, and toggleSelection acts on
                    // them.
                    communities.clear()
                    mutableState.postValue(UiState.Loaded(appendCommunities(result.data)))
                }
                is ExecutionResult.ApiError -> mutableState.postValue(UiState.Error<Nothing>(result.modifiedResponse))
                is ExecutionResult.NetworkError -> mutableState.postValue(UiState.Error<Nothing>(result.errorMessage))
            }
        }
    }

    private fun appendCommunities(data: List<Community>): List<CommunityAccessItem> {
        communities.addAll(data.toCheckableItems())
        return communities.toList()
    }

    /**
     * Each entry's checked flag comes from checkedCommunityIds, so selections made under another
     * query reappear when a community shows up again.
     */
    private fun List<Community>.toCheckableItems(): List<CommunityAccessItem> {
        return map { CommunityAccessItem.SelectableCommunity(it, checkedCommunityIds.contains(it.id)) }
    }

    private fun reset() {
        communities.clear()
        searchQuery = null
    }

    /**
     * Errors are set with value rather than posted, so this relies on viewModelScope resuming on
     * the main thread.
     */
    private fun sendAccessUpdate(id: Long, teamIds: List<Long>) {
        viewModelScope.launch {
            when (val result = updateCommunityAccess(id, teamIds)) {
                is ExecutionResult.Success -> events.postValue(Unit)
                is ExecutionResult.ApiError -> mutableState.value = UiState.Error<Nothing>(result.modifiedResponse)
                is ExecutionResult.NetworkError -> mutableState.value = UiState.Error<Nothing>(result.errorMessage)
            }
        }
    }

    /**
     * Matches by community id in the current list. It returns silently if the id is absent or the
     * entry is not selectable. Example: unchecked id 5 becomes checked, 5 joins the set, and the
     * whole list is republished as Loaded.
     */
    fun toggleSelection(item: CommunityAccessItem) {
        val position = communities.indexOfFirst { it.community.id == item.community.id }
        if (position == -1) return
        val community = communities[position] as? CommunityAccessItem.SelectableCommunity ?: return

        val shouldCheck = !community.isChecked
        val updatedItem = community.copy(isChecked = shouldCheck)
        if (updatedItem.isChecked) {
            checkedCommunityIds.add(community.community.id)
        }else {
            checkedCommunityIds.remove(community.community.id)
        }
        communities[position] = updatedItem
        mutableState.postValue(UiState.Loaded(communities.toList()))
    }

    /**
     * Sends the set as it stands, including ids not in the visible list. An empty set sends an
     * empty list.
     */
    fun saveAccess() {
        itemId?.let {
            sendAccessUpdate(it, checkedCommunityIds.toList())
        }
    }

}
