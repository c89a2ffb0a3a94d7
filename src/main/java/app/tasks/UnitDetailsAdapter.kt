/*
 * Binds the rows of a unit's details screen, meaning report fields, uploaded file previews and
 * quiz questions, each to its own layout and holder. getItemViewType uses three helpers to map an
 * item, and for reports the subtype of its Report, to a ViewType ordinal. onCreateViewHolder
 * decodes that ordinal into an inflated layout and a BaseUnitViewHolder. Full binds go through
 * bindWithData, while payload binds read a list of string flags and call narrower holder methods.
 * Every holder except the placeholder receives the shared onEvent callback.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.content.holder.BaseUnitViewHolder
import app.content.holder.CheckboxFieldViewHolder
import app.content.holder.DateFieldViewHolder
import app.content.holder.EmailInputItemViewHolder
import app.content.holder.FilePreviewViewHolder
import app.content.holder.ImagePreviewViewHolder
import app.content.holder.NumberFieldViewHolder
import app.content.holder.PlaceholderViewHolder
import app.content.holder.QuizItemViewHolder
import app.content.holder.QuizOptionsViewHolder
import app.content.holder.RadioFieldViewHolder
import app.content.holder.ReportButtonViewHolder
import app.content.holder.RichTextItemViewHolder
import app.content.holder.SliderItemViewHolder
import app.content.holder.SwitchFieldViewHolder
import app.content.holder.TextFieldViewHolder
import app.content.holder.TextInputItemViewHolder
import app.content.holder.UploadItemViewHolder
import app.content.holder.UrlFieldViewHolder
import app.content.holder.VideoPreviewViewHolder
import app.detail.DetailsItem
import app.diff.UnitDiffCallback
import com.melaleuca.cn.R
import com.evrinex.core.task.model.config.form.Report
import org.koin.core.component.KoinComponent

/**
 * [UnitDetailsAdapter] adapter used to bind all type of details and report items
 */
