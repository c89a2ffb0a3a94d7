package todo.reminder

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.TodoItemMapper
import app.date.DateUtils
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.SetupTodoReminderTime
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import todo.result.ReminderState
import validation.FieldError
import validation.FieldType.DATE
import validation.FieldType.TIME

class TodoReminderViewModel(
    private val setupTodoReminderTime: SetupTodoReminderTime,
    private val translationsManager: TranslationsManager,
) : ViewModel() {

    private val resultLiveData: SingleLiveEvent<ReminderState> = SingleLiveEvent()
    val liveData: LiveData<ReminderState> = resultLiveData

    /**
     * Reading this before loadTodoFromBundle succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var todoData: TodoUIModel

    @Suppress("TooGenericExceptionThrown")
    fun loadTodoFromBundle(extras: Bundle?) {
        if (extras != null) {
            // API 33 added the typed getParcelable overload; older versions use the deprecated one
            // with a cast.
            val todo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("todo_item_extra", TodoUIModel::class.java)
            } else {
                @Suppress("DEPRECATION") extras.getParcelable("todo_item_extra") as? TodoUIModel
            }

            if (todo != null) {
                todoData = todo

                resultLiveData.postValue(ReminderState.RemindData(todoData.remindAt))
                return
            }
        }
        throw UnsupportedOperationException("Should pass todo data")
    }

    fun saveReminderTime(time: Long?) {
        // When validation fails, it has already posted the Failure state, so nothing more is done
        // here.
        if (validateReminderTime(time)) {
            // A null time with a null remindAt also matches, so this ends here without a request.
            if (time == todoData.remindAt?.time) {
                resultLiveData.postValue(ReminderState.Success(todoData))
                return
            }
            viewModelScope.launch {
                resultLiveData.postValue(ReminderState.Loading)
                val reminderTime = time?.let {
                    DateUtils.formatRequestDate(it)
                }
                // A missing itemId is sent as an empty string.
                val result = setupTodoReminderTime(reminderTime, todoData.itemId ?: "")

                resultLiveData.postValue(
                    when (result) {
                        is ExecutionResult.ApiError -> toErrorState(result)
                        is ExecutionResult.Success -> {
                            ReminderState.Success(TodoItemMapper.toUiModel(result.data))
                        }

                        is ExecutionResult.NetworkError -> {
                            ReminderState.Error(result.errorMessage)
                        }
                    },
                )
            }
        }
    }

    /**
     * Only the first violation on remind_at becomes a TIME field error, carrying its message or
     * empty text. Any other API error shows modifiedResponse.
     */
    private fun toErrorState(result: ExecutionResult.ApiError): ReminderState {
        val violation =
            result.error?.violations?.firstOrNull { it.propertyPath == REMIND_AT_FILED_NAME }
        return if (violation != null) {
            ReminderState.Failure(
                listOf(FieldError(TIME, violation.message.orEmpty())),
            )
        } else {
            ReminderState.Error(result.modifiedResponse)
        }
    }

    /**
     * The checks run in order and stop at the first failure, so at most one error is posted; a
     * null time is not checked and passes. Example: with now at 1,000,000 ms the threshold is
     * 2,800,000, so a time of 2,000,000 fails as too early. A due date of 10,000,000 rejects any
     * time from 8,200,000 up.
     */
    private fun validateReminderTime(time: Long?): Boolean {
        val errors = mutableListOf<FieldError>()

        if (time != null) {
            // The 30-minute margin means a reminder must lie more than half an hour in the future.
            val nowWithDelay = System.currentTimeMillis() + SECONDS_IN_30
            val isReminderAfterCurrentTime = nowWithDelay < time
            val dueDateTime = todoData.expireAt
            val isDueDateSpecified = dueDateTime != null
            // True when there is no due date or when the reminder falls more than 30 minutes
            // before it.
            val isReminderAfterDueDate =
                dueDateTime == null || time < dueDateTime.time - SECONDS_IN_30

            if (time <= 0) {
                errors.add(
                    FieldError(
                        DATE,
                        translationsManager.getTranslatedValue(
                            R.string.error_field_is_required,
                        ),
                    ),
                )
            } else if (isDueDateSpecified && !isReminderAfterDueDate) {
                errors.add(
                    FieldError(
                        TIME,
                        translationsManager.getTranslatedValue(
                            R.string.error_todo_time_before_expiration,
                        ),
                    ),
                )
            } else if (!isReminderAfterCurrentTime) {
                errors.add(
                    FieldError(
                        TIME,
                        translationsManager.getTranslatedValue(
                            R.string.error_todo_time_is_invalid,
                        ),
                    ),
                )
            }
        }

        if (errors.isNotEmpty()) {
            resultLiveData.postValue(ReminderState.Failure(errors))
        }

        return errors.isEmpty()
    }

    companion object {
        private const val REMIND_AT_FILED_NAME = "remind_at"

        // 30 minutes in milliseconds
        private val SECONDS_IN_30 = TimeUnit.MINUTES.toMillis(30)
    }
}
