/*
 * Loads one FAQ group by label through the GetFAQGroup use case on viewModelScope and publishes
 * the outcome as a UiState on result. On success each item becomes a UI model, and otherwise the
 * error text is passed on.
 */
package faq.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.faq2.FaqItemFactory
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.faq.interactor.GetFAQGroup
import kotlinx.coroutines.launch
import ui.state.UiState

class FaqViewModel(private val groupUseCase: GetFAQGroup) : ViewModel() {
    private val mutableResult = SingleLiveEvent<UiState>()
    val result: LiveData<UiState> = mutableResult

    fun loadFaqGroup(label: String?) = viewModelScope.launch {
        // A null label ends the coroutine without emitting, so observers keep whatever state they
        // last received.
        label ?: return@launch
        mutableResult.value = when (val groupResult = groupUseCase.execute(label)) {
            is ExecutionResult.Success -> UiState.Success(groupResult.data.map { faqItem -> FaqItemFactory.toFaqItem(faqItem) })
            is ExecutionResult.ApiError -> UiState.Error(message = groupResult.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(message = groupResult.errorMessage)
        }
    }
}
