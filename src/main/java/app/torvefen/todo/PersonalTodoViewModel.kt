/*
 * Validates and saves a personal to-do, and loads action themes. Every outcome goes through one
 * event stream exposed as result. saveTodo first validates synchronously: the reminder must be
 * more than 30 minutes ahead and the title must be non-blank. Failures are posted as field errors
 * and nothing is launched. A valid save launches createTodo, which posts Loading and then Done, a
 * field-error list or a message. loadThemes posts Themes only on success.
 */
package app.torvefen.todo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.date.formatEpoch
import app.util.SingleLiveEvent
import validation.FieldError
import validation.FieldType
import validation.ValidationResult
import com.melaleuca.cn.R
import com.evrinex.core.common.model.error.Violation
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.CreatePersonalTodo
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.core.oppmantodo.model.PersonalToDo
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch

open class PersonalTodoViewModel(
    private val loadActionThemes: LoadActionThemes,
    private val createPersonalTodo: CreatePersonalTodo,
    private val translationsManager: TranslationsManager
) : ViewModel() {

    /**
     * One stream carries themes, loading, field errors, messages and completion, so observers must
     * switch on the ValidationResult kind.
     */
    private val resultState = SingleLiveEvent<ValidationResult>()

    val result: LiveData<ValidationResult>
        get() = resultState

    /**
     * This stops at the first violation with a non-blank path and then maps the whole list, so
     * [("title", m), ("", n)] gives Errors with TITLE only. A null error, an empty list or only
     * blank paths falls back to a Message built from modifiedResponse.
     */
    private fun toErrorResult(e: ExecutionResult.ApiError): ValidationResult {
        e.error?.let {
            if (!it.violations.isNullOrEmpty()) {
                it.violations?.forEach { v ->
                    if (!v.propertyPath.isNullOrBlank()) {
                        return ValidationResult.Errors(mapViolations(e.error?.violations ?: emptyList()))
                    }
                }
            }
        }

        return ValidationResult.Message(e.modifiedResponse)
    }

    /**
     * Failed loads, and data that is not a list, emit nothing. The value is set directly because
     * viewModelScope runs on the main thread.
     */
    fun loadThemes() {
        viewModelScope.launch {
            (loadActionThemes.invoke(false) as? ExecutionResult.Success)?.let {
                (it.data as? List<ActionTheme>)?.let { list ->
                    resultState.value = ValidationResult.Themes(list)
                }
            }
        }
    }

    fun saveTodo(
        title: String,
        description: String,
        category: String?,
        model: ContactUIModel?,
        reminderAt: Long?
    ) {
        // Invalid input stops here, after validateFields has already posted the errors, and no
        // coroutine is started.
        if (!validateFields(reminderAt, title)) return

        viewModelScope.launch {
            // A blank description becomes null. The contact id is used when non-blank; otherwise
            // relatedUserId becomes the assignee. So id "" with relatedUserId 7 gives assignee "7"
            // and no contact, and a null model gives neither.
            createTodo(
                PersonalToDo(
                    title = title,
                    description = description.ifBlank { null },
                    contact = model?.id?.takeIf { it.isNotBlank() },
                    assignee = model?.relatedUserId?.toString().takeIf { model?.id.isNullOrBlank() },
                    category = category,
                    scheduledAt = reminderAt?.formatEpoch()
                )
            )
        }
    }

    /**
     * Only the paths "description", "title" and "remind_at" map to fields. Any other path drops
     * that violation, and a null message becomes an empty string.
     */
    protected fun mapViolations(violations: List<Violation>): List<FieldError> {
        return violations.mapNotNull {
            FieldError(
                when (it.propertyPath) {
                    "description" -> FieldType.DESCRIPTION
                    "title" -> FieldType.TITLE
                    "remind_at" -> FieldType.TIME
                    else -> null
                } ?: return@mapNotNull null,
                it.message ?: ""
            )
        }
    }

    /**
     * The when has no else branch, so these three cases cover every ExecutionResult. Loading is
     * posted before the call's outcome.
     */
    protected open suspend fun createTodo(ptd: PersonalToDo) {
        resultState.postValue(ValidationResult.Loading)
        resultState.postValue(
            when (val result = createPersonalTodo.invoke(ptd)) {
                is ExecutionResult.ApiError -> toErrorResult(result)
                is ExecutionResult.NetworkError -> ValidationResult.Message(result.errorMessage)
                is ExecutionResult.Success -> {
                    val model = result.data
                    // On success only the created item's id is reported.
                    ValidationResult.Done(model.id)
                }
            }
        )
    }

    private fun validateFields(time: Long?, title: String): Boolean {
        val outError = arrayListOf<FieldError>()
        // The cutoff is now plus 30*60*1000 = 1,800,000 ms, so a reminder must be more than half
        // an hour ahead.
        val currentTime = System.currentTimeMillis()+30*60*1000

        // reminder time is only checked when one was given
        time?.let {
            validateTime(time, currentTime)?.let { error -> outError.add(error) }
        }

        // title is always required
        if (title.isBlank())
            outError.add(FieldError(FieldType.TITLE, translationsManager.getTranslatedValue(R.string.error_field_is_required)))

        if (outError.isNotEmpty())
            // Time and title errors are gathered first and posted together in one Errors list.
            resultState.postValue(ValidationResult.Errors(outError))

        return outError.isEmpty()
    }

    /**
     * A non-positive time counts as a missing date. Otherwise the time must be past the cutoff:
     * with now = 1,000,000 the cutoff is 2,800,000, so 2,800,000 gives a TIME error and 2,800,001
     * passes.
     */
    protected open fun validateTime(time: Long, currentTime: Long): FieldError? {
        return if (time <= 0) FieldError(
            FieldType.DATE,
            translationsManager.getTranslatedValue(R.string.error_field_is_required)
        )
        else if (time <= currentTime) FieldError(
            FieldType.TIME,
            translationsManager.getTranslatedValue(R.string.error_todo_time_is_invalid)
        )
        else null
    }

}
