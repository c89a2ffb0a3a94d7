/*
 * Keeps a local list of selectable labels and publishes it, sorted by title, as a UiState through
 * result. updateLabels replaces the list with copies of the given items. addLabel skips blank
 * titles and titles already in the list, then calls the AddLabel interactor. On success it appends
 * the returned label as checked. Errors are published as UiState.Error without changing the list.
 */
package app.labelselector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import labelselection.LabelSelectableUI
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.AddLabel
import kotlinx.coroutines.launch
import ui.state.UiState

class LabelViewModel(private val addLabel: AddLabel) : ViewModel() {

    private val resultState = MutableLiveData<UiState>()
    val result: LiveData<UiState> = resultState

    private val labels = mutableListOf<LabelSelectableUI>()

    fun addLabel(label: String) {
        if (label.isBlank()) return
        // A label with the same title is already in the list
        if (labels.any { it.contactLabel.title == label }) return
        viewModelScope.launch {
            resultState.value =
                when (val execute = addLabel.invoke(label)) {
                    is ExecutionResult.ApiError -> UiState.Error(message = execute.modifiedResponse)
                    is ExecutionResult.NetworkError -> UiState.Error(message = execute.errorMessage)
                    is ExecutionResult.Success -> {
                        labels.add(LabelSelectableUI(contactLabel = execute.data, isChecked = true))
                        UiState.Success(labels.sortedBy { it.contactLabel.title })
                    }
                }
        }
    }

    fun setLabelSelected(label: LabelSelectableUI, checked: Boolean) {
        // Changes the item in place and publishes no new state, so observers of result are not
        // notified.
        label.isChecked = checked
    }

    fun updateLabels(labels: List<LabelSelectableUI>) {
        this.labels.clear()
        // Stores copies, so later isChecked changes on these items leave the caller's objects
        // unchanged.
        this.labels.addAll(labels.map { it.copy() })
        resultState.value = UiState.Success(this.labels.sortedBy { it.contactLabel.title })
    }
}
