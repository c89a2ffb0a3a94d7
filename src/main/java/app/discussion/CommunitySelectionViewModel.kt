/*
 * Keeps the user's communities, each with a checked flag, alongside a list of selected ids. It
 * publishes the whole list as Loaded after every change. restoreSelection must run first: it takes
 * the saved ids, then fetches and marks each community checked when its id is among them. Toggle,
 * clear and select-all update both the flags and the id list, so the two stay in step.
 */
package app.discussion

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.GetAllMyCommunities
import com.evrinex.core.community.model.Community
import kotlinx.coroutines.launch
import app.state.UiState

class CommunitySelectionViewModel(private val getAllMyCommunities: GetAllMyCommunities) :
    BaseViewModel() {

    private val state = MutableLiveData<UiState<Any?>>()
    /**
     * Replaced outright, not merged, by restoreSelection, clearSelection and selectAll, so callers
     * holding selectedCommunityIds keep the old list.
     */
    private var selectedIds = mutableListOf<String>()
    private var communities = mutableListOf<Community>()

    val uiState: LiveData<UiState<Any?>> get() = state

    val selectedCommunityIds: List<String>
        get() = selectedIds

    /**
     * pos indexes the loaded list; before loading finishes the list is empty and any pos throws
     * IndexOutOfBoundsException.
     */
    fun toggleCommunity(pos: Int) {
        val community = communities[pos]
        community.isChecked = !community.isChecked
        when (community.isChecked) {
            true -> selectedIds.add(community.hydraId)
            // remove drops only the first matching id.
            false -> selectedIds.remove(community.hydraId)
        }
        state.value = UiState.Loaded(communities)
    }

    fun restoreSelection(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            it.getStringArrayList("selected_community_extra_id")?.let { ids -> selectedIds = ids }
        }
        loadCommunities()
    }

    fun clearSelection() {
        selectedIds = mutableListOf()
        communities.forEach { it.isChecked = false }
        state.value = UiState.Loaded(communities)
    }

    fun selectAll() {
        selectedIds = communities.map { it.hydraId }.toMutableList()
        communities.forEach { it.isChecked = true }
        state.value = UiState.Loaded(communities)
    }

    private fun loadCommunities() = viewModelScope.launch {
        state.value = UiState.Loading
        val communityList = when (val result = getAllMyCommunities()) {
            is ExecutionResult.Success -> {
                val list = result.data.toMutableList()
                // Reads the ids set by restoreSelection; saved ids with no matching fetched
                // community stay in the selection.
                list.forEach { it.isChecked = selectedCommunityIds.contains(it.hydraId) }
                communities = list
                UiState.Loaded(communities)
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")

            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
        state.value = communityList
    }
}
