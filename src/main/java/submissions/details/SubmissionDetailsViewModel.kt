/*
 * Loads one submission's details and turns them into the flat list of report rows for its details
 * screen. restoreSubmission starts the flow: it reads the submission from the bundle, then
 * loadSubmissionDetails fetches the details and buildListItems fills items. That list is shared
 * state: updateTaskUnitItem and updateUnitResult edit rows by index and republish it through
 * state, and file clicks send a viewer intent through events.
 */
package submissions.details

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.IntentFactory
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.TaskNavigation
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.detail.fromUnitConfig
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.LinkingUtil
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.files.GetFile
import com.evrinex.core.submissions.interactor.GetSubmissionDetails
import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.submissions.model.SubmissionDetails
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch
import report.item.ReportItemState

@Suppress("TooManyFunctions")
class SubmissionDetailsViewModel(
    private val getSubmissionDetails: GetSubmissionDetails,
    private val translationsManager: TranslationsManager,
    private val getFile: GetFile,
    private val linkingUtil: LinkingUtil
) : BaseViewModel() {

    /**
     * Current rows in display order; replaced on each successful load and edited in place by index
     * afterwards.
     */
    private var items = mutableListOf<ReportItemState>()
    private var submission: Submission? = null

    /**
     * Translated label resolved once on first use, for the header above the unit rows.
     */
    private val reportsLabel by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.label_reports_activity
        )
    }

    private val programLabel by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.label_program
        )
    }

    /**
     * Carries Loading, Loaded with the row list, or Error with the message from a failed result.
     */
    private val state = MutableLiveData<UiState<*>>()
    val stateView: LiveData<UiState<*>> = state

    private val events = SingleLiveEvent<TaskNavigation>()
    val eventsView: LiveData<TaskNavigation> = events

    private fun buildReportItem(taskUnit: TaskUnit, submissionUnit: UnitResult): TaskUnitItem {
        // Submitted units are always treated as finished, so every ScormTaskUnit row starts
        // collapsed and other units start expanded.
        val isFinished = true

        // Details are built read-only from the submitted result, and a missing unit config gives
        // an empty list; the rejection date prefers updatedAt and falls back to createdAt.
        return TaskUnitItem(
            taskUnit = taskUnit,
            isTaskFinished = isFinished,
            isCollapsed = taskUnit is TaskUnit.ScormTaskUnit && isFinished,
            details = taskUnit.unitConfig?.fromUnitConfig(
                enabled = false,
                result = submissionUnit
            ) ?: listOf(),
            hideBottomPanel = true,
            rejectReason = submissionUnit.rejectReason,
            rejectionDate = submissionUnit.updatedAt ?: submissionUnit.createdAt
        )
    }

    fun restoreSubmission(bundle: Bundle?) {
        // Android 13 (TIRAMISU) and later use the typed getParcelable; older versions cast, so a
        // non-Submission value yields null.
        submission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("submission_extra") as? Submission?
        } else {
            bundle?.getParcelable("submission_extra", Submission::class.java)
        }

        // No details request is made when no submission or no id was restored.
        submission?.id?.let {
            loadSubmissionDetails(it)
        }
    }

    private fun loadSubmissionDetails(id: Long) = viewModelScope.launch {
        // Loading is shown before the call; on failure the error replaces it, but items keep their
        // previous rows.
        state.value = UiState.Loading
        val result = getSubmissionDetails.invoke(id)
        state.value = when (result) {
            is ExecutionResult.Success -> {
                items = buildListItems(result.data)
                UiState.Loaded(items)
            }

            is ExecutionResult.ApiError -> UiState.Error<Nothing>(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error<Nothing>(result.errorMessage)
        }
    }

    /**
     * Rows come in this order: submission header, task activity, then a reports header and, for
     * each unit, a status row followed by a report row. With both optional rows present, the first
     * unit's status is at index 3 and its report at index 4.
     */
    private fun buildListItems(submissionDetails: SubmissionDetails): MutableList<ReportItemState> {
        val data = mutableListOf<ReportItemState>()

        submission?.let {
            data.add(ReportItemState.SubmissionHeader(it, programLabel))
        }

        submissionDetails.historyRecords?.let {
            data.add(
                ReportItemState.TaskActivity(
                    historyRecords = it,
                    user = submissionDetails.user
                )
            )
        }

        val unitConfigs = submissionDetails.unitConfigs
        if (!unitConfigs.isNullOrEmpty()) {
            data.add(ReportItemState.ReportActivityHeader(reportsLabel))
            unitConfigs
                .forEach { (taskUnit, submissionUnit) ->
                    data.add(
                        ReportItemState.ReportItemStatus(
                            createdAt = submissionUnit.updatedAt ?: submissionUnit.createdAt,
                            status = submissionUnit.status,
                            user = submissionDetails.user,
                        )
                    )
                    data.add(
                        ReportItemState.ReportItem(
                            taskUnit = buildReportItem(
                                taskUnit = taskUnit,
                                submissionUnit = submissionUnit
                            ),
                            user = submissionDetails.user
                        )
                    )
                }
        }

        return data
    }

    /**
     * Stores the given item with isCollapsed inverted, so an item passed with isCollapsed false is
     * saved as true; index must point at a ReportItem row, and negative indexes are ignored.
     */
    fun updateTaskUnitItem(index: Int, taskUnitItem: TaskUnitItem) {
        if (index < 0) return
        val reportItem = items[index] as ReportItemState.ReportItem
        items[index] =
            reportItem.copy(taskUnit = taskUnitItem.copy(isCollapsed = !taskUnitItem.isCollapsed))
        state.value = UiState.Loaded(items)
    }

    @Suppress("CombinedWithOrOperator")
    fun onUnitEvent(index: Int, taskUnitEvent: UnitEvent.OnUnitDetailsEvent) {
        when (val childEvent = taskUnitEvent.detailsEvent) {
            is FormEvent.OnFileUnitResultEvent -> {
                viewModelScope.launch {
                    // The file detail is matched later by this uuid; index is the row at event
                    // time.
                    val dataKey = childEvent.value.report.uuid
                    val result = getFile(childEvent.item)
                    updateUnitResult(index, dataKey, result)
                }
            }

            is FormEvent.OnFileClickEvent -> {
                openUrl(childEvent.url)
            }

            is FormEvent.FieldChangeEvent.OnExternalLinkClick -> {
                linkingUtil.handleDeepLink(childEvent.item.report.reportFieldOptions?.url)
            }

            else -> {
                // unit event is not expected here
            }
        }
    }

    /**
     * Returns without change when the row isn't a ReportItem, no detail has this dataKey, or that
     * detail isn't a file detail.
     */
    private fun updateUnitResult(index: Int, dataKey: String, result: ExecutionResult<*>) {
        val reportItem = items.getOrNull(index) as? ReportItemState.ReportItem ?: return
        val taskUnitItem = reportItem.taskUnit
        val details = taskUnitItem.details.toMutableList()
        val position = details.indexOfFirst { it.dataKey == dataKey }
        if (position == -1) return

        val unit = details[position] as? DetailsItem.ReportFileDetailsItem ?: return
        // Success stores the fetched file and clears any error; a failure sets only the message
        // and keeps the previous rwFile.
        details[position] = when (result) {
            is ExecutionResult.Success -> unit.copy(
                rwFile = result.data as RWFile,
                errorMessage = null
            )

            is ExecutionResult.ApiError -> unit.copy(errorMessage = result.modifiedResponse)
            is ExecutionResult.NetworkError -> unit.copy(errorMessage = result.errorMessage)
        }
        val newTaskUnitItem = taskUnitItem.copy(details = details)
        items[index] = reportItem.copy(taskUnit = newTaskUnitItem)
        state.value = UiState.Loaded(items)
    }

    private fun openUrl(url: String) {
        val intent = IntentFactory.createViewIntent(Uri.parse(url))
        // Assignment replaces any flags the factory set, leaving only FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        events.value = TaskNavigation.NavigateToFileViewer(intent)
    }
}
