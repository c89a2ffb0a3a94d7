/*
 * Turns a unit's configuration into the details items the screen lists, one per quiz question or
 * report field. For a review, it builds the same list by wrapping the review's stored values in a
 * UnitResult. fromReview passes enabled = false, so each item it yields is read-only and shows the
 * value found under its dataKey in that result.
 */
package app.detail

import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.config.UnitConfig
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.form.Report

/**
 * Maps the reviewed task unit to disabled details items, filled with the review's data.
 */
fun ReportReview.fromReview(): List<DetailsItem> {
    // If the taskUnit chain gives null, there is nothing to map and an empty list is returned.
    val config = taskUnit?.unitConfig ?: return emptyList()
    // The built result reuses updatedAt as createdAt, sets retryAttemptsLeft to 0 and rejectReason
    // to null. One instance is shared by every item.
    return config.fromUnitConfig(
        enabled = false,
        result = UnitResult(
            userTaskHydraId = userTask.hydraId,
            id = id,
            data = data,
            status = status,
            points = points,
            isEditable = isEditable,
            workflowTransitions = workflowTransitions,
            createdAt = updatedAt,
            updatedAt = updatedAt,
            retryAttemptsLeft = 0,
            rejectReason = null,
        )
    )
}

/**
 * Content-only unit types produce no items. Each item gets the same enabled flag and result and no
 * draft, so resolveValue falls through to the result's data.
 */
fun UnitConfig.fromUnitConfig(enabled: Boolean, result: UnitResult?): List<DetailsItem> {
    val config = this
    return when (config) {
        is UnitConfig.ScormUnitConfig,
        is UnitConfig.HeadingUnitConfig,
        is UnitConfig.RichTextUnitConfig,
        is UnitConfig.HTMLTextUnitConfig,
        is UnitConfig.FileUnitConfig,
        is UnitConfig.FlashCardUnitConfig,
        is UnitConfig.VideoLessonUnitConfig -> emptyList()

        is UnitConfig.QuizUnitConfig ->
            config.quizQuestions.map { quiz ->
                DetailsItem.QuizDetailsItem(
                    quiz = quiz,
                    showCorrectAnswersIfPassed = config.showCorrectAnswersIfPassed,
                    showsCorrectAnswersIfFailed = config.showsCorrectAnswersIfFailed,
                    isEnabled = enabled,
                    lastResult = result
                )
            }

        is UnitConfig.ReportUnitConfig ->
            config.fields.map { field ->
                when (field) {
                    // A null field still yields one item, the shared EmptyDetailsItem, so the list
                    // keeps one entry per field.
                    null -> DetailsItem.EmptyDetailsItem
                    is Report.FileReport,
                    is Report.ImageReport,
                    is Report.VideoReport -> DetailsItem.ReportFileDetailsItem(
                        report = field,
                        isEnabled = enabled,
                        lastResult = result
                    )
                    else -> DetailsItem.ReportDetailsItem(
                        report = field,
                        isEnabled = enabled,
                        lastResult = result
                    )
                }
            }
    }
}
