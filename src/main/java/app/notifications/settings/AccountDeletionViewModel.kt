/*
 * Asks for the account to be deleted and posts the outcome to resultLiveData: Loaded(Unit) on
 * success, or Error carrying the API's modified response or the network error message.
 */
package app.notifications.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.interactor.RequestAccountDeletion
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountDeletionViewModel (
    private val requestAccountDeletion: RequestAccountDeletion,
) : BaseViewModel() {

    private val mutableResult: MutableLiveData<UiState<Any?>> = MutableLiveData()
    val resultLiveData: LiveData<UiState<Any?>> get() = mutableResult

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared. No
     * Loading state is posted first, so observers see only the final result.
     */
    fun deleteAccount(): Job {
        return viewModelScope.launch {
            mutableResult.value = when (val result = requestAccountDeletion()) {
                is ExecutionResult.Success -> {
                    UiState.Loaded(Unit)
                }
                is ExecutionResult.ApiError -> {
                    UiState.Error(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    UiState.Error(result.errorMessage)
                }
            }
        }
    }
}
