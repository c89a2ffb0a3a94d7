package app.detail

import app.detail.DetailsItem.QuizDetailsItem
import app.detail.DetailsItem.ReportDetailsItem
import app.detail.DetailsItem.ReportFileDetailsItem

/**
 * Represents a sealed class of UI and field-level events
 * triggered by user interactions with the form.
 *
 * @see FieldChangeEvent
 **/
sealed class FormEvent {
    /**
     * Event triggered when a file is cancelled.
     *
     * @property item The [ReportFileDetailsItem] associated with the file event.
     */
    data class OnFileCancelEvent(
        val item: ReportFileDetailsItem,
    ) : FormEvent()

    /**
     * Event triggered when the user taps on a file link.
     *
     * @property url The URL of the selected file.
     */
    data class OnFileClickEvent(
        val url: String,
    ) : FormEvent()

    /**
     * Event triggered when a file result is available for an item.
     *
     * @property value The [ReportFileDetailsItem] that was updated.
     * @property item The ID of the uploaded file.
     */
    data class OnFileUnitResultEvent(
        val value: ReportFileDetailsItem,
        val item: String,
    ) : FormEvent()

    /**
     * Event triggered when the user taps the upload button.
     *
     * @property item The [ReportFileDetailsItem] responsible for triggering the upload.
     */
    data class OnFileUploadClicked(
        val item: ReportFileDetailsItem,
    ) : FormEvent()

    /**
     * Represents events related to a form item change.
     *
     * @property item The [DetailsItem] associated with the event.
     * @property value The new value of the item.
     */
    sealed class FieldChangeEvent(
        open val item: DetailsItem,
        open val value: Any
    ) : FormEvent() {

        /**
         * Triggered when a user edits text in a form input field.
         *
         * @property changeFinished True if the user has finished editing.
         */
        data class OnTextFieldChange(
            override val item: ReportDetailsItem,
            override val value: String,
            val changeFinished: Boolean = false
        ) : FieldChangeEvent(item, value)

        /**
         * Triggered when a user changes a selection in a single-choice field.
         */
        data class OnSingleChoiceChange(
            override val item: ReportDetailsItem,
            override val value: Double,
        ) : FieldChangeEvent(item, value)

        /**
         * Triggered when a user enters or changes a selection in a quiz.
         */
        data class OnQuizChange(
            override val item: QuizDetailsItem,
            override val value: List<Double>,
        ) : FieldChangeEvent(item, value)

        /**
         * Triggered when a user taps an external link field.
         */
        data class OnExternalLinkClick(
            override val item: ReportDetailsItem,
            override val value: Boolean = true,
        ) : FieldChangeEvent(item, value)

        /**
         * Triggered when a checkbox state changes.
         */
        data class OnSingleCheckBoxChange(
            override val item: ReportDetailsItem,
            override val value: Boolean,
        ) : FieldChangeEvent(item, value)


        /**
         * Triggered when a selection changes in a multi-checkbox field.
         */
        data class OnMultipleCheckBoxChange(
            override val item: ReportDetailsItem,
            override val value: List<Double?>,
        ) : FieldChangeEvent(item, value)

        /**
         * Unlike OpenDatePicker, which only names the item, this is a FieldChangeEvent that
         * carries a value. The date is a String whose format no type here fixes. An empty string
         * counts as missing for a required report in validateReport.
         */
        data class OnDateChange(
            override val item: ReportDetailsItem,
            override val value: String,
        ) : FieldChangeEvent(item, value)

        /**
         * The slider position is carried as a String, not a number. The base class types value as
         * non-null Any, and each subclass narrows it: Double for single choice, List<Double> for
         * quizzes and List<Double?> for multiple checkboxes. Null entries in that list still count
         * toward the non-empty check in validateList.
         */
        data class OnSliderChange(
            override val item: ReportDetailsItem,
            override val value: String,
        ) : FieldChangeEvent(item, value)
    }

    /**
     * Triggered when a user taps on date field and date picker class should be opened
     */
    data class OpenDatePicker(
        val item: ReportDetailsItem
    ) : FormEvent()
}
