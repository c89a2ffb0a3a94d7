package app.todo.edit

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.contacts.mapping.TodoItemMapper
import app.torvefen.todo.PersonalTodoViewModel
import app.todo3.TodoState
import validation.FieldError
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.CreatePersonalTodo
import com.evrinex.core.oppmantodo.interactor.EditPersonalTodo
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.model.PersonalToDo
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

class PersonalTodoEditViewModel(
    private val editPersonalTodo: EditPersonalTodo,
    loadActionThemes: LoadActionThemes,
    createPersonalTodo: CreatePersonalTodo,
    translationsManager: TranslationsManager
) : PersonalTodoViewModel(
    loadActionThemes, createPersonalTodo, translationsManager
) {

    private val mutableResult = SingleLiveEvent<TodoState>()
    val result2: LiveData<TodoState> = mutableResult

    private lateinit var todoData: TodoUIModel

    override fun validateTime(startTime: Long, endTime: Long): FieldError? {
        // A start time equal to the existing reminder passes without the parent's checks, so
        // keeping the current reminder is accepted even if those checks would reject it.
        return if (todoData.remindAt != null && startTime == todoData.remindAt!!.time) {
            null
        } else {
            super.validateTime(startTime, endTime)
        }
    }

    override suspend fun createTodo(ptd: PersonalToDo) {
        mutableResult.postValue(TodoState.Loading)

        // A missing itemId is passed as an empty string.
        val result = editPersonalTodo(todoData.itemId ?: "", ptd)

        val state = when (result) {
            is ExecutionResult.Success<*> -> TodoState.TodoEdited(result.data.let { TodoItemMapper.map(it as TodoItem) })
            is ExecutionResult.ApiError -> {
                mapApiError(result)
            }

            is ExecutionResult.NetworkError -> TodoState.Error(result.errorMessage)
        }

        mutableResult.postValue(state)
    }

    /**
     * Violations become field errors only when at least one has a non-blank propertyPath.
     * Otherwise, including a null or empty list, modifiedResponse is shown as a general error.
     */
    private fun mapApiError(result: ExecutionResult.ApiError): TodoState {
        val keys = result.error?.violations

        val someViolationsExists = keys != null && keys.any {
            !it.propertyPath.isNullOrBlank()
        }

        return if (keys != null && keys.isNotEmpty() && someViolationsExists) {
            TodoState.ValidationErrors(
                mapViolations(
                    result.error?.violations ?: emptyList()
                )
            )
        } else {
            TodoState.Error(result.modifiedResponse)
        }
    }

    fun loadFromBundle(extras: Bundle?) {
        if (extras != null) {
            val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                extras.getParcelable(
                    "todo_item_extra", TodoUIModel::class.java
                )
            else
                extras.getParcelable("todo_item_extra") as? TodoUIModel
            if (bundle != null) {
                todoData = bundle
                mutableResult.postValue(TodoState.TodoData(bundle))
                return
            }
        }
        throw UnsupportedOperationException("Should pass todo data")
    }
}
