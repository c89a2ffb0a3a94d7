/*
 * Loads the reward details for one level and publishes them as a UI state. The level uuid comes
 * from the screen arguments and the user id from the current profile. The use case runs in the
 * view-model scope, and its success, API error or network error result becomes one loaded or error
 * state on the result LiveData.
 */
package app.levels

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.rewards.GetRewardDetails
import com.evrinex.data.profile.CurrentProfileManager
import kotlinx.coroutines.launch
import app.state.UiState
import app.mediapicker.BaseViewModel

internal class RewardDetailsViewModel(
    private val getRewardDetails: GetRewardDetails,
    private val currentProfileManager: CurrentProfileManager,
) : BaseViewModel() {

    private val resultLiveData = MutableLiveData<UiState<*>>()

    val result: LiveData<UiState<*>>
        get() = resultLiveData

    fun loadFromArguments(bundle: Bundle) {
        val levelUuid = bundle.getString("uuid_extra")
        val userId = currentProfileManager.getCurrentUser()?.id

        loadRewardDetails(levelUuid = levelUuid, userId = userId)
    }

    private fun loadRewardDetails(levelUuid: String?, userId: Long?) = viewModelScope.launch {
        // If the uuid argument is missing or no user is signed in, nothing is posted, so observers
        // see no state at all, not even an error.
        if (levelUuid == null || userId == null) return@launch

        val result = getRewardDetails.invoke(uuid = levelUuid, userId = userId)

        val uiState = when (result) {
            is ExecutionResult.Success -> UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
        }
        // setValue is allowed here because viewModelScope runs on the main dispatcher by default.
        resultLiveData.setValue(uiState)
    }
}
