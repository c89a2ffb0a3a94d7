/*
 * Runs the invite-link deletion and reports its progress as UiState values for the dialog to
 * observe. deleteInvite takes the id from the bundle, emits Loading, calls DeleteInviteLink and
 * maps the ExecutionResult: both error kinds become Error with their message, and Success becomes
 * Loaded(Unit).
 */
package invite.delete

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.interactor.DeleteInviteLink
import kotlinx.coroutines.launch

class DeleteInviteViewModel(
    private val deleteInviteLink: DeleteInviteLink
) : ViewModel() {

    /**
     * The mutable holder stays private; callers only get the read-only LiveData view below.
     */
    private val _state = SingleLiveEvent<UiState<Unit>>()
    val state :LiveData<UiState<Unit>> = _state

    fun deleteInvite(bundle: Bundle?) {
        // With a null bundle or no id under the key, no coroutine starts and no state is emitted.
        bundle?.getString("invite_link_id_extra")?.let { inviteLinkId ->
            viewModelScope.launch {
                // viewModelScope runs on the main thread, so setting value directly is allowed
                // here, both before and after the suspending call.
                _state.value = UiState.Loading

                when (val result = deleteInviteLink.invoke(inviteLinkId)) {
                 is ExecutionResult.ApiError -> _state.value = UiState.Error(
                     message = result.modifiedResponse
                 )
                 is ExecutionResult.NetworkError ->  _state.value = UiState.Error(
                     message = result.errorMessage
                 )
                 is ExecutionResult.Success -> _state.value = UiState.Loaded(Unit)
             }
            }
        }
    }
}