class UnitDetailsAdapter(
    private val onEvent: (Any) -> Unit
) : ListAdapter<DetailsItem, BaseUnitViewHolder>(UnitDiffCallback()), KoinComponent {

    /**
     * Enum for view types of each item
     */
    private enum class ViewType {
        /**
         * These ordinals are the view-type ints handed to RecyclerView, so getItemViewType and
         * onCreateViewHolder must both go through this enum; UNKNOWN_UNIT_DETAILS is the fallback
         * for any item or report the helpers do not recognize.
         */
        UNKNOWN_UNIT_DETAILS,
        CHECKBOX_LIST_UNIT_DETAILS,
        CHECKBOX_UNIT_DETAILS,
        DATE_UNIT_DETAILS,
        SINGLE_CHOICE_UNIT_DETAILS,
        EDITOR_UNIT_DETAILS,
        EMAIL_UNIT_DETAILS,
        FILE_UNIT_DETAILS,
        IMAGE_UNIT_DETAILS,
        LINK_UNIT_DETAILS,
        NUMBER_UNIT_DETAILS,
        PHONE_NUMBER_UNIT_DETAILS,
        POSITIVE_NUMBER_UNIT_DETAILS,
        SLIDER_UNIT_DETAILS,
        TEXT_UNIT_DETAILS,
        URL_UNIT_DETAILS,
        VIDEO_UNIT_DETAILS,
        QUIZ_SINGLE_ANSWER,
        QUIZ_MULTIPLE_ANSWER,
    }

    /**
     * Dispatches on the item class and returns an ordinal from each branch; any DetailsItem
     * subtype other than the three listed renders as the unknown placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val currentItem = getItem(position)) {
            is DetailsItem.ReportDetailsItem -> detailsViewType(currentItem)
            is DetailsItem.QuizDetailsItem -> quizViewType(currentItem)
            is DetailsItem.ReportFileDetailsItem -> fileViewType(currentItem)
            else -> ViewType.UNKNOWN_UNIT_DETAILS.ordinal
        }
    }

    /**
     * Only the isMultiple flag decides the row: true gives the multiple-answer options holder,
     * false the single-answer one.
     */
    private fun quizViewType(item: DetailsItem.QuizDetailsItem): Int {
        return if (item.quiz.isMultiple) {
            ViewType.QUIZ_MULTIPLE_ANSWER.ordinal
        } else {
            ViewType.QUIZ_SINGLE_ANSWER.ordinal
        }
    }

    /**
     * File, image and video reports get their preview rows only when wrapped in a
     * ReportFileDetailsItem, because detailsViewType has no file, image or video branch.
     */
    private fun fileViewType(item: DetailsItem.ReportFileDetailsItem) = when (item.report) {
        is Report.FileReport -> ViewType.FILE_UNIT_DETAILS
        is Report.ImageReport -> ViewType.IMAGE_UNIT_DETAILS
        is Report.VideoReport -> ViewType.VIDEO_UNIT_DETAILS
        else -> ViewType.UNKNOWN_UNIT_DETAILS
    }.ordinal

    /**
     * Maps each form report subtype to its row; subtypes not listed reach the else and yield the
     * placeholder.
     */
    private fun detailsViewType(item: DetailsItem.ReportDetailsItem) = when (item.report) {
        is Report.CheckboxListReport -> ViewType.CHECKBOX_LIST_UNIT_DETAILS
        is Report.CheckboxReport -> ViewType.CHECKBOX_UNIT_DETAILS
        is Report.DateReport -> ViewType.DATE_UNIT_DETAILS
        is Report.SingleChoiceReport -> ViewType.SINGLE_CHOICE_UNIT_DETAILS
        is Report.EditorReport -> ViewType.EDITOR_UNIT_DETAILS
        is Report.EmailReport -> ViewType.EMAIL_UNIT_DETAILS
        is Report.LinkReport -> ViewType.LINK_UNIT_DETAILS
        is Report.NumberReport -> ViewType.NUMBER_UNIT_DETAILS
        is Report.PhoneNumberReport -> ViewType.PHONE_NUMBER_UNIT_DETAILS
        is Report.PositiveNumberReport -> ViewType.POSITIVE_NUMBER_UNIT_DETAILS
        is Report.SliderReport -> ViewType.SLIDER_UNIT_DETAILS
        is Report.TextReport -> ViewType.TEXT_UNIT_DETAILS
        is Report.UrlReport -> ViewType.URL_UNIT_DETAILS
        else -> ViewType.UNKNOWN_UNIT_DETAILS
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseUnitViewHolder {
        val itemView: View
        val inflater = LayoutInflater.from(parent.context)

        // The else branch can only be reached by UNKNOWN_UNIT_DETAILS, since every other entry has
        // its own case; a new entry added without a case here would render as a placeholder.
        return when (ViewType.entries[viewType]) {
            ViewType.CHECKBOX_LIST_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_checkbox_list, parent, false)
                CheckboxFieldViewHolder(itemView, onEvent)
            }

            // A single checkbox report is shown with a switch holder, unlike the checkbox list
            // above, which uses the checkbox holder.
            ViewType.CHECKBOX_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_checkbox, parent, false)
                SwitchFieldViewHolder(itemView, onEvent)
            }

            ViewType.DATE_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_date, parent, false)
                DateFieldViewHolder(itemView, onEvent)
            }

            ViewType.SINGLE_CHOICE_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_single_choice, parent, false)
                RadioFieldViewHolder(itemView, onEvent)
            }

            ViewType.EDITOR_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_editor, parent, false)
                RichTextItemViewHolder(itemView, onEvent)
            }

            ViewType.EMAIL_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_email, parent, false)
                EmailInputItemViewHolder(itemView, onEvent)
            }

            ViewType.FILE_UNIT_DETAILS -> {
                // File, image and video previews share this upload layout and differ only in the
                // holder that fills it.
                itemView = inflater.inflate(R.layout.item_file_upload_unit, parent, false)
                FilePreviewViewHolder(itemView, onEvent)
            }

            ViewType.IMAGE_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_file_upload_unit, parent, false)
                ImagePreviewViewHolder(itemView, onEvent)
            }

            ViewType.LINK_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_external_link, parent, false)
                ReportButtonViewHolder(itemView, onEvent)
            }

            // Plain and positive numbers share one layout and one holder, so the distinction
            // exists only in the view type.
            ViewType.NUMBER_UNIT_DETAILS, ViewType.POSITIVE_NUMBER_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_number, parent, false)
                NumberFieldViewHolder(itemView, onEvent)
            }

            // Phone numbers reuse the generic text field holder, with their own layout.
            ViewType.PHONE_NUMBER_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_phone_number, parent, false)
                TextFieldViewHolder(itemView, onEvent)
            }

            ViewType.SLIDER_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_slider, parent, false)
                SliderItemViewHolder(itemView, onEvent)
            }

            ViewType.TEXT_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_text, parent, false)
                TextInputItemViewHolder(itemView, onEvent)
            }

            ViewType.URL_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_unit_details_url, parent, false)
                UrlFieldViewHolder(itemView, onEvent)
            }

            ViewType.VIDEO_UNIT_DETAILS -> {
                itemView = inflater.inflate(R.layout.item_file_upload_unit, parent, false)
                VideoPreviewViewHolder(itemView, onEvent)
            }

            ViewType.QUIZ_SINGLE_ANSWER -> {
                itemView = inflater.inflate(R.layout.item_unit_details_quiz_single_answer, parent, false)
                QuizItemViewHolder(itemView, onEvent)
            }
            ViewType.QUIZ_MULTIPLE_ANSWER -> {
                itemView = inflater.inflate(R.layout.item_unit_details_quiz_multiple_answer, parent, false)
                QuizOptionsViewHolder(itemView, onEvent)
            }

            else -> {
                // The placeholder is built without the onEvent callback.
                itemView = inflater.inflate(R.layout.item_unit_details_unknown, parent, false)
                PlaceholderViewHolder(itemView)
            }
        }
    }

    /**
     * Unlike the task adapter, every holder gets a full bindWithData call here, the placeholder
     * included.
     */
    override fun onBindViewHolder(holder: BaseUnitViewHolder, position: Int) {
        holder.bindWithData(currentList[position])
    }

    override fun onBindViewHolder(holder: BaseUnitViewHolder, position: Int, payloads: MutableList<Any>) {
        // Handle partial updates based on payloads
        val payload = payloads.firstOrNull()

        // Only the first payload is inspected, and it must be a List whose non-string elements are
        // dropped; a bare String payload therefore yields null and leads to a full bind.
        val remainingPayloads = (payload as? List<*>)?.filterIsInstance<String>()

        // Null or empty flags fall back to the default, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (remainingPayloads.isNullOrEmpty())
            return super.onBindViewHolder(holder, position, payloads)

        // The full-item flag wins over all the others and returns at once, so a list holding
        // update_full_item and update_progress only rebinds the whole row.
        if (remainingPayloads.contains("update_full_item"))
            return holder.bindWithData(getItem(position))
        // The remaining flags are not exclusive and run in this order; for example, update_error
        // together with update_progress calls bindBasic and then bindProgressUpdate on the same
        // row.
        if (remainingPayloads.contains("update_data"))
            holder.bind(getItem(position))
        if (remainingPayloads.contains("update_error"))
            holder.bindBasic(getItem(position))
        if (remainingPayloads.contains("update_file"))
            bindFileUpdate(holder, position)
        if (remainingPayloads.contains("update_progress")) {
            bindProgressUpdate(holder, position)
        }
    }

    /**
     * Refreshes the error state only when the row is a file item and its holder is an upload
     * holder; any other pairing does nothing.
     */
    private fun bindFileUpdate(holder: BaseUnitViewHolder, position: Int) {
        (getItem(position) as? DetailsItem.ReportFileDetailsItem)?.let { item ->
            (holder as? UploadItemViewHolder)?.bindErrorState(item)
        }
    }

    /**
     * Uses the same guard as bindFileUpdate but pushes upload progress instead, so progress
     * updates avoid rebinding the whole row.
     */
    private fun bindProgressUpdate(holder: BaseUnitViewHolder, position: Int) {
        (getItem(position) as? DetailsItem.ReportFileDetailsItem)?.let { item ->
            (holder as? UploadItemViewHolder)?.updateProgress(item)
        }
    }
}
