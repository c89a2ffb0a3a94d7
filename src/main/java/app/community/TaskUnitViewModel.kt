/*
 * Keeps the editable state of one user task's units and turns form events from the UI into local
 * edits, draft saves, file uploads and submissions. updateUserTask builds the taskUnits list, and
 * each later change replaces one TaskUnitItem in that list with a copy and emits the list again
 * through uiState. Field edits go through updateFieldValue, which records a local draft value, and
 * saveDraft then sends the unit's values to the draft interactor and merges the returned result
 * back. File fields are matched by report uuid, so picks, uploads, progress, cancels and downloads
 * all end in applyUnitFileResult. Submits and retries validate locally first, report their outcome
 * through resultEvents, and map server violations back onto fields. updateUserTask must run with a
 * non-null task before any method that reads userTask, because that field is lateinit.
 */
package app.community

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.IntentFactory
import app.date.isSizeBelowMb
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.FormValidator
import app.detail.TaskNavigation
import app.detail.TaskUnitItem
import app.detail.ValidationError
import app.detail.createTaskUnitItem
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.FileResolver
import app.util.LinkingUtil
import app.util.SingleLiveEvent
import app.util.formatWithPattern
import com.melaleuca.cn.R
import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.files.GetFile
import com.evrinex.core.task.interactor.DraftTaskUnit
import com.evrinex.core.task.interactor.RetryTaskUnit
import com.evrinex.core.task.interactor.SubmitTaskUnit
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.MediaPickAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * URLs are built by plain string concatenation with baseUrl, so baseUrl must already end with the
 * separator that paths such as "scorm/player/" need.
 */
