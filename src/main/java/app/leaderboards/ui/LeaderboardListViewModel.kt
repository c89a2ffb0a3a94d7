/*
 * Pages through leaderboards for a list screen and forwards community selections, both through
 * LiveData the UI observes. Each page request ends in one of three ways: a new list in
 * leaderboardsState, an end-of-list signal, or an error string in errorState.
 */
package app.leaderboards.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.interactor.GetLeaderboards
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

class LeaderboardListViewModel(
    private val leaderboardsUseCase: GetLeaderboards,
    private val permissionsManager: PermissionsManager
) : BaseViewModel() {

    val leaderboardsState = MutableLiveData<List<Leaderboard>>()
    val errorState = MutableLiveData<String>()
    var page = 1
    val endOfListEvent = SingleLiveEvent<Unit>()

    val communityIdEvent = SingleLiveEvent<Long>()

    fun loadLeaderboards(page: Int) = viewModelScope.launch {
        val result = leaderboardsUseCase.invoke(page = page)
        // Only failures past page 1 touch the field, stepping it back one; for example, a failed
        // page 4 leaves it at 3. The qualified this is needed because the parameter has the same
        // name.
        if (result !is ExecutionResult.Success && page > 1) this@LeaderboardListViewModel.page = page - 1
        when (result) {
            is ExecutionResult.Success -> {
                // An empty page after the first goes to endOfListEvent instead of replacing
                // leaderboardsState, so observers keep the last list they received.
                if (page > 1 && result.data.isEmpty()) {
                    endOfListEvent.clearValue()
                } else {
                    leaderboardsState.value = result.data
                }
            }
            is ExecutionResult.ApiError -> errorState.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorState.value = result.errorMessage
        }
    }

    fun selectCommunity(communityId: Long) {
        // Without permission to read another profile, the selection is dropped and no event is
        // emitted.
        if (!permissionsManager.canReadOtherProfile()) return

        communityIdEvent.value = communityId
    }
}
