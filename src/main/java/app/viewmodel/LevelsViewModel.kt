/*
 * Fetches level groups for a date range and the details of one level, publishing each as UiState
 * LiveData. Grouped results are flattened into a list of header and level rows for display, while
 * details are published as the use case returns them. Neither call emits a Loading state.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dashboard.state.LevelListItem
import app.mediapicker.BaseViewModel
import app.state.UiState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.newlevel.interactor.GetGroupedLevels
import com.evrinex.core.newlevel.interactor.GetLevelDetails
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelGroup
import kotlinx.coroutines.launch

class LevelsViewModel(
    private val getGroupedLevelsUseCase: GetGroupedLevels,
    private val getLevelDetailsUseCase: GetLevelDetails
) : BaseViewModel() {

    private val _levels = MutableLiveData<UiState<List<LevelListItem>>>()
    val levels: LiveData<UiState<List<LevelListItem>>> = _levels

    private val _details = MutableLiveData<UiState<LevelItem>>()
    val details: LiveData<UiState<LevelItem>> = _details

    fun loadGroupedLevels(fromDate: Long?, toDate: Long?) = viewModelScope.launch {
        // If either bound is missing, the request is skipped and levels keeps its previous state.
        if (fromDate == null || toDate == null) return@launch

        when (val result = getGroupedLevelsUseCase(fromDate, toDate)) {
            is ExecutionResult.Success -> mapToListItems(result.data)
            is ExecutionResult.ApiError -> _levels.value = UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> _levels.value = UiState.Error(result.errorMessage)
        }

    }

    fun loadLevelDetails(eventId: Long?, levelId: Long?, levelGroupId: Long?) = viewModelScope.launch {
        // All three ids are required; if any is null, nothing is requested or published.
        if (eventId == null || levelId == null || levelGroupId == null) return@launch
        when (val result = getLevelDetailsUseCase(eventId, levelId, levelGroupId)) {
            is ExecutionResult.Success -> _details.value = UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> _details.value = UiState.Error<Nothing>(result.modifiedResponse)
            is ExecutionResult.NetworkError -> _details.value = UiState.Error<Nothing>(result.errorMessage)
        }
    }

    // Publishes nothing if any group has no title
    private fun mapToListItems(groups: List<LevelGroup>) {
        val list = mutableListOf<LevelListItem>()
        // Each group adds one Header and then one non-grid Level row per level. For example, a
        // group "Gold" with two levels and a group "Silver" with one give five rows: Header,
        // Level, Level, Header, Level.
        for (group in groups) {
            // The return exits mapToListItems itself, so rows already built for earlier groups are
            // discarded as well.
            val title = group.title ?: return
            list += LevelListItem.Header(title)
            group.levels.forEach { level ->
                list += LevelListItem.Level(level, isGridItem = false)
            }
        }
        _levels.value = UiState.Loaded(list)
    }
}