class TaskUnitViewModel(
    private val baseUrl: String,
    private val linkingUtil: LinkingUtil,
    private val uploadFile: UploadFile,
    private val getFile: GetFile,
    private val translationsManager: TranslationsManager,
    private val draftTaskUnit: DraftTaskUnit,
    private val retryTaskUnit: RetryTaskUnit,
    private val submitTaskUnit: SubmitTaskUnit,
    private val validator: FormValidator,
    private val realPathUtil: FileResolver,
    private val configurationsManager: ConfigurationsManager,
) : BaseViewModel() {

    /**
     * Most emissions wrap the same taskUnits list object, which is changed in place by index, so
     * observers get a new Loaded wrapper around the same list rather than a snapshot.
     */
    private val _uiState = MutableLiveData<UiState<*>>()
    val uiState: LiveData<UiState<*>> = _uiState

    /**
     * One-shot navigation events are delivered through SingleLiveEvent.
     */
    private val _events = SingleLiveEvent<TaskNavigation>()
    val events: LiveData<TaskNavigation> = _events

    /**
     * Reading this before updateUserTask has received a non-null task throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userTask: UserTask
    private var taskUnits: MutableList<TaskUnitItem> = mutableListOf()

    /**
     * Jobs are keyed by report uuid. Whether a key is present decides whether upload progress is
     * still shown for it, so removing the entry silences a running upload's progress.
     */
    private val uploadJobs = mutableMapOf<String, Job>()

    /**
     * These three values are computed once, on first use. fileTooLargeMessage reads the other two,
     * so any configuration or translation change after first use is not seen.
     */
    private val maxFileSizeLimit: Double by lazy { readMaxFileSizeLimit() }
    private val placeholderMaxFileSize: String by lazy { translatePlaceholderMaxFileSize() }
    private val fileTooLargeMessage: String by lazy { buildFileTooLargeMessage() }

    fun updateUserTask(userTask: UserTask?) {
        userTask?.also {
            this.userTask = it
            // The list is rebuilt when the task is not available or nothing has been built yet. An
            // available task that is updated again keeps the items built earlier, together with
            // any local draft values in them.
            if (!userTask.isAvailable || taskUnits.isEmpty()) {
                // An available task keeps a list already built, but the list is still emitted below.
                this.taskUnits =
                    userTask.units.map { unit ->
                        unit.createTaskUnitItem(userTask.finished)
                    }.toMutableList()
            }
        }
        // The list is emitted even when the argument is null, which shows the current, possibly
        // empty, list.
        _uiState.value = UiState.Loaded(taskUnits)
    }

    fun openUnitDetail(taskUnitItem: TaskUnitItem) {
        _events.value = TaskNavigation.NavigateToPreviousCompletion(userTask, taskUnitItem.taskUnit)
    }

    fun onUnitEvent(taskUnitItem: TaskUnitItem, event: FormEvent) {
        when (event) {
            is FormEvent.FieldChangeEvent.OnTextFieldChange -> {
                val normalized =
                    if (event.item.report is Report.UrlReport) ensureHttpsScheme(event.value) else event.value
                updateFieldValue(taskUnitItem.taskId, event.item.dataKey, normalized)
                // The check reads localDraftedData from the item carried by the event, not from
                // the entry that updateFieldValue just replaced. A draft is saved only when
                // editing has finished and that item already held a local value.
                if (event.changeFinished && event.item.localDraftedData != null) {
                    saveDraft(taskUnitItem.taskId)
                }
            }

            is FormEvent.FieldChangeEvent.OnExternalLinkClick -> {
                // The link is opened first. The field is then marked through handleFieldChange
                // only if its local or resolved value is not already true, so repeated clicks do
                // not save more drafts.
                linkingUtil.handleDeepLink(event.item.report.reportFieldOptions?.url)
                val current = event.item.localDraftedData ?: event.item.resolveValue()
                if (current as? Boolean != true) {
                    handleFieldChange(taskUnitItem, event)
                }
            }

            is FormEvent.FieldChangeEvent -> handleFieldChange(taskUnitItem, event)
            is FormEvent.OpenDatePicker -> emitFieldEvent(event.item, taskUnitItem)
            is FormEvent.OnFileUploadClicked -> pickReportMedia(event.item)
            is FormEvent.OnFileUnitResultEvent -> startFileDownload(event)
            is FormEvent.OnFileCancelEvent -> cancelFileUpload(event.item)
            is FormEvent.OnFileClickEvent -> openLink(event.url)
        }
    }

    /**
     * For a non-SCORM unit courseId is empty, which yields a URL ending in "scorm/player/".
     */
    fun openScormCourse(taskUnitItem: TaskUnitItem) {
        val courseId = (taskUnitItem.taskUnit as? TaskUnit.ScormTaskUnit)?.unitConfig?.courseId ?: ""
        val urlArgs = baseUrl + "scorm/player/$courseId"
        _events.value = TaskNavigation.NavigateToScormScreen(urlArgs)
    }

    fun openScormPlayer(taskUnitItem: TaskUnitItem) {
        if (taskUnitItem.taskUnit is TaskUnit.ScormTaskUnit) {
            // The URL is built from the task and unit ids. The unit's last result, if there is
            // one, is passed along with it.
            val urlArgs =
                "${baseUrl}task/${userTask.id}/unit/${taskUnitItem.taskUnit.id}/scorm/player"
            val lastResult = taskUnitItem.taskUnit.unitsResults.lastOrNull()
            _events.value = TaskNavigation.NavigateToScormScreen(
                url = urlArgs,
                latestResult = lastResult
            )
        }
    }

    /**
     * canRetry on the unit selects the retry endpoint; any other unit goes through a normal
     * submit.
     */
    fun retryOrSubmitUnit(taskUnitItem: TaskUnitItem) {
        if (taskUnitItem.taskUnit.canRetry) {
            retryUnitSubmit(taskUnitItem)
        } else {
            submitUnit(taskUnitItem)
        }
    }

    /**
     * The passed item, with its collapse flag flipped, replaces the entry with the same taskId. An
     * unknown taskId does nothing.
     */
    fun toggleUnitExpanded(taskUnitItem: TaskUnitItem) {
        val index = taskUnits.indexOfFirst { it.taskId == taskUnitItem.taskId }
        if (index != -1) {
            taskUnits[index] = taskUnitItem.copy(isCollapsed = !taskUnitItem.isCollapsed)
            _uiState.value = UiState.Loaded(taskUnits)
        }
    }

    /**
     * Submit and retry report here: Loading first, then either Loaded with the held userTask or
     * Error with a message.
     */
    private val _resultEvents = SingleLiveEvent<UiState<*>>()
    val resultEvents: LiveData<UiState<*>> = _resultEvents

    private fun retryUnitSubmit(taskUnitItem: TaskUnitItem) {
        val targetUnit = taskUnitItem.taskUnit
        // A retry needs an existing result to retry. Without one the call does nothing and emits
        // nothing.
        val lastResult = targetUnit.unitsResults.lastOrNull() ?: return
        // Missing values are filled from defaults before validation, so a required field that has
        // a default passes.
        val payload = buildUnitRequestBody(taskUnitItem, useDefaultsIfMissing = true)
        if (!validateUnit(payload.data, taskUnitItem)) return

        viewModelScope.launch {
            _resultEvents.value = UiState.Loading
            val newState =
                when (val response = retryTaskUnit(lastResult.id, payload)) {
                    is ExecutionResult.Success -> UiState.Loaded(userTask)
                    is ExecutionResult.ApiError -> {
                        // Server violations are written onto the fields before the Error state is
                        // emitted.
                        response.error?.let {
                            applyViolations(it, taskUnitItem.taskId)
                        }
                        UiState.Error(response.modifiedResponse)
                    }

                    is ExecutionResult.NetworkError -> UiState.Error(response.errorMessage)
                }
            _resultEvents.value = newState
        }
    }

    private fun submitUnit(taskUnitItem: TaskUnitItem) {
        // When the last result is already completed, no result id is passed. Otherwise the id of
        // the last result is passed, which is also null when the unit has no results.
        val activeUnit =
            taskUnitItem.taskUnit.takeUnless { it.lastIsCompleted }
        val unitId = activeUnit?.unitsResults?.lastOrNull()
        val payload = buildUnitRequestBody(taskUnitItem, useDefaultsIfMissing = true)
        if (!validateUnit(payload.data, taskUnitItem)) return

        viewModelScope.launch {
            _resultEvents.value = UiState.Loading
            val newState =
                when (val response = submitTaskUnit(unitId?.id, payload)) {
                    is ExecutionResult.Success -> UiState.Loaded(userTask)
                    is ExecutionResult.ApiError -> {
                        response.error?.let {
                            applyViolations(it, taskUnitItem.taskId)
                        }
                        UiState.Error(response.modifiedResponse)
                    }

                    is ExecutionResult.NetworkError -> UiState.Error(response.errorMessage)
                }
            _resultEvents.value = newState
        }
    }

    private fun buildUnitRequestBody(
        taskUnitItem: TaskUnitItem,
        useDefaultsIfMissing: Boolean = false,
    ): UnitResultRequestBody {
        // linkedMapOf keeps the details' order. A null value leaves its key out of the map
        // entirely rather than sending null.
        val payload = linkedMapOf<String, Any>()
        taskUnitItem.details.forEach { detail ->
            val current = detail.resolveValue()
            // For example, an empty detail with defaultValue 0 is sent as 0 only when
            // useDefaultsIfMissing is true. Draft saves pass false, so empty fields are left out.
            val resolved = current ?: if (useDefaultsIfMissing) detail.defaultValue else null
            if (resolved != null) {
                payload[detail.dataKey] = resolved
            }
        }

        return UnitResultRequestBody(
            userTask.hydraId,
            taskUnitItem.taskUnit.hydraId,
            payload
        )
    }

    /**
     * The entry is looked up inside the coroutine, so the draft carries the newest values even
     * when several edits queue saves. Units that cannot save drafts are skipped silently.
     */
    private fun saveDraft(taskUnitId: Long, resetDate: Boolean = false) {
        viewModelScope.launch {
            val index = taskUnits.indexOfFirst { it.taskId == taskUnitId }
            if (index == -1) return@launch
            val current = taskUnits[index]
            if (!current.taskUnit.canSaveDraft) return@launch

            // The result is chosen the same way as in submitUnit: the last one, unless it is
            // completed.
            val currentResultId =
                current.taskUnit.takeUnless { it.lastIsCompleted }?.unitsResults?.lastOrNull()
            val payload =
                buildUnitRequestBody(current, useDefaultsIfMissing = false)

            // On success the returned result is merged into the unit. Network errors are ignored
            // without any UI change.
            when (val response = draftTaskUnit(currentResultId?.id, payload, resetDate)) {
                is ExecutionResult.Success -> updateUnitResult(response.data, taskUnitId)
                is ExecutionResult.ApiError -> response.error?.let {
                    applyViolations(it, taskUnitId)
                }

                else -> {}
            }
        }
    }

    /**
     * Each detail is checked against the value in the payload, which is the value sent to the
     * server, defaults included. Any failure stores a translated message on that detail.
     */
    private fun validateUnit(data: Map<String, Any>, taskUnitItem: TaskUnitItem): Boolean {
        var hasError = false
        val updatedDetails =
            taskUnitItem.details.map { detail ->
                val result = validator.validateItem(data[detail.dataKey], detail)
                when (result) {
                    is ValidationError.FieldError -> {
                        hasError = true
                        detail.clone(errorMessage = translationsManager.getTranslationValueByKey(result.messageResId))
                    }

                    else -> detail
                }
            }
        // When nothing fails, the list is left untouched and any earlier error messages stay as
        // they were.
        if (!hasError) return true
        val index = taskUnits.indexOfFirst { it.taskId == taskUnitItem.taskId }
        // A unit missing from the list fails validation without showing its errors.
        if (index == -1) return false

        taskUnits[index] = taskUnitItem.copy(details = updatedDetails)
        _uiState.value = UiState.Loaded(taskUnits)
        return false
    }

    /**
     * Nothing happens when the URI cannot be resolved to a file.
     */
    fun handleFilePicked(uri: Uri, identifier: String, mimeType: String) {
        val file = realPathUtil.getFile(uri) ?: return

        // The limit comes from configuration and falls back to 50. With a limit of 50, a file over
        // it is not uploaded, and the error is shown on the field whose uuid matches identifier.
        if (file.isSizeBelowMb(maxFileSizeLimit)) {
            uploadTaskFile(file.name, file, mimeType, identifier)
        } else {
            applyUnitFileResult(uuid = identifier, errorMessage = fileTooLargeMessage)
        }
    }

    private fun uploadTaskFile(
        fileName: String,
        file: File,
        mimeType: String,
        taskUnitIdentifier: String,
    ) {
        // Only one upload runs per report uuid: a new pick cancels the previous job for the same
        // field.
        uploadJobs[taskUnitIdentifier]?.cancel()
        val job =
            viewModelScope.launch {
                // Progress is applied only while this uuid still has an entry in uploadJobs, so
                // progress is dropped after a cancel or after the job ends.
                val progressCallback: (Int) -> Unit = { progress ->
                    if (uploadJobs.containsKey(taskUnitIdentifier)) {
                        applyUnitFileResult(uuid = taskUnitIdentifier, progress = progress)
                    }
                }

                when (val result =
                    uploadFile("task_file", fileName, file, mimeType, progressCallback)) {
                    is ExecutionResult.Success -> {
                        val uploadedFile = result.data
                        // The entry is removed before the result is applied so that late progress
                        // callbacks cannot overwrite the finished state. The uploaded file's id
                        // becomes the field's draft value, and a draft save follows.
                        uploadJobs.remove(taskUnitIdentifier)
                        applyUnitFileResult(
                            uuid = taskUnitIdentifier,
                            draftedData = uploadedFile.id,
                            file = uploadedFile,
                            shouldSaveDraft = true
                        )
                    }

                    is ExecutionResult.ApiError -> {
                        uploadJobs.remove(taskUnitIdentifier)
                        applyUnitFileResult(
                            uuid = taskUnitIdentifier,
                            errorMessage = result.modifiedResponse
                        )
                    }

                    is ExecutionResult.NetworkError -> {
                        uploadJobs.remove(taskUnitIdentifier)
                        applyUnitFileResult(uuid = taskUnitIdentifier, errorMessage = result.errorMessage)
                    }
                }
            }
        // The job is stored under the uuid so that cancelFileUpload and a later pick can find it.
        uploadJobs[taskUnitIdentifier] = job
    }

    private fun cancelFileUpload(item: DetailsItem.ReportFileDetailsItem) {
        val uuid = item.report.uuid
        uploadJobs[uuid]?.apply {
            if (isActive) {
                cancel()
            }
        }
        uploadJobs.remove(uuid)
        // An empty string, unlike null, replaces the stored draft value. Together with the default
        // null file and zero progress, this clears the field, and the cleared state is then saved
        // as a draft.
        applyUnitFileResult(uuid = uuid, draftedData = "", shouldSaveDraft = true)
    }

    private fun startFileDownload(event: FormEvent.OnFileUnitResultEvent) =
        viewModelScope.launch {
            val uuid = event.value.report.uuid
            // A blank file id clears the field's file without making a request.
            if (event.item.isBlank()) {
                applyUnitFileResult(uuid = uuid, file = null)
                return@launch
            }
            when (val result = getFile(event.item)) {
                is ExecutionResult.Success ->
                    applyUnitFileResult(uuid = uuid, file = result.data)

                is ExecutionResult.ApiError ->
                    applyUnitFileResult(uuid = uuid, errorMessage = result.modifiedResponse)

                is ExecutionResult.NetworkError ->
                    applyUnitFileResult(uuid = uuid, errorMessage = result.errorMessage)
            }
        }

    private fun openLink(link: String) {
        val uri = Uri.parse(link)
        val viewIntent = IntentFactory.createViewIntent(uri)
        // The flags are assigned rather than combined, so any flags set by createViewIntent are
        // replaced by FLAG_ACTIVITY_NEW_TASK alone.
        viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        _events.value = TaskNavigation.NavigateToFileViewer(viewIntent)
    }

    /**
     * Returns true only when the stored value changed; callers save a draft only in that case. For
     * example, with server value "a" and no draft, typing "a" returns false. With draft "b",
     * typing "a" stores "a" and returns true.
     */
    private fun updateFieldValue(taskId: Long, dataKey: String, value: Any?): Boolean {
        val taskIndex = taskUnits.indexOfFirst { it.taskId == taskId }
        if (taskIndex == -1) return false
        val currentItem = taskUnits[taskIndex]
        val detailIndex = currentItem.details.indexOfFirst { it.dataKey == dataKey }
        if (detailIndex == -1) return false

        val detail = currentItem.details[detailIndex]
        val hasLocalDraft = detail.localDraftedData != null
        val isSameAsDraft = detail.localDraftedData == value
        val isSameAsServer = detail.lastResult?.data?.get(detail.dataKey) == value

        if (isSameAsDraft) return false
        if (isSameAsServer && !hasLocalDraft) return false

        val updatedDetails = currentItem.details.toMutableList()
        // A new value also clears the field's error message.
        updatedDetails[detailIndex] = detail.clone(localDraftedData = value, errorMessage = null)

        taskUnits[taskIndex] = currentItem.copy(details = updatedDetails)
        _uiState.value = UiState.Loaded(taskUnits)
        return true
    }

    private fun handleFieldChange(taskUnitItem: TaskUnitItem, event: FormEvent.FieldChangeEvent) {
        val normalizedValue =
            when (event) {
                is FormEvent.FieldChangeEvent.OnDateChange -> formatDate(event.value)
                else -> event.value
            }
        // A date that cannot be parsed becomes null and the change is dropped.
        if (normalizedValue != null) {
            val updated = updateFieldValue(taskUnitItem.taskId, event.item.dataKey, normalizedValue)
            if (updated) {
                // resetDate is true only for external link clicks.
                saveDraft(taskUnitItem.taskId, resetDate = event is FormEvent.FieldChangeEvent.OnExternalLinkClick)
            }
        }
    }

    private fun emitFieldEvent(detail: DetailsItem.ReportDetailsItem, taskUnitItem: TaskUnitItem) {
        _events.value = TaskNavigation.NavigateToDatePicker(detail, taskUnitItem)
    }

    /**
     * Each intent carries the report uuid and the MIME filter as extras. Upload progress and
     * results are later matched to the file field by that same uuid.
     */
    private fun pickReportMedia(detail: DetailsItem.ReportFileDetailsItem) {
        val dest =
            when (val report = detail.report) {
                is Report.ImageReport ->
                    TaskNavigation.NavigateToMediaSelector(
                        action = MediaPickAction.IMAGE,
                        intent = IntentFactory.createGetContentIntent(arrayOf("image/*")).apply {
                            putExtra("contract_identifier", report.uuid)
                            putExtra("mime_type_extra", "image/*")
                        }
                    )

                is Report.VideoReport ->
                    TaskNavigation.NavigateToMediaSelector(
                        action = MediaPickAction.VIDEO,
                        intent = IntentFactory.createGetContentIntent(arrayOf("video/*")).apply {
                            putExtra("contract_identifier", report.uuid)
                            putExtra("mime_type_extra", "video/*")
                        }
                    )

                is Report.FileReport ->
                    TaskNavigation.NavigateToFilePicker(
                        intent = IntentFactory.createGetContentIntent(arrayOf("*/*")).apply {
                            putExtra("contract_identifier", report.uuid)
                            putExtra("mime_type_extra", "*/*")
                        }
                    )

                else -> return
            }
        // Reports other than image, video and file return early above, so no event is sent for
        // them.
        _events.value = dest
    }

    /**
     * Falls back to 50 when any part of the configuration chain is missing.
     */
    private fun readMaxFileSizeLimit(): Double {
        val raw =
            configurationsManager.configuration?.config?.parameters?.taskFileSizeLimit?.value ?: 50
        return raw.toDouble()
    }

    private fun translatePlaceholderMaxFileSize(): String =
        translationsManager.getTranslationValueByKey(R.string.placeholder_max_file_size)

    /**
     * The translated placeholder token inside the error text is replaced with the formatted limit.
     */
    private fun buildFileTooLargeMessage(): String =
        translationsManager.getTranslationValueByKey(R.string.error_uploaded_file_too_large)
            .replace(placeholderMaxFileSize, maxFileSizeLimit.formatWithPattern())

    /**
     * Merges a result returned by a draft save into the unit and refreshes every detail's enabled
     * flag and last result.
     */
    private fun updateUnitResult(updatedUnit: UnitResult, taskUnitId: Long) {
        val index = taskUnits.indexOfFirst { it.taskId == taskUnitId }
        if (index == -1) return

        val item = taskUnits[index]
        val resultList = item.taskUnit.unitsResults.toMutableList()
        val existing = resultList.lastOrNull()

        // A drafted or retryable last result is replaced, otherwise the new one is appended
        when {
            existing?.isDrafted() == true -> resultList[resultList.lastIndex] = updatedUnit
            existing != null && existing.canRetry -> resultList[resultList.lastIndex] = updatedUnit
            else -> resultList.add(updatedUnit)
        }

        val updatedTaskUnit = item.taskUnit.clone(unitsResults = resultList)
        // The new result is given to the details when the unit is completed or its last result is
        // not; otherwise the details' lastResult is set to null.
        val detailResult =
            if (updatedTaskUnit.isCompleted || !updatedTaskUnit.lastIsCompleted) updatedUnit else null
        val updatedDetails =
            item.details.map { detail ->
                detail.clone(
                    isEnabled = !updatedTaskUnit.isCompleted,
                    lastResult = detailResult
                )
            }

        taskUnits[index] = item.copy(taskUnit = updatedTaskUnit, details = updatedDetails)
        _uiState.value = UiState.Loaded(taskUnits)
    }

    /**
     * Every call overwrites file, progress and errorMessage with its arguments or their defaults.
     * A progress update of 40, for example, also clears any file and error. Only draftedData keeps
     * the old value when it is null.
     */
    fun applyUnitFileResult(
        uuid: String,
        file: RWFile? = null,
        progress: Int = 0,
        errorMessage: String? = null,
        draftedData: String? = null,
        shouldSaveDraft: Boolean = false,
    ) {
        var refreshedTaskIndex = -1
        var refreshedDetails: MutableList<DetailsItem>? = null

        // All units are scanned and the details are edited in copies. If more than one unit has a
        // matching uuid, only the last match is written back.
        taskUnits.forEachIndexed { index, unit ->
            val refreshed =
                unit.details.toMutableList().run {
                    val detailIndex =
                        indexOfFirst { item ->
                            item is DetailsItem.ReportFileDetailsItem && item.report.uuid == uuid
                        }
                    if (detailIndex == -1) null
                    else {
                        val detail = this[detailIndex] as DetailsItem.ReportFileDetailsItem
                        this[detailIndex] =
                            detail.copy(
                                rwFile = file,
                                progress = progress,
                                localDraftedData = draftedData ?: detail.localDraftedData,
                                errorMessage = errorMessage
                            )
                        this
                    }
                }
            if (refreshed != null) {
                refreshedTaskIndex = index
                refreshedDetails = refreshed
            }
        }

        // An unknown uuid changes nothing and skips the draft save.
        val updatedDetails = refreshedDetails ?: return
        val item = taskUnits[refreshedTaskIndex]
        taskUnits[refreshedTaskIndex] = item.copy(details = updatedDetails)
        _uiState.value = UiState.Loaded(taskUnits)

        if (shouldSaveDraft) {
            saveDraft(taskUnits[refreshedTaskIndex].taskId)
        }
    }

    /**
     * A message with no colon maps the whole text as both key and message. For duplicate keys the
     * later message wins.
     */
    private fun applyViolations(response: ErrorResponse, taskUnitId: Long) {
        // Violation messages have the form "<dataKey>:<message>"
        val violations =
            response.violations?.mapNotNull { violation ->
                violation.message?.let { message ->
                    message.substringBefore(':') to message.substringAfter(':')
                }
            }?.toMap() ?: return

        // Fields without a violation keep their current error message.
        val index = taskUnits.indexOfFirst { it.taskId == taskUnitId }
        if (index == -1) return
        val item = taskUnits[index]
        val updatedDetails =
            item.details.map { detail ->
                violations[detail.dataKey]?.let { message -> detail.clone(errorMessage = message) }
                    ?: detail
            }
        taskUnits[index] = item.copy(details = updatedDetails)
        _uiState.value = UiState.Loaded(taskUnits)
    }

    /**
     * A new formatter is created on each call and set to UTC, so the parsed day is written back
     * unchanged. The result is null on a parse failure.
     */
    private fun formatDate(inputDate: String): String? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching { format.parse(inputDate) }
            .getOrNull()?.let { format.format(it) }
    }

    private fun ensureHttpsScheme(value: String): String {
        if (value.isBlank()) return value
        return if (!value.startsWith("http://") && !value.startsWith("https://")) {
            "https://$value"
        } else value
    }
}
