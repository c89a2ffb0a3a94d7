/*
 * Holds one to-do item read from a Bundle and completes it through CompleteTodoItem. It logs
 * analytics first, then publishes Loading followed by Success or Error on result. loadTodoItem
 * must run before completeItem, since completeItem reads the lateinit model.
 */
package app.todo4

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlinx.coroutines.launch
import ui.state.UiState

class TodoItemViewModel(private val completeTodoItem: CompleteTodoItem, private val toDoItemsAnalytics: ToDoItemsAnalytics) : ViewModel() {

    private val resultSource = SingleLiveEvent<UiState>()
    val result: LiveData<UiState> = resultSource

    private lateinit var todoItemModel: TodoUIModel

    fun completeItem() {
        // With no itemId, nothing is launched and result emits nothing.
        todoItemModel.itemId?.run {
            viewModelScope.launch {
                toDoItemsAnalytics.completeTodoItem(todoItemModel.getAnalyticsParams())
                resultSource.value = UiState.Loading

                // this@run is the item id. The when has no else branch, so each ExecutionResult
                // kind must map to a UiState here.
                val result = when (val completeTodoItemResult = completeTodoItem(this@run)) {
                    is ExecutionResult.ApiError -> UiState.Error(
                        message = completeTodoItemResult.modifiedResponse,
                    )
                    is ExecutionResult.Success -> UiState.Success(Unit)
                    is ExecutionResult.NetworkError -> UiState.Error(message = completeTodoItemResult.errorMessage)
                }

                resultSource.value = result
            }
        }
    }

    fun loadTodoItem(bundle: Bundle?) {
        bundle?.run {
            val todoModel = when {
                // From API 33 the typed getParcelable is used; older versions fetch a plain
                // Parcelable and cast it, giving null on a wrong type.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    getParcelable("todo_item_extra", TodoUIModel::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    getParcelable<Parcelable>("todo_item_extra") as? TodoUIModel
                }
            }
            if (todoModel != null) {
                todoItemModel = todoModel
                return
            }
        }
        throw UnsupportedOperationException("Should pass todo model")
    }
}
