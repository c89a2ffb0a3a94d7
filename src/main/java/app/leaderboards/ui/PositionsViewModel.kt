/*
 * Loads pages of positions for a leaderboard within a community and filter set, publishing results
 * to LiveData the UI observes. A non-empty page or an empty first page fills positionsState. An
 * empty later page calls clearValue on endOfPositionsEvent. API or network failures write a
 * message to errorState.
 */
package app.leaderboards.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.interactor.GetPositions
import com.evrinex.core.leaderboards.model.Position
import kotlinx.coroutines.launch

class PositionsViewModel(
    private val positionsUseCase: GetPositions
) : BaseViewModel() {

    val positionsState = MutableLiveData<List<Position>>()
    val errorState = MutableLiveData<String>()
    var page = 1
    val endOfPositionsEvent = SingleLiveEvent<Unit>()


    fun loadPositions(leaderboardId: String, communityId: Long, filters: List<String>, page: Int) = viewModelScope.launch {
        val result = positionsUseCase.execute(leaderboardId, communityId, filters, page)
        // A failed page beyond the first sets the page field to one less than the requested page,
        // for example 5 to 4. Page 1 failures leave the field untouched.
        if (result !is ExecutionResult.Success && page > 1) this@PositionsViewModel.page = page - 1
        when (result) {
            is ExecutionResult.Success -> {
                if (page > 1 && result.data.isEmpty()) {
                    endOfPositionsEvent.clearValue()
                } else {
                    positionsState.value = result.data
                }
            }
            is ExecutionResult.NetworkError -> errorState.value = result.errorMessage
            is ExecutionResult.ApiError -> errorState.value = result.modifiedResponse
        }
    }
}
