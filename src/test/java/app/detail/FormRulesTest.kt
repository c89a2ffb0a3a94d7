/*
 * Checks the lesson rules in DetailsItem and FormValidator. It covers when a quiz item may reveal
 * correct answers given its last result, and which values validateItem accepts before submit.
 * Answers are expected only after a result whose status matches the item's show-on-pass or
 * show-on-fail flag. Validation returns either a FieldError or NoError for each value.
 */
package app.detail

import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.core.task.model.config.quiz.Quiz
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Lesson quiz answers shown after a result, a retake needing an answer again, and the form
 * checks run before a unit is submitted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormRulesTest {

    /**
     * This is a required email field, and the optional variant copies it with isRequired off, so
     * that flag is the only difference.
     */
    private val email = Report.EmailReport("email", "Email", "", isRequired = true)

    /**
     * All fields except status are fixed, so only status can change what the quiz item decides.
     */
    private fun result(status: Status) = UnitResult(
        userTaskHydraId = "/api/user_tasks/1", id = 1, data = emptyMap(), status = status,
        points = 0, isEditable = true, workflowTransitions = emptyList(), createdAt = null,
        updatedAt = null, retryAttemptsLeft = 0, rejectReason = null,
    )

    @Test
    fun quizAnswersShownOnlyAfterMatchingResult() {
        val quiz = Quiz("q1", "Pick one")
        fun item(last: UnitResult?, ifPassed: Boolean, ifFailed: Boolean) =
            DetailsItem.QuizDetailsItem(quiz, ifPassed, ifFailed, lastResult = last)

        // APPROVED pairs with the on-pass flag (second argument) and REJECTED with the on-fail
        // flag, and a mismatched flag hides answers.
        assertTrue(item(result(Status.APPROVED), true, false).shouldShowCorrectAnswers())
        assertFalse(item(result(Status.APPROVED), false, true).shouldShowCorrectAnswers())
        assertTrue(item(result(Status.REJECTED), false, true).shouldShowCorrectAnswers())
        // With no last result, answers stay hidden even when both flags are set.
        assertFalse(item(null, true, true).shouldShowCorrectAnswers())

        // A retake needs an answer again: an empty selection is refused, a chosen option passes.
        assertEquals(
            ValidationError.FieldError.RequiredFieldError,
            FormValidator.validateItem(emptyList<Double>(), item(null, true, true))
        )
        // Quiz selections are lists of Double, and one chosen option gives NoError.
        assertEquals(ValidationError.NoError, FormValidator.validateItem(listOf(1.0), item(null, true, true)))
    }

    @Test
    fun formFieldsValidatedBeforeSubmit() {
        val required = DetailsItem.ReportDetailsItem(email)
        val optional = DetailsItem.ReportDetailsItem(email.copy(isRequired = false))
        val checkbox = DetailsItem.ReportDetailsItem(Report.CheckboxReport("c", "Agree", "", isRequired = true))

        assertEquals(ValidationError.FieldError.RequiredFieldError, FormValidator.validateItem("", required))
        // Non-empty text is checked for email format, so "a@" fails that check rather than the
        // required check.
        assertEquals(ValidationError.FieldError.InvalidEmailError, FormValidator.validateItem("a@", required))
        assertEquals(ValidationError.NoError, FormValidator.validateItem("ann@example.cn", required))
        // An empty optional email gives NoError, so the format check is not applied to empty
        // optional values.
        assertEquals(ValidationError.NoError, FormValidator.validateItem("", optional))
        // For a required checkbox, false counts as unanswered and gives RequiredFieldError.
        assertEquals(ValidationError.FieldError.RequiredFieldError, FormValidator.validateItem(false, checkbox))
        assertEquals(ValidationError.NoError, FormValidator.validateItem(true, checkbox))
    }
}
