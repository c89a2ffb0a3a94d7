/*
 * Declines a single to-do item. readTodoItem must run first to take the item from the screen's
 * extras. decline then logs an analytics event, posts Loading, and reports Error or Success(Unit)
 * through state.
 */
package todo

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlinx.coroutines.launch
import ui.state.UiState

class DeclineTodoViewModel(
    private val declineTodoItem: DeclineTodoItem,
    private val toDoItemsAnalytics: ToDoItemsAnalytics
) : ViewModel() {

    private val mutableState = SingleLiveEvent<UiState>()
    val state: LiveData<UiState> = mutableState
    /**
     * Calling decline before readTodoItem has set this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var todoItemModel: TodoUIModel

    fun decline() {
        // An item with a null itemId does nothing and posts no state.
        todoItemModel.itemId?.let {
            viewModelScope.launch {
                // The analytics event is logged before the request, whatever its outcome.
                toDoItemsAnalytics.declineTodoItem(todoItemModel.getAnalyticsParams())
                mutableState.value = UiState.Loading
                when (val result = declineTodoItem(todoItemId = it)) {
                    is ExecutionResult.ApiError -> {
                        mutableState.value = UiState.Error(message = result.modifiedResponse)
                    }
                    is ExecutionResult.NetworkError -> {
                        mutableState.value = UiState.Error(message = result.errorMessage)
                    }
                    is ExecutionResult.Success -> {
                        mutableState.value = UiState.Success(Unit)
                    }
                }
            }
        }
    }

    fun readTodoItem(extras: Bundle?) {
        extras?.let { bundle ->
            val todo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "todo_item_extra",
                    TodoUIModel::class.java
                )
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable("todo_item_extra") as? TodoUIModel
            }
            if (todo != null) {
                todoItemModel = todo
                return
            }
        }
        throw UnsupportedOperationException("Should pass todo model")
    }
}
