/*
 * Loads one leaderboard and pages through its ranks, publishing each outcome to LiveData fields
 * the UI observes. Both loaders launch in viewModelScope and branch on the three ExecutionResult
 * cases. Success data goes to leaderboardState or rankingsState, and API or network failures both
 * end up as a string in errorState.
 */
package app.leaderboards.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.interactor.GetLeaderboardById
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Rank
import kotlinx.coroutines.launch

class LeaderboardDetailViewModel(
    private val ranksUseCase: GetRanks,
    private val leaderboardByIdUseCase: GetLeaderboardById
) : BaseViewModel() {

    val leaderboardState = MutableLiveData<Leaderboard>()
    val rankingsState = MutableLiveData<List<Rank>>()
    val errorState = MutableLiveData<String>()
    var page = 1
    val endOfRankingsEvent = SingleLiveEvent<Unit>()

    fun loadLeaderboard(id: String) = viewModelScope.launch {
        when (val result = leaderboardByIdUseCase.execute(id)) {
            is ExecutionResult.Success -> leaderboardState.value = result.data
            is ExecutionResult.ApiError -> errorState.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorState.value = result.errorMessage
        }
    }

    fun loadRanks(id: String, filters: List<String>, page: Int) = viewModelScope.launch {
        val result = ranksUseCase.execute(id, filters, page)
        // The parameter shadows the field, so the qualified this is needed. A failed request for
        // page 3 sets the field to 2, while successes and page 1 failures leave it unchanged.
        if (result !is ExecutionResult.Success && page > 1) this@LeaderboardDetailViewModel.page = page - 1
        when (result) {
            is ExecutionResult.Success -> {
                // An empty later page calls clearValue on endOfRankingsEvent and leaves
                // rankingsState holding the previous page. An empty first page is still published
                // as an empty list.
                if (page > 1 && result.data.isEmpty()) {
                    endOfRankingsEvent.clearValue()
                } else {
                    rankingsState.value = result.data
                }
            }
            is ExecutionResult.NetworkError -> errorState.value = result.errorMessage
            is ExecutionResult.ApiError -> errorState.value = result.modifiedResponse
        }
    }

}
