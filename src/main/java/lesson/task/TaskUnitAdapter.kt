/*
 * Renders a lesson's rows in a RecyclerView: a ListAdapter of ChatRow items diffed by
 * MessageDiffCallback, where each row is either a task unit or a details item. getItemViewType
 * classifies every row as a ViewType ordinal, onCreateViewHolder turns that ordinal back into the
 * enum and builds the matching holder, and the bind overloads fill it either fully or partly from
 * payloads. Services injected through Koin, the onEvent callback and the shared fullScreenLayout
 * are passed into holders when they are created. Rows the classifiers do not recognise get a
 * placeholder holder instead of failing.
 */
package lesson.task

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeadingItemBinding
import app.ui.binding.HtmlItemBinding
import app.ui.binding.ImageItemBinding
import app.ui.binding.LessonUnitItemBinding
import app.ui.binding.RichTextItemBinding
import app.ui.binding.ScormItemBinding
import app.ui.binding.VideoLessonItemBinding
import com.google.gson.Gson
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.TaskUnitFileType
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.FlashCardView
import app.learning.state.ChatRow
import app.date.HtmlContentFormatter
import app.detail.DetailsItem
import app.detail.TaskUnitItem
import chat.diff.MessageDiffCallback
import app.taskunit.ActionUnitViewHolder
import app.taskunit.FileUnitViewHolder
import app.taskunit.FlashCardViewHolder
import app.taskunit.HeadingViewHolder
import app.taskunit.HtmlTextViewHolder
import app.taskunit.ImageUnitViewHolder
import app.taskunit.RichTextUnitViewHolder
import app.taskunit.TaskUnitViewHolder
import app.taskunit.VideoUnitViewHolder
import task.unit.holder.PlaceholderViewHolder
import app.content.holder.BaseUnitViewHolder
import app.content.holder.UploadItemViewHolder
import app.item.holders.ActionItemHolder
import app.item.holders.ImageUploadItemHolder
import app.item.holders.ButtonItemHolder
import app.item.holders.CheckboxGroupHolder
import app.item.holders.CheckboxQuizHolder
import app.item.holders.ChoiceItemHolder
import app.item.holders.ClickableItemHolder
import app.item.holders.DetailItemHolder
import app.item.holders.EventItemHolder
import app.item.holders.ItemViewHolder
import app.item.holders.RadioItemHolder
import app.item.holders.RadioQuizHolder
import app.item.holders.SelectableItemHolder
import app.item.holders.SimpleItemHolder
import app.item.holders.VideoUploadItemHolder
import app.item.holders.ToggleItemHolder
import app.item.holders.UrlItemHolder
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * onEvent is passed to nearly every holder, so user actions from any row reach the caller through
 * this one callback; fullScreenLayout is shared by the HTML and video holders.
 */
