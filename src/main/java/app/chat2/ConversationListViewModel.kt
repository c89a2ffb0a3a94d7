/*
 * Loads the whole conversation list in one request, with no paging, and posts a Loaded or Error
 * state read through getConversationsResult.
 */
package app.chat2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.state.ConversationsState
import app.mediapicker.BaseViewModel
import com.evrinex.core.chat.interactor.GetConversations
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.launch

class ConversationListViewModel(private val conversationsUseCase: GetConversations) : BaseViewModel() {

    private val conversationsResult = MutableLiveData<ConversationsState>()

    /**
     * Each call launches a new request, and the last one to finish sets the value; the when
     * subject shadows the field name.
     */
    fun loadConversations() = viewModelScope.launch {
        conversationsResult.value = when (val conversationsResult = conversationsUseCase()) {
            is ExecutionResult.Success -> ConversationsState.Loaded(conversationsResult.data)
            is ExecutionResult.ApiError -> ConversationsState.Error(conversationsResult.modifiedResponse)
            is ExecutionResult.NetworkError -> ConversationsState.Error(conversationsResult.errorMessage)
        }
    }

    fun getConversationsResult() = conversationsResult
}
