/*
 * Gets or creates a conversation with a single user and publishes the outcome once through events,
 * which the contact sheet observes.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConversationViewModel(private val getOrCreateConversation: GetOrCreateConversation) : BaseViewModel() {
	val events = SingleLiveEvent<UiState<Any?>>()

	fun startConversation(userId: String): Job = viewModelScope.launch {
		val response = getOrCreateConversation.execute(ConversationBody(listOf(userId)))
		// Each ExecutionResult case maps to a UiState: Success carries the conversation, and the
		// two error cases carry their message text.
		events.value = when (response) {
			is ExecutionResult.Success -> {
				UiState.Loaded(response.data)
			}

			is ExecutionResult.ApiError -> {
				UiState.Error(response.modifiedResponse)
			}

			is ExecutionResult.NetworkError -> {
				UiState.Error(response.errorMessage)
			}
		}
	}
}
