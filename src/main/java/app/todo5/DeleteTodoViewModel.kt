package app.todo5

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlinx.coroutines.launch
import ui.state.UiState

class DeleteTodoViewModel(
    private val deleteTodoItem: DeleteTodoItem
) : ViewModel() {


    /**
     * Reading this before `loadTodoItem` has set it throws `UninitializedPropertyAccessException`.
     */
    private lateinit var todoItemModel: TodoUIModel

    private val mutableState = SingleLiveEvent<UiState>()
    val state: LiveData<UiState> = mutableState

    fun deleteTodo() {
        // A null `itemId` sends no request and emits no state.
        todoItemModel.itemId?.run {
            viewModelScope.launch {
                mutableState.value = UiState.Loading
                // `this@run` is the item id taken from the model.
                val response = deleteTodoItem(this@run)
                mutableState.value = when (response) {
                    is ExecutionResult.ApiError -> UiState.Error(message = response.modifiedResponse)
                    is ExecutionResult.NetworkError -> UiState.Error(message = response.errorMessage)
                    is ExecutionResult.Success -> UiState.Success(Unit)
                }
            }
        }
    }

    fun loadTodoItem(bundle: Bundle?) {
        // On API 33 and later the typed `getParcelable` is used; older versions use the untyped
        // call with a safe cast, so a wrong type yields null.
        bundle?.run {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                "todo_item_extra",
                TodoUIModel::class.java
            ) else getParcelable<Parcelable>("todo_item_extra") as? TodoUIModel)
        }?.apply { todoItemModel = this } ?: run {
            throw UnsupportedOperationException("Should pass todo model")
        }
    }
}
