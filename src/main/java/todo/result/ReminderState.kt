package todo.result

import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import java.util.Date

/**
 * Error holds a nullable message. Failure holds an untyped list of errors.
 */
sealed class ReminderState {
    object Loading : ReminderState()
    data class Success(val todoUIModel: TodoUIModel) : ReminderState()
    data class Error(val message: String?) : ReminderState()
    class Failure(val errors: List<*>) : ReminderState()
    data class RemindData(val selectedDate: Date?) : ReminderState()
}
