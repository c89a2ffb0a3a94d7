/*
 * Loads the task programs through the use case and publishes the outcome as an ItemsFetchState for
 * observers; the state changes only when reload is called and a result arrives.
 */
package app.usertasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.uistate.ItemsFetchState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.interactor.GetTaskPrograms
import kotlinx.coroutines.launch

class TaskProgramsViewModel(
    private val getTaskPrograms: GetTaskPrograms
): BaseViewModel() {
    private val mutableState = MutableLiveData<ItemsFetchState>()
    val state: LiveData<ItemsFetchState> = mutableState

    private fun loadPrograms() = viewModelScope.launch {
        val result = getTaskPrograms.execute()
        // Success passes its data into Completed; either error kind becomes Error with its
        // message, or an empty string when the message is null.
        mutableState.value = when (result) {
            is ExecutionResult.Success -> ItemsFetchState.Completed(result.data)
            is ExecutionResult.ApiError -> ItemsFetchState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> ItemsFetchState.Error(result.errorMessage ?: "")
        }
    }

    fun reload() {
        loadPrograms()
    }

}
