package participants

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.util.SingleLiveEvent

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.data.user.manager.PermissionsManager

import kotlinx.coroutines.launch

class ParticipantsViewModel(
    private val getParticipants: GetParticipants,
    private val permissionsManager: PermissionsManager,
) : ParticipantUrls() {

    val resultState = MutableLiveData<ParticipantsResult>()
    private var refreshState = SingleLiveEvent<Any>()
    private var pagingState = SingleLiveEvent<Any>()

    /**
     * Each call launches a new coroutine in viewModelScope, cancelled when the ViewModel is
     * cleared; the outcome goes to resultState.
     */
    fun loadParticipants(
        type: MessageInputState,
        id: Long,
        paginationCursor: String? = null
    ) = viewModelScope.launch {
        resultState.setValue(
            getParticipants.execute(
                participantsPath(type = type, id = id),
                1,
                paginationCursor
            ).run {
                // API and network failures both become Error, differing only in which message
                // field is passed; the message may be null.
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
}
