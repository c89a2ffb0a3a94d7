package app.detail

import android.util.Patterns
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.config.form.Report

/**
 * A utility class responsible for validating task unit form items and video watch progress.
 *
 * ### Responsibilities:
 * - Validates user inputs (text, email, URL, checkboxes, quizzes) based on item requirements.
 * - Supports strict validation for specific field types using [Patterns] and [Regex].
 * - Provides additional validation for video-based task units requiring full watch progress.
 *
 * ### Usage:
 * - Call [validateItem] to validate individual [DetailsItem] entries based on user input.
 * - Optionally call [validateVideoProgress] to ensure the full video was watched.
 *
 * All validation methods return [ValidationError] values, which are either:
 * - [ValidationError.NoError] (passed)
 * - [ValidationError.FieldError] (e.g., required field, invalid format)
 *
 * Usage Example:
 * ```
 * val item = DetailsItem.ReportDetailsItem(...)
 * val userInput = "john.doe@example.com"
 *
 * val result = FormValidator.validateItem(userInput, item)
 * if (result != ValidationError.NoError) {
 *     // Show error
 * }
 * ```
 *
 * @see DetailsItem
 * @see TaskUnitItem
 * @see ValidationError
 */
object FormValidator {

    /**
     * Validates an email input.
     * - Checks if the value matches a valid email pattern.
     * - Returns [ValidationError.FieldError.RequiredFieldError] if blank and required.
     * - Returns [ValidationError.FieldError.InvalidEmailError] if format is incorrect.
     */
    private fun validateEmail(value: Any?, required: Boolean): ValidationError {
        // Null and non-String values become an empty string, so they count as blank.
        val str = value as? String ?: ""
        val pattern = Patterns.EMAIL_ADDRESS
        // matches requires the whole string to fit the pattern, not just a substring.
        val isValid = pattern.toRegex().matches(str)

        // Blank input is an error only when required. Blank optional input, including whitespace
        // only, passes without a format check.
        return when {
            str.isBlank() && required -> ValidationError.FieldError.RequiredFieldError
            !str.isBlank() && !isValid -> ValidationError.FieldError.InvalidEmailError
            else -> ValidationError.NoError
        }
    }

    /**
     * Validates a URL input.
     * - Checks if the value matches a valid URL pattern.
     * - Returns [ValidationError.FieldError.RequiredFieldError] if blank and required.
     * - Returns [ValidationError.FieldError.InvalidDataError] if format is incorrect.
     */
    private fun validateUrl(value: Any?, required: Boolean): ValidationError {
        val str = value as? String ?: ""
        val pattern = Patterns.WEB_URL
        val isValid = pattern.toRegex().matches(str)

        return when {
            str.isBlank() && required -> ValidationError.FieldError.RequiredFieldError
            !str.isBlank() && !isValid -> ValidationError.FieldError.InvalidDataError
            else -> ValidationError.NoError
        }
    }

    /**
     * Validates a checkbox selection.
     * - Returns [ValidationError.FieldError.RequiredFieldError] if required and unchecked.
     */
    private fun validateCheckbox(value: Any?, required: Boolean): ValidationError {
        return if (required) {
            // Only the Boolean true passes. False, null or the string "true" all fail.
            when (value) {
                true -> ValidationError.NoError
                else -> ValidationError.FieldError.RequiredFieldError
            }
        } else {
            ValidationError.NoError
        }
    }

    /**
     * Validates a list selection (e.g., multi-choice checkboxes, quiz questions).
     * - Returns [ValidationError.FieldError.RequiredFieldError] if required and the list is empty.
     */
    private fun validateList(value: Any?, required: Boolean = true): ValidationError {
        // Quiz items call this with the default required = true, so a quiz always needs an answer.
        return if (required) {
            // A non-List value casts to null and counts as empty. Entries are not checked, so a
            // list holding only nulls passes.
            val list = value as? List<*>
            if (list.isNullOrEmpty()) {
                ValidationError.FieldError.RequiredFieldError
            } else {
                ValidationError.NoError
            }
        } else {
            ValidationError.NoError
        }
    }

    /**
     * Validates a generic [Report] field based on its type.
     * - First checks if the field is required and empty.
     * - Then applies specific validation logic based on the report type.
     */
    private fun validateReport(value: Any?, report: Report): ValidationError {
        return when {
            // This branch runs first for every type, but only null and "" count as empty here. A
            // whitespace-only string falls through to the type checks, and report types with no
            // branch below accept any value.
            report.isRequired && (value == null || value == "") -> ValidationError.FieldError.RequiredFieldError
            report is Report.CheckboxListReport -> validateList(value, report.isRequired)
            report is Report.CheckboxReport -> validateCheckbox(value, report.isRequired)
            report is Report.EmailReport -> validateEmail(value, report.isRequired)
            // Link reports use the checkbox rule: when required, only true passes, which is the
            // default value of OnExternalLinkClick.
            report is Report.LinkReport -> validateCheckbox(value, report.isRequired)
            report is Report.UrlReport -> validateUrl(value, report.isRequired)
            else -> ValidationError.NoError
        }
    }

    /**
     * Validates a [DetailsItem] entry.
     * - Routes validation based on detail item type.
     * - Quiz questions must have at least one answer.
     * - Form fields are validated based on their respective report type.
     */
    fun validateItem(value: Any?, item: DetailsItem): ValidationError {
        return when (item) {
            // There is no else branch, so a new DetailsItem subtype must be handled here before
            // this compiles.
            DetailsItem.EmptyDetailsItem -> ValidationError.NoError
            is DetailsItem.QuizDetailsItem -> validateList(value)
            is DetailsItem.ReportDetailsItem -> validateReport(value, item.report)
            is DetailsItem.ReportFileDetailsItem -> validateReport(value, item.report)
        }
    }

    /**
     * Validates that a video task unit was fully watched.
     * - Ensures video watch progress is set to **100%**.
     * @param value The user input (should match `mapOf("watch_progress" to 100.0)`).
     * @param item The task unit containing the video.
     */
    fun validateVideoProgress(value: Any?, item: TaskUnitItem): ValidationError {
        return if (item.taskUnit is TaskUnit.VideoLessonTaskUnit) {
            // Map equality is exact. The map must hold only this key, and its value must be the
            // Double 100.0, so Int 100, 99.9 or any extra key fails.
            if (value == mapOf("watch_progress" to 100.0)) ValidationError.NoError
            else ValidationError.FieldError.RequiredFieldError
        } else {
            // Units that are not video lessons always pass.
            ValidationError.NoError
        }
    }
}
