package app.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.contacts.mapping.TodoItemMapper
import app.util.SingleLiveEvent
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

class TodoViewModel : ViewModel() {
    private val todoItemsState = SingleLiveEvent<List<TodoUIModel>>()
    val todoItems: LiveData<List<TodoUIModel>> = todoItemsState

    fun loadTodoItems(stateBundle: Bundle?) {
        val widget = stateBundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("widget_extra", Widget.TodoWidget::class.java)
            else
                @Suppress("DEPRECATION") it.getParcelable("widget_extra") as? Widget.TodoWidget
        }

        this.todoItemsState.postValue(widget?.data?.items?.map { TodoItemMapper.map(it) })
    }

    fun updateTodoItem(stateBundle: Bundle?) {
        if (stateBundle == null) return

        val todoItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            stateBundle.getParcelable("todo_item_extra", TodoUIModel::class.java)
        else
            @Suppress("DEPRECATION") stateBundle.getParcelable("todo_item_extra") as? TodoUIModel

        if (todoItem != null) {
            val currentItems = todoItemsState.value?.toMutableList()
            currentItems?.let { list ->
                val index = list.indexOfFirst { it.itemId == todoItem.itemId }
                // An id that is not in the list leaves it unchanged, but the list is still
                // republished.
                if (index != -1) {
                    list[index] = todoItem
                }
            }
            todoItemsState.postValue(currentItems?.toList() ?: emptyList())
        }
    }

    fun removeTodoItem(stateBundle: Bundle?) {
        val todoItemId = stateBundle?.getString("todo_item_id_extra")
        val currentItems = todoItemsState.value

        // With a null bundle the id is null, so only items whose itemId is null would be removed.
        todoItemsState.postValue(currentItems?.filter { it.itemId != todoItemId } ?: emptyList())
    }

}