class TaskUnitAdapter(
    private val onEvent: (Any) -> Unit,
    private val fullScreenLayout: FrameLayout
) : ListAdapter<ChatRow, RecyclerView.ViewHolder>(MessageDiffCallback()), KoinComponent {

    /**
     * Koin's inject() delegates resolve lazily, so each service is looked up on first access,
     * which is the first time a holder that needs it is created.
     */
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val colorScheme: ColorScheme by inject()
    private val htmlRenderer: HtmlContentFormatter by inject()
    /**
     * Lazy, so the Gson instance is built only when the first video lesson holder is created; it
     * is the only holder given it, and all video holders share it.
     */
    private val gson by lazy { createGson() }
    /**
     * Read only when a video lesson holder is created, to get the current user's access token.
     */
    val userDataManager: UserDataManager by inject()
    private val mediaLoader: Thumbor by inject()

    companion object {
        // Returns a Gson with default settings; it is kept in the companion so the lazy field
        // above can call it.
        private fun createGson(): Gson {
            return Gson()
        }
    }

    /**
     * The ordinal of each constant is the int view type RecyclerView stores. getItemViewType
     * returns ordinals and onCreateViewHolder turns them back with entries[viewType], so the
     * mapping stays consistent when constants are reordered, as long as both sides use this enum.
     */
    enum class ViewType {
        UNKNOWN_TASK_UNIT,
        SCORM_TASK_UNIT,
        HEADING_TASK_UNIT,
        RICH_TEXT_TASK_UNIT,
        HTML_TASK_UNIT,
        IMAGE_TASK_UNIT,
        FLASH_CARD_TASK_UNIT,
        COMMON_FILE_TASK_UNIT,
        VIDEO_LESSON_UNIT,
        CHECKBOX_LIST_UNIT_DETAILS,
        CHECKBOX_UNIT_DETAILS,
        DATE_UNIT_DETAILS,
        SINGLE_CHOICE_UNIT_DETAILS,
        EDITOR_UNIT_DETAILS,
        EMAIL_UNIT_DETAILS,
        FILE_UPLOAD_UNIT_DETAILS,
        IMAGE_UPLOAD_UNIT_DETAILS,
        VIDEO_UPLOAD_UNIT_DETAILS,
        LINK_UNIT_DETAILS,
        NUMBER_UNIT_DETAILS,
        PHONE_NUMBER_UNIT_DETAILS,
        POSITIVE_NUMBER_UNIT_DETAILS,
        SLIDER_UNIT_DETAILS,
        TEXT_UNIT_DETAILS,
        URL_UNIT_DETAILS,
        QUIZ_SINGLE_ANSWER,
        QUIZ_MULTIPLE_ANSWER
    }

    /**
     * Maps a task unit's subtype to its view type; subtypes not listed here, and any new ones,
     * fall to UNKNOWN_TASK_UNIT and show the placeholder.
     */
    private fun resolveTaskUnitType(taskItem: TaskUnitItem): Int {
        return when (val unit = taskItem.taskUnit) {
            is TaskUnit.HeadingTaskUnit -> ViewType.HEADING_TASK_UNIT.ordinal
            is TaskUnit.ScormTaskUnit -> ViewType.SCORM_TASK_UNIT.ordinal
            is TaskUnit.RichTextTaskUnit -> ViewType.RICH_TEXT_TASK_UNIT.ordinal
            is TaskUnit.HTMLTaskUnit -> ViewType.HTML_TASK_UNIT.ordinal
            is TaskUnit.FlashCardTaskUnit -> ViewType.FLASH_CARD_TASK_UNIT.ordinal
            is TaskUnit.RWFileTaskUnit -> {
                // This when has no else branch and is used as a value, so it must cover every
                // TaskUnitFileType; adding a file type will not compile until it is mapped here.
                // PDF_FILE and FILE both give COMMON_FILE_TASK_UNIT, so both use the same file
                // holder.
                when (unit.fileType) {
                    TaskUnitFileType.PDF_FILE -> ViewType.COMMON_FILE_TASK_UNIT.ordinal
                    TaskUnitFileType.FILE -> ViewType.COMMON_FILE_TASK_UNIT.ordinal
                    TaskUnitFileType.IMAGE -> ViewType.IMAGE_TASK_UNIT.ordinal
                }
            }

            is TaskUnit.VideoLessonTaskUnit -> ViewType.VIDEO_LESSON_UNIT.ordinal
            else -> ViewType.UNKNOWN_TASK_UNIT.ordinal
        }
    }

    /**
     * A quiz whose isMultiple is true gets the checkbox layout; false gets the radio layout.
     */
    private fun resolveQuizViewType(quizItem: DetailsItem.QuizDetailsItem): Int = when {
        quizItem.quiz.isMultiple -> ViewType.QUIZ_MULTIPLE_ANSWER.ordinal
        else -> ViewType.QUIZ_SINGLE_ANSWER.ordinal
    }

    /**
     * Chooses among the three upload view types by report class. All three inflate the same layout
     * and differ only in the holder class; any other report type gets the placeholder.
     */
    private fun resolveUploadViewType(item: DetailsItem.ReportFileDetailsItem): Int = when {
        item.report is Report.FileReport -> ViewType.FILE_UPLOAD_UNIT_DETAILS.ordinal
        item.report is Report.ImageReport -> ViewType.IMAGE_UPLOAD_UNIT_DETAILS.ordinal
        item.report is Report.VideoReport -> ViewType.VIDEO_UPLOAD_UNIT_DETAILS.ordinal
        else -> ViewType.UNKNOWN_TASK_UNIT.ordinal
    }

    /**
     * Branches are tested top to bottom and the first matching report class wins; a report of an
     * unlisted type falls through to the placeholder.
     */
    private fun resolveReportViewType(item: DetailsItem.ReportDetailsItem): Int = when {
        item.report is Report.CheckboxListReport -> ViewType.CHECKBOX_LIST_UNIT_DETAILS.ordinal
        item.report is Report.CheckboxReport -> ViewType.CHECKBOX_UNIT_DETAILS.ordinal
        item.report is Report.DateReport -> ViewType.DATE_UNIT_DETAILS.ordinal
        item.report is Report.SingleChoiceReport -> ViewType.SINGLE_CHOICE_UNIT_DETAILS.ordinal
        item.report is Report.EditorReport -> ViewType.EDITOR_UNIT_DETAILS.ordinal
        item.report is Report.EmailReport -> ViewType.EMAIL_UNIT_DETAILS.ordinal
        item.report is Report.LinkReport -> ViewType.LINK_UNIT_DETAILS.ordinal
        item.report is Report.NumberReport -> ViewType.NUMBER_UNIT_DETAILS.ordinal
        item.report is Report.PhoneNumberReport -> ViewType.PHONE_NUMBER_UNIT_DETAILS.ordinal
        item.report is Report.PositiveNumberReport -> ViewType.POSITIVE_NUMBER_UNIT_DETAILS.ordinal
        item.report is Report.SliderReport -> ViewType.SLIDER_UNIT_DETAILS.ordinal
        item.report is Report.TextReport -> ViewType.TEXT_UNIT_DETAILS.ordinal
        item.report is Report.UrlReport -> ViewType.URL_UNIT_DETAILS.ordinal
        else -> ViewType.UNKNOWN_TASK_UNIT.ordinal
    }

    /**
     * Sends each details subtype to its own resolver; other DetailsItem subtypes get the
     * placeholder.
     */
    private fun resolveDetailsViewType(detailsItem: DetailsItem): Int {
        return when (detailsItem) {
            is DetailsItem.ReportDetailsItem -> resolveReportViewType(detailsItem)
            is DetailsItem.QuizDetailsItem -> resolveQuizViewType(detailsItem)
            is DetailsItem.ReportFileDetailsItem -> resolveUploadViewType(detailsItem)
            else -> ViewType.UNKNOWN_TASK_UNIT.ordinal
        }
    }

    /**
     * Does nothing unless the item is a file-report item and the holder is an
     * UploadItemViewHolder, so an "update_file" key sent to any other row is ignored.
     */
    private fun bindFileUpdate(holder: BaseUnitViewHolder, item: DetailsItem) {
        val fileItem = item as? DetailsItem.ReportFileDetailsItem ?: return
        (holder as? UploadItemViewHolder)?.bindErrorState(fileItem)
    }

    /**
     * Same guards as bindFileUpdate, so only upload holders receive progress updates.
     */
    private fun bindProgressUpdate(holder: BaseUnitViewHolder, item: DetailsItem) {
        val fileItem = item as? DetailsItem.ReportFileDetailsItem ?: return
        (holder as? UploadItemViewHolder)?.updateProgress(fileItem)
    }

    /**
     * Full bind, also reached from the payload overload through super. Holders that are neither
     * task unit nor details holders get no data here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TaskUnitViewHolder -> getItem(position).taskUnitItem.let { wrapper ->
                holder.bindItem(wrapper)
            }

            is BaseUnitViewHolder -> getItem(position).let { item ->
                val wrapper = item as ChatRow.DetailsUnit
                // The cast above assumes the row at this position is a DetailsUnit. The listener
                // is assigned before bindWithData, so it is in place while the holder binds.
                holder.listener = wrapper.taskUnitItem
                holder.bindWithData(wrapper.detail)
            }
        }
    }

    // Partial updates: a task unit model for task unit holders, or a list of change keys for details holders
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the library's default delegates to the two-argument onBindViewHolder,
        // so each super call in this method means a full rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        when (holder) {
            is TaskUnitViewHolder -> {
                // The last payload must be a TaskItemUnit. Anything else, including a change-key
                // list, causes a full rebind.
                val taskUnit = (payloads.last() as? ChatRow.TaskItemUnit)?.taskUnitItem ?: run {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
                // Task unit holders are refreshed with bind here, while a full bind calls
                // bindItem.
                holder.bind(taskUnit)
            }

            is BaseUnitViewHolder -> {
                // Only the first payload is read, and any non-String entries in it are dropped.
                // For example, a first payload of listOf("update_error", "update_progress") calls
                // bindBasic and then bindProgressUpdate.
                val changes = payloads.first() as? List<*>
                val stringChanges = changes?.filterIsInstance<String>()

                // A missing, non-list or empty first payload falls back to a full rebind.
                if (stringChanges.isNullOrEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }

                // The item is read again from the current list rather than taken from the payload,
                // so partial updates always use the latest data.
                val detailsItem = (getItem(position) as? ChatRow.DetailsUnit)?.detail ?: run {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }

                // "update_full_item" replaces every other key: it runs bindWithData alone and
                // returns before the finer updates below.
                if (stringChanges.contains("update_full_item")) {
                    holder.bindWithData(detailsItem)
                    return
                }

                // The keys below are not exclusive. Each key present triggers its own update,
                // always in the order data, error, file, progress, whatever their order in the
                // list. A list holding only unknown keys binds nothing.
                if (stringChanges.contains("update_data")) holder.bind(detailsItem)

                if (stringChanges.contains("update_error")) holder.bindBasic(detailsItem)

                if (stringChanges.contains("update_file")) bindFileUpdate(holder, detailsItem)

                if (stringChanges.contains("update_progress")) bindProgressUpdate(holder, detailsItem)
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * viewType must be an ordinal produced by getItemViewType; entries[viewType] throws for any
     * int outside the enum's range.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.entries[viewType]) {
            ViewType.SCORM_TASK_UNIT -> {
                // Holders are always inflated with attachToParent false, because RecyclerView
                // attaches item views itself.
                val binding = ScormItemBinding.inflate(inflater, parent, false)
                ActionUnitViewHolder(binding, colorScheme, translationsManager, onEvent)
            }

            ViewType.HEADING_TASK_UNIT -> {
                val binding = HeadingItemBinding.inflate(inflater, parent, false)
                HeadingViewHolder(binding)
            }

            ViewType.RICH_TEXT_TASK_UNIT -> {
                val binding = RichTextItemBinding.inflate(inflater, parent, false)
                RichTextUnitViewHolder(binding, colorScheme)
            }

            ViewType.HTML_TASK_UNIT -> {
                val binding = HtmlItemBinding.inflate(inflater, parent, false)
                HtmlTextViewHolder(binding, htmlRenderer, fullScreenLayout)
            }

            ViewType.IMAGE_TASK_UNIT -> {
                val binding = ImageItemBinding.inflate(inflater, parent, false)
                ImageUnitViewHolder(binding, mediaLoader, onEvent)
            }

            ViewType.COMMON_FILE_TASK_UNIT -> {
                val binding = LessonUnitItemBinding.inflate(inflater, parent, false)
                FileUnitViewHolder(
                    binding,
                    colorScheme,
                    translationsManager,
                    configurationsManager,
                    mediaLoader,
                    onEvent
                )
            }

            // Flash cards use a view built in code rather than inflated, so their layout params
            // are set by hand: full width and height that wraps the content.
            ViewType.FLASH_CARD_TASK_UNIT -> {
                val flashCardView = FlashCardView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                FlashCardViewHolder(
                    flashCardView,
                    translationsManager,
                    mediaLoader,
                    onEvent
                )
            }

            // From here on the details holders are given inflated views and onEvent directly, with
            // no binding classes.
            ViewType.CHECKBOX_LIST_UNIT_DETAILS -> CheckboxGroupHolder(
                inflater.inflate(
                    R.layout.item_unit_details_checkbox_list,
                    parent,
                    false
                ), onEvent
            )

            ViewType.CHECKBOX_UNIT_DETAILS -> ActionItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_checkbox,
                    parent,
                    false
                ), onEvent
            )

            ViewType.DATE_UNIT_DETAILS -> ButtonItemHolder(
                inflater.inflate(R.layout.item_unit_details_date, parent, false), onEvent
            )

            ViewType.SINGLE_CHOICE_UNIT_DETAILS -> RadioItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_single_choice,
                    parent,
                    false
                ), onEvent
            )

            ViewType.EDITOR_UNIT_DETAILS -> ToggleItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_editor,
                    parent,
                    false
                ), onEvent
            )

            ViewType.EMAIL_UNIT_DETAILS -> SimpleItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_email,
                    parent,
                    false
                ), onEvent
            )

            // The file, image and video upload types below share one layout and differ only in the
            // holder class that binds it.
            ViewType.FILE_UPLOAD_UNIT_DETAILS -> ClickableItemHolder(
                inflater.inflate(
                    R.layout.item_file_upload_unit,
                    parent,
                    false
                ), onEvent
            )

            ViewType.IMAGE_UPLOAD_UNIT_DETAILS -> ImageUploadItemHolder(
                inflater.inflate(
                    R.layout.item_file_upload_unit,
                    parent,
                    false
                ), onEvent
            )

            ViewType.VIDEO_UPLOAD_UNIT_DETAILS -> VideoUploadItemHolder(
                inflater.inflate(
                    R.layout.item_file_upload_unit,
                    parent,
                    false
                ), onEvent
            )

            ViewType.LINK_UNIT_DETAILS -> EventItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_external_link,
                    parent,
                    false
                ), onEvent
            )

            // Number and positive-number reports share one layout and one holder class.
            ViewType.NUMBER_UNIT_DETAILS,
            ViewType.POSITIVE_NUMBER_UNIT_DETAILS -> ChoiceItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_number,
                    parent,
                    false
                ), onEvent
            )

            ViewType.PHONE_NUMBER_UNIT_DETAILS -> DetailItemHolder(
                inflater.inflate(
                    R.layout.item_unit_details_phone_number,
                    parent,
                    false
                ), onEvent
            )

            ViewType.SLIDER_UNIT_DETAILS -> ItemViewHolder(
                inflater.inflate(R.layout.item_unit_details_slider, parent, false),
                onEvent
            )

            ViewType.TEXT_UNIT_DETAILS -> SelectableItemHolder(
                inflater.inflate(R.layout.item_unit_details_text, parent, false), onEvent
            )

            ViewType.URL_UNIT_DETAILS -> UrlItemHolder(
                inflater.inflate(R.layout.item_unit_details_url, parent, false),
                onEvent
            )

            ViewType.QUIZ_SINGLE_ANSWER -> RadioQuizHolder(
                inflater.inflate(
                    R.layout.item_unit_details_quiz_single_answer,
                    parent,
                    false
                ), onEvent
            )

            ViewType.QUIZ_MULTIPLE_ANSWER -> CheckboxQuizHolder(
                inflater.inflate(
                    R.layout.item_unit_details_quiz_multiple_answer,
                    parent,
                    false
                ), onEvent
            )

            ViewType.VIDEO_LESSON_UNIT -> {
                val binding = VideoLessonItemBinding.inflate(inflater, parent, false)
                // The token is read once, when the holder is created, and is an empty string when
                // there is no current user or no token. A recycled holder keeps the token it was
                // created with.
                val accessToken = userDataManager.currentUser?.accessToken.orEmpty()
                VideoUnitViewHolder(
                    binding,
                    fullScreenLayout,
                    accessToken,
                    gson,
                    colorScheme,
                    onEvent,
                    translationsManager
                )
            }

            // Catch-all for every row the classifiers could not map, so unknown content shows a
            // placeholder rather than failing.
            ViewType.UNKNOWN_TASK_UNIT -> PlaceholderViewHolder(
                inflater.inflate(
                    R.layout.item_task_unit_unknown,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Task unit rows and details rows are classified by their own resolvers; any other ChatRow
     * subtype gets the placeholder type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).let {
        when (it) {
            is ChatRow.TaskItemUnit -> resolveTaskUnitType(it.taskUnitItem)
            is ChatRow.DetailsUnit -> resolveDetailsViewType(it.detail)
            else -> ViewType.UNKNOWN_TASK_UNIT.ordinal
        }
    }

}
