package validation

import com.evrinex.core.oppmantodo.model.ActionTheme

/**
 * Outcome of the create / edit to-do form: the themes to pick from, field errors, a general
 * message, or Done with the saved to-do's id.
 */
sealed class ValidationResult {
    data object Loading : ValidationResult()
    data class Themes(val themes: List<ActionTheme>) : ValidationResult()
    data class Errors(val errors: List<FieldError>) : ValidationResult()
    data class Message(val message: String?) : ValidationResult()
    data class Done(val todo: Any?) : ValidationResult()
}
