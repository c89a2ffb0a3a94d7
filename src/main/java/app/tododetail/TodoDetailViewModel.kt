package app.tododetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import contactmapping.toEventUI
import app.contacts.mapping.TodoItemMapper
import ui.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.model.ActivitiesResponse
import com.evrinex.core.oppmantodo.interactor.LoadTodoItemDetails
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TodoDetailViewModel(
    private val loadTodoItemDetails: LoadTodoItemDetails,
    private val toDoItemsAnalytics: ToDoItemsAnalytics,
    private val screenViewAnalytics: ScreenViewAnalytics,
    private val loadActivityHistory: LoadActivityHistory,
    private val deleteActivityEvent: DeleteActivityEvent,
    private val baseUrl: String
) : ViewModel() {

    private val todoLoadingLiveEvent = SingleLiveEvent<UiState>()

    fun getTodoLoadingStateLive(): LiveData<UiState> = todoLoadingLiveEvent

    private val draftLoadedLiveEvent = SingleLiveEvent<UiState>()

    fun getDraftLoadingStateLive(): LiveData<UiState> = draftLoadedLiveEvent

    /**
     * This is set only by readArguments. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var todoId: String
    private var screenTitle: String? = null

    // Job to remember latest started
    private var todoDetailsJob: Job? = null

    fun loadTodoDetails() {
        // Skipping the call while a load is running prevents parallel requests and duplicated
        // Loading/result posts.
        if (todoDetailsJob?.isActive == true) return

        todoDetailsJob = viewModelScope.launch {
            todoLoadingLiveEvent.postValue(UiState.Loading)
            val result = loadTodoItemDetails(todoId)
            val state = when (result) {
                is ExecutionResult.Success<*> -> UiState.Success(
                    data = TodoItemMapper.map(result.data as TodoItem)
                )
                is ExecutionResult.NetworkError ->
                    UiState.Error(message = result.errorMessage)
                is ExecutionResult.ApiError ->
                    UiState.Error(code = result.code, message = result.modifiedResponse)
            }

            todoLoadingLiveEvent.postValue(state)
        }
    }

    // Job to remember latest started
    private var draftLoadJob: Job? = null
    fun loadDraftActivity() {
        if (draftLoadJob?.isActive == true) return

        draftLoadJob = viewModelScope.launch {
            val result = loadActivityHistory.loadByState("draft")
            ((result as? ExecutionResult.Success<*>)?.data as ActivitiesResponse?)
                ?.activities
                ?.firstOrNull { it.todoId == todoId }
                ?.let {
                    draftLoadedLiveEvent.postValue(
                        UiState.Success(toEventUI(it, baseUrl))
                    )
                }
        }
    }

    fun logScreenView(className: String) {
        screenViewAnalytics.logScreenView(
            bundleOf(
                "screen_name" to (screenTitle?.let { "$it ($todoId)" } ?: todoId),
                "screen_class" to className,
                InteractionParam.SECTION.toAnalyticsParam() to InteractionParamValue.SECTION_TORVEFEN_TODOS.toAnalyticsParamValue()
            )
        )
    }

    fun logTodoView(todoUIModel: TodoUIModel) =
        viewModelScope.launch {
            toDoItemsAnalytics.logViewTodoItem(todoUIModel.getAnalyticsParams())
        }

    fun deleteActivity(id: String?) {
        // A null id is ignored. Otherwise the deletion runs in viewModelScope, and its result is
        // not observed.
        id?.let { viewModelScope.launch { deleteActivityEvent.invoke(it) } }
    }

    fun readArguments(arguments: Bundle?) {
        screenTitle = arguments?.getString("todo_item_title_extra")
        // The title is optional, but a missing id throws immediately, so the screen cannot run
        // without one.
        todoId = arguments?.getString("todo_item_id_extra")
            ?: throw UnsupportedOperationException("Should pass todo item data")
    }
}
