package app.todo3

import validation.FieldError
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel

/**
 * Only one state is active at a time. Loading carries no data.
 */
sealed class TodoState {
  object Loading : TodoState()
  data class TodoData(val todoUIModel: TodoUIModel) : TodoState()
  data class ValidationErrors(val errors: List<FieldError>) : TodoState()
  data class TodoEdited(val todo: TodoUIModel) : TodoState()
  /**
   * message may be null.
   */
  data class Error(val message: String?) : TodoState()
}
