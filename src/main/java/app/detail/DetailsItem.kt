/*
 * Holds the display state of one details entry of a task unit: its quiz question or report field,
 * whether it is editable, a locally drafted value, an error message and the last persisted result.
 * Each data subclass passes its quiz or report uuid up as dataKey, so the key can match an entry
 * in the result's data map, while EmptyDetailsItem falls back to a random UUID. clone rebuilds an
 * item with new state through the generated copy of its subclass, and resolveValue reads the draft
 * first and then the stored result.
 */
package app.detail

import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.core.task.model.config.quiz.Quiz
import com.evrinex.core.upload.refactor.model.RWFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * A single details item of a task unit, built from a quiz question or a report field.
 */
sealed class DetailsItem(
    /** Stable key used to track the value in UnitResult.data */
    val dataKey: String = UUID.randomUUID().toString(),
    open val isEnabled: Boolean = true,
    open val localDraftedData: Any? = null,
    open val errorMessage: String? = null,
    open val lastResult: UnitResult? = null
) {
    /**
     * The base returns an empty string, and only ReportDetailsItem overrides it, so quiz, file and
     * empty items all default to "".
     */
    open val defaultValue: Any?
        get() = ""

    // -------------------------------------------------------------------------
    // Copy with updated state, keeping the item's own content
    // -------------------------------------------------------------------------
    fun clone(
        isEnabled: Boolean = this.isEnabled,
        localDraftedData: Any? = this.localDraftedData,
        errorMessage: String? = this.errorMessage,
        lastResult: UnitResult? = this.lastResult
    ): DetailsItem = when (this) {
        is ReportDetailsItem -> copy(
            isEnabled = isEnabled,
            localDraftedData = localDraftedData,
            errorMessage = errorMessage,
            lastResult = lastResult
        )

        is QuizDetailsItem -> copy(
            isEnabled = isEnabled,
            localDraftedData = localDraftedData,
            errorMessage = errorMessage,
            lastResult = lastResult
        )

        is ReportFileDetailsItem -> copy(
            isEnabled = isEnabled,
            localDraftedData = localDraftedData,
            errorMessage = errorMessage,
            lastResult = lastResult
        )

        // The when covers every sealed subclass, so a new subclass needs a branch here. The
        // singleton has no copy, so clone returns it unchanged and ignores every value passed in.
        EmptyDetailsItem -> this
    }

    /** Resolves the value to show for this item from local draft and persisted result */
    fun resolveValue(): Any? = localDraftedData ?: lastResult?.data?.get(dataKey)

    // -------------------------------------------------------------------------
    // Concrete models
    // -------------------------------------------------------------------------
    data class ReportDetailsItem(
        val report: Report,
        override val isEnabled: Boolean = true,
        override val localDraftedData: Any? = null,
        override val errorMessage: String? = null,
        override val lastResult: UnitResult? = null
    ) : DetailsItem(
        dataKey = report.uuid,
        isEnabled = isEnabled,
        localDraftedData = localDraftedData,
        errorMessage = errorMessage,
        lastResult = lastResult
    ) {
        // Date fields default to today as yyyy-MM-dd with ASCII digits, recomputed on every
        // read. Sliders fall back to 0 when no minimum is configured.
        override val defaultValue: Any?
            get() = when (report) {
                is Report.DateReport -> SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
                is Report.SliderReport -> report.reportFieldOptions?.min ?: 0
                else -> ""
            }
    }

    data class QuizDetailsItem(
        val quiz: Quiz,
        val showCorrectAnswersIfPassed: Boolean,
        val showsCorrectAnswersIfFailed: Boolean,
        override val isEnabled: Boolean = true,
        override val localDraftedData: Any? = null,
        override val errorMessage: String? = null,
        override val lastResult: UnitResult? = null
    ) : DetailsItem(
        dataKey = quiz.uuid,
        isEnabled = isEnabled,
        localDraftedData = localDraftedData,
        errorMessage = errorMessage,
        lastResult = lastResult
    ) {
        /**
         * Both parts need a result: when lastResult is null each comparison is false, so nothing
         * is revealed. For example, an approved result with showCorrectAnswersIfPassed false and
         * showsCorrectAnswersIfFailed true gives false, because only the rejected branch uses the
         * second flag.
         */
        fun shouldShowCorrectAnswers(): Boolean =
            (lastResult?.isApproved() == true && showCorrectAnswersIfPassed) ||
                (lastResult?.isRejected() == true && showsCorrectAnswersIfFailed)
    }

    /**
     * Adds an optional RWFile and an Int progress that starts at 0. It keeps the base defaultValue
     * of "" and uses the report uuid as its key.
     */
    data class ReportFileDetailsItem(
        val report: Report,
        val rwFile: RWFile? = null,
        val progress: Int = 0,
        override val isEnabled: Boolean = true,
        override val localDraftedData: Any? = null,
        override val errorMessage: String? = null,
        override val lastResult: UnitResult? = null
    ) : DetailsItem(
        dataKey = report.uuid,
        isEnabled = isEnabled,
        localDraftedData = localDraftedData,
        errorMessage = errorMessage,
        lastResult = lastResult
    )

    /**
     * With no arguments it takes the base defaults: it is enabled and has no draft, error or
     * result, so resolveValue returns null. Its random key is created once, when the object is
     * initialized.
     */
    object EmptyDetailsItem : DetailsItem()
}
