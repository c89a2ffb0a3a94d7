package app.velterel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.TodoItemMapper
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.LoadContactRelatedTodos
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.state.UiState

class VelteRelViewModel(
    private val loadContactRelatedTodos: LoadContactRelatedTodos,
) : ViewModel() {
    private var nextUrl: String? = null
    private lateinit var contactId: String
    private var loadJob: Job? = null
    private var pageJob: Job? = null

    private val mutableState: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val todos = mutableListOf<TodoUIModel>()

    val state: LiveData<UiState> = mutableState

    private fun appendResponse(response: TodoListResponse): List<TodoUIModel> {
        val nowTime = System.currentTimeMillis()
        todos.addAll(response.todoList.map { TodoItemMapper.toUiModel(it, nowTime) })
        nextUrl = response.nextUrl
        if (todos.isNotEmpty() && !nextUrl.isNullOrBlank()) {
            todos.add(TodoUIModel.empty)
        }
        return todos.toList()
    }

    private fun removeLoadingMarker() {
        // Removes the last entry only when it is the marker, so with no marker present the list is
        // unchanged.
        if (todos.lastOrNull() == TodoUIModel.empty) {
            todos.removeAt(todos.lastIndex)
        }
    }

    fun loadNextPage() {
        // Does nothing while nextUrl is null: before any load, after the last page, or after a
        // failed page.
        nextUrl?.let { url ->
            pageJob = viewModelScope.launch {
                removeLoadingMarker()
                nextUrl = null
                mutableState.value = when (val result = loadContactRelatedTodos(url)) {
                    is ExecutionResult.Success -> {
                        UiState.Success(data = appendResponse(result.data))
                    }

                    is ExecutionResult.ApiError -> UiState.Error(
                        message = result.modifiedResponse,
                        data = todos.toList(),
                    )

                    is ExecutionResult.NetworkError -> UiState.Error(
                        message = result.errorMessage,
                        data = todos.toList(),
                    )
                }
            }
        }
    }

    fun refresh() {
        // A running refresh is left to finish. A page load is cancelled so it cannot append to the
        // list that is about to be cleared.
        if (loadJob?.isActive == true) return
        pageJob?.cancel()
        loadJob = viewModelScope.launch {
            nextUrl = null
            todos.clear()
            mutableState.value = UiState.Loading
            mutableState.value = when (val result = loadContactRelatedTodos(contactId, "new")) {
                is ExecutionResult.Success -> {
                    UiState.Success(data = appendResponse(result.data))
                }

                is ExecutionResult.ApiError -> UiState.Error(
                    message = result.modifiedResponse,
                    data = listOf<TodoUIModel>(),
                )

                is ExecutionResult.NetworkError -> UiState.Error(
                    message = result.errorMessage,
                    data = listOf<TodoUIModel>(),
                )
            }
        }
    }

    /**
     * Throws UnsupportedOperationException when the bundle, its contact parcelable or the
     * contact's id is missing. On API 33 and up the typed getParcelable is used; older versions
     * cast the untyped result.
     */
    fun readArguments(arguments: Bundle?) {
        val contact = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getParcelable("contact_extra", ContactUIModel::class.java)
                } else {
                    arguments?.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
                }
                ) ?: throw UnsupportedOperationException("Should pass contact data")
        contactId = contact.id ?: throw UnsupportedOperationException("Should pass contact data")
    }

    fun updateContact(contact: ContactUIModel) {
        todos.forEachIndexed { index, todo ->
            todos[index] = if (todo.contact?.id == contact.id) {
                todo.copy(contact = todo.contact?.copy(markTypes = contact.markTypes))
            } else if (todo.relatedUser?.id == contact.relatedUserId) {
                todo.copy(relatedUser = todo.relatedUser?.copy(markTypes = contact.markTypes))
            } else {
                todo
            }
        }
    }

    fun publishTodos() {
        mutableState.value = UiState.Success(todos.toList())
    }
}
