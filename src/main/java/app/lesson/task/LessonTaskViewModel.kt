/*
 * Runs one lesson screen. It starts or loads the lesson, turns the user task's units into the
 * mutable taskUnitItems list, applies field edits, file uploads and video or SCORM progress to
 * that list, then validates and submits it or retakes a failed lesson. Every change to
 * taskUnitItems is followed by posting buildUiState on stateFlow, which flattens the units into
 * ChatRow entries with completed and total counts. eventFlow carries screen states (loading,
 * details, completed, failed, error), and actionFlow carries navigation requests. loadLesson must
 * run first, because currentLesson, currentProgram and userTask are lateinit and the handlers read
 * them.
 */
package app.lesson.task

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.date.IntentFactory
import app.date.isSizeBelowMb
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.FormValidator
import app.detail.TaskNavigation
import app.detail.TaskUnitItem
import app.detail.createTaskUnitItem
import app.detail.ValidationError
import app.lesson.toLessonUiModel
import app.learning.state.ChatRow
import app.learning.state.LessonScreenState
import app.learning.state.TaskUnitsState
import app.util.LinkingUtil
import app.util.FileResolver
import app.util.SingleLiveEvent
import app.util.formatWithPattern
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.files.GetFile
import com.evrinex.core.drabeVex.interactor.GetLessonDetails
import com.evrinex.core.drabeVex.interactor.LessonStartAttempt
import com.evrinex.core.drabeVex.interactor.RetakeLesson
import com.evrinex.core.drabeVex.interactor.StartLesson
import com.evrinex.core.drabeVex.interactor.SubmitLesson
import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.SubmitUnitRequestBody
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.core.common.view.MediaPickAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import ui.state.UiState

/**
 * The URLs below are built by appending paths straight after baseUrl with no separator, so baseUrl
 * must end with a slash for the paths to join correctly.
 */
class LessonTaskViewModel(
    private val startLesson: StartLesson,
    private val submitLesson: SubmitLesson,
    private val retakeLesson: RetakeLesson,
    private val getLessonDetails: GetLessonDetails,
    private val lessonStartAttempt: LessonStartAttempt,
    private val baseUrl: String,
    private val linkingUtil: LinkingUtil,
    private val uploadFile: UploadFile,
    private val getFile: GetFile,
    private val translationsManager: TranslationsManager,
    private val validator: FormValidator,
    private val realPathUtil: FileResolver,
    private val configurationsManager: ConfigurationsManager
) : ViewModel() {

    /**
     * Set from the first loadLesson argument only, then replaced by the server's version after
     * each successful load, start, retake or submit.
     */
    private lateinit var currentLesson: ProgramLessonUIModel
    private lateinit var currentProgram: ProgramUIModel
    /**
     * Stays uninitialized when the loaded lesson carries no user task; startAttemptIfNeeded checks
     * for this before using it.
     */
    private lateinit var userTask: UserTask
    /**
     * Makes lessonStartAttempt run once per attempt; startRetake resets it so the new attempt is
     * reported too.
     */
    private var attemptStarted = false
    /**
     * Holds the running load so repeated loadLesson calls don't start overlapping requests.
     */
    private var loadJob: Job? = null

    /**
     * Its value is null only until the first post, and loadLesson uses that to show Loading on the
     * first load only.
     */
    private val _eventsState = SingleLiveEvent<UiState>()
    val stateFlow: LiveData<UiState> = _eventsState

    private val _taskEventsFlow = SingleLiveEvent<LessonScreenState>()
    val eventFlow: LiveData<LessonScreenState> = _taskEventsFlow

    private val _actionFlow = SingleLiveEvent<TaskNavigation>()
    val actionFlow: LiveData<TaskNavigation> = _actionFlow

    /**
     * Ordered unit rows that every handler reads and edits; items are replaced by index with
     * copies, never changed in place.
     */
    private val taskUnitItems: MutableList<TaskUnitItem> = mutableListOf()

    /**
     * Upload jobs keyed by the file report's uuid; a present key means the upload is still wanted,
     * and the progress callback checks it before updating the row.
     */
    private val uploadJobs: MutableMap<String, Job> = mutableMapOf()

    /**
     * Limit in megabytes, read once; when the configuration or its parameter is missing it falls
     * back to 50.0, and a configured "20" becomes 20.0.
     */
    private val taskFileSizeLimit: Double by lazy {
        configurationsManager.configuration?.config?.parameters
            ?.taskFileSizeLimit?.value?.toDouble()
            ?: 50.0
    }

    private val placeholderMaxFileSize: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.placeholder_max_file_size)
    }

    /**
     * Translated error text with the size placeholder replaced by the formatted limit, so the user
     * sees the actual allowed size.
     */
    private val fileTooLargeMessage: String by lazy {
        translationsManager
            .getTranslationValueByKey(R.string.error_uploaded_file_too_large)
            .replace(placeholderMaxFileSize, taskFileSizeLimit.formatWithPattern())
    }

    /**
     * Loads the lesson, or starts it when not yet started, rebuilds the unit rows, reports the
     * attempt once and posts both the list state and a Details screen state.
     */
    fun loadLesson(lesson: ProgramLessonUIModel, program: ProgramUIModel) {
        // Keeps the lesson from the first call; later calls reuse the refreshed model from the
        // previous load, while the program is always replaced.
        if (!::currentLesson.isInitialized) currentLesson = lesson
        currentProgram = program
        // Returns while a load is still running, though currentProgram has already been updated.
        if (loadJob?.isActive == true) return

        loadJob = viewModelScope.launch {
            // Only the very first load shows Loading; later reloads keep the current list visible
            // until the new state arrives.
            if (_eventsState.value == null) {
                currentLesson.userTask?.let { userTask = it }
                _eventsState.postValue(UiState.Loading)
            }

            // A NOT_STARTED lesson is started on the server; every other status fetches the
            // current details.
            val result: ExecutionResult<LearningLesson> =
                if (currentLesson.lessonStatus == LessonStatus.NOT_STARTED)
                    startLesson(currentLesson.id)
                else
                    getLessonDetails(currentLesson.id)

            val state: UiState = when (result) {
                is ExecutionResult.Success -> {
                    // The lesson is rebuilt from the response, and the user task's units are
                    // merged into the existing rows, which keeps local edits on non-SCORM units.
                    currentLesson = result.data.toLessonUiModel()
                    currentLesson.userTask?.let {
                        userTask = it
                        applyTaskUnits(it)
                    }
                    startAttemptIfNeeded()
                    buildUiState()
                }

                is ExecutionResult.ApiError ->
                    UiState.Error(message = result.modifiedResponse)

                is ExecutionResult.NetworkError ->
                    UiState.Error(message = result.errorMessage)
            }

            // Posted on success and on error, carrying whatever currentLesson holds at this point.
            _taskEventsFlow.postValue(LessonScreenState.Details(currentLesson))
            _eventsState.postValue(state)
        }
    }

    /**
     * For a FAILED lesson the submit button starts a retake; any other status validates and
     * submits.
     */
    fun onSubmitClicked() {
        if (currentLesson.lessonStatus == LessonStatus.FAILED) startRetake()
        else submitLesson()
    }

    /**
     * Routes row events: field changes become drafts through updateInputValue, and file and date
     * events turn into navigation, downloads or upload removal.
     */
    fun onTaskUnitEvent(taskUnitItem: TaskUnitItem, event: FormEvent) {
        when (event) {
            is FormEvent.FieldChangeEvent -> {
                when (event) {
                    is FormEvent.FieldChangeEvent.OnExternalLinkClick -> {
                        // Opens the link, then stores the event value only if the field isn't
                        // already true, so a checked link stays checked on later clicks.
                        linkingUtil.handleDeepLink(event.item.report.reportFieldOptions?.url)
                        val existingValue =
                            event.item.localDraftedData ?: event.item.resolveValue()
                        // A local draft wins over the stored value; anything that is not exactly
                        // Boolean true counts as unchecked.
                        val isChecked = (existingValue as? Boolean) == true
                        if (!isChecked) event.value?.let {
                            updateInputValue(
                                taskId = taskUnitItem.taskId,
                                dataKey = event.item.dataKey,
                                value = it
                            )
                        }
                    }

                    is FormEvent.FieldChangeEvent.OnTextFieldChange -> {
                        val newValue = if (event.item.report is Report.UrlReport) {
                            ensureHttpsUrl(event.value)
                        } else event.value

                        updateInputValue(
                            taskId = taskUnitItem.taskId,
                            dataKey = event.item.dataKey,
                            value = newValue
                        )
                    }

                    else -> {
                        // Date values are normalized by formatDate; values it cannot parse become
                        // null and are dropped below.
                        val value = when (event) {
                            is FormEvent.FieldChangeEvent.OnDateChange -> {
                                formatDate(event.value)
                            }

                            else -> event.value
                        }

                        // Null values from these remaining events are ignored rather than clearing
                        // the draft.
                        if (value != null) {
                            updateInputValue(
                                taskId = taskUnitItem.taskId,
                                dataKey = event.item.dataKey,
                                value = value
                            )
                        }
                    }
                }
            }

            is FormEvent.OnFileUploadClicked ->
                requestFilePick(event.item)

            is FormEvent.OnFileUnitResultEvent ->
                startFileDownload(event)

            is FormEvent.OnFileCancelEvent ->
                removeUploadedFile(event.item)

            is FormEvent.OnFileClickEvent ->
                openUrl(event.url)

            is FormEvent.OpenDatePicker ->
                emitFieldAction(event.item, taskUnitItem)
        }
    }

    /**
     * Parses and reformats as yyyy-MM-dd, so a parsable value comes back zero-padded; text that
     * does not parse returns null instead of throwing.
     */
    private fun formatDate(dateString: String): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // UTC is used for both parsing and formatting, so the device's time zone cannot move the
        // date by a day.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching { sdf.parse(dateString) }
            .getOrNull()
            ?.let { sdf.format(it) }
    }

    private fun ensureHttpsUrl(url: String): String {
        return if (url.isNotBlank() && !url.startsWith("http://") && !url.startsWith("https://")) {
            "https://$url"
        } else {
            url
        }
    }

    /**
     * Asks the screen to open a date picker for this field, passing the row and its unit along.
     */
    private fun emitFieldAction(item: DetailsItem.ReportDetailsItem, taskUnitItem: TaskUnitItem) {
        _actionFlow.value = TaskNavigation.NavigateToDatePicker(item, taskUnitItem)
    }

    /**
     * Any progress event on a video unit records a full watch; events for other unit types are
     * ignored.
     */
    fun onVideoProgress(taskUnitItem: TaskUnitItem) {
        val unit = taskUnitItem.taskUnit as? TaskUnit.VideoLessonTaskUnit ?: return
        addResult(createWatchProgressResult(unit), unit.id)
    }

    /**
     * A URI that cannot be resolved to a file is ignored. A file within the limit starts
     * uploading, and a larger one only shows fileTooLargeMessage on its row.
     */
    fun onFileSelected(uri: Uri, identifier: String, mimeType: String) {
        val file = realPathUtil.getFile(uri) ?: return

        if (file.isSizeBelowMb(taskFileSizeLimit)) {
            startFileUpload(file.name, file, mimeType, identifier)
        } else {
            updateUploadedFile(identifier, errorMessage = fileTooLargeMessage)
        }
    }

    /**
     * Builds the course player URL from the unit's course id; a non-SCORM unit or a missing id
     * leaves the id segment empty.
     */
    fun openScormCourse(taskUnitItem: TaskUnitItem) {
        val unit = taskUnitItem.taskUnit as? TaskUnit.ScormTaskUnit
        val courseId = unit?.unitConfig?.courseId.orEmpty()
        val playerUrl = "${baseUrl}scorm/player/$courseId"
        _actionFlow.value = TaskNavigation.NavigateToScormScreen(playerUrl)
    }

    /**
     * Builds the task and unit player URL and passes the unit's last result, or null when there is
     * none.
     */
    fun openScormPlayer(taskUnitItem: TaskUnitItem) {
        val unit = taskUnitItem.taskUnit as? TaskUnit.ScormTaskUnit ?: return
        val taskId = userTask.id
        val unitId = unit.id

        val lastResult = unit.unitsResults.lastOrNull()

        val url = "${baseUrl}task/$taskId/unit/$unitId/scorm/player"

        _actionFlow.value = TaskNavigation.NavigateToScormScreen(url, lastResult)
    }

    /**
     * Builds a content-picker intent for file, image or video reports; each intent carries the
     * report uuid, which is the key used by uploadJobs and updateUploadedFile. Other report types
     * cause no navigation.
     */
    private fun requestFilePick(item: DetailsItem.ReportFileDetailsItem) {
        val navigation: TaskNavigation = when (val report = item.report) {
            is Report.FileReport -> {
                val intent = IntentFactory.createGetContentIntent(arrayOf("*/*")).apply {
                    putExtra("contract_identifier", report.uuid)
                    putExtra("mime_type_extra", "*/*")
                }
                TaskNavigation.NavigateToFilePicker(intent)
            }

            is Report.ImageReport -> {
                val intent =
                    IntentFactory.createGetContentIntent(arrayOf("image/*")).apply {
                        putExtra("contract_identifier", report.uuid)
                        putExtra("mime_type_extra", "image/*")
                    }
                TaskNavigation.NavigateToMediaSelector(MediaPickAction.IMAGE, intent)
            }

            is Report.VideoReport -> {
                val intent =
                    IntentFactory.createGetContentIntent(arrayOf("video/*")).apply {
                        putExtra("contract_identifier", report.uuid)
                        putExtra("mime_type_extra", "video/*")
                    }
                TaskNavigation.NavigateToMediaSelector(MediaPickAction.VIDEO, intent)
            }

            else -> return
        }
        _actionFlow.value = navigation
    }

    /**
     * The viewer intent is flagged FLAG_ACTIVITY_NEW_TASK before being sent on actionFlow.
     */
    private fun openUrl(url: String) {
        val intent = IntentFactory.createViewIntent(Uri.parse(url)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        _actionFlow.value = TaskNavigation.NavigateToFileViewer(intent)
    }

    /**
     * Loads the file attached to a result so the row can show it. event.item is the file id; a
     * blank id just clears the row's file.
     */
    private fun startFileDownload(event: FormEvent.OnFileUnitResultEvent) {
        viewModelScope.launch {
            val fileId = event.value.report.uuid

            if (event.item.isBlank()) {
                updateUploadedFile(fileId, file = null, progress = 0)
                return@launch
            }

            when (val result = getFile(event.item)) {
                is ExecutionResult.Success ->
                    updateUploadedFile(fileId, result.data, progress = 0)

                is ExecutionResult.ApiError ->
                    updateUploadedFile(fileId, errorMessage = result.modifiedResponse)

                is ExecutionResult.NetworkError ->
                    updateUploadedFile(fileId, errorMessage = result.errorMessage)
            }
        }
    }

    /**
     * Cancels any running upload and drops its key so late progress callbacks are ignored. Passing
     * "" rather than null overwrites the stored draft, because null keeps the old one.
     */
    private fun removeUploadedFile(item: DetailsItem.ReportFileDetailsItem) {
        val fileId = item.report.uuid
        uploadJobs[fileId]?.let { if (it.isActive) it.cancel() }
        uploadJobs.remove(fileId)
        updateUploadedFile(fileId, null, draftedData = "")
    }

    /**
     * Finds the file detail with this uuid across all units and replaces it with a copy.
     * Parameters left at their defaults reset the file to null, progress to 0 and the error to
     * null, so a progress-only update also clears the file and any error.
     */
    private fun updateUploadedFile(
        fileId: String,
        file: RWFile? = null,
        progress: Int = 0,
        errorMessage: String? = null,
        draftedData: String? = null
    ) {
        var taskUnitIndex: Int? = null
        var detailIndex: Int? = null

        // Scans every unit without stopping; if several details share the uuid, the last one found
        // is updated.
        taskUnitItems.forEachIndexed { index, item ->
            val idx = item.details.indexOfFirst {
                it is DetailsItem.ReportFileDetailsItem && it.report.uuid == fileId
            }
            if (idx != -1) {
                taskUnitIndex = index
                detailIndex = idx
            }
        }

        // No matching detail means there is nothing to update and no state is posted.
        val unitIdx = taskUnitIndex ?: return
        val detailIdx = detailIndex ?: return

        val detail = taskUnitItems[unitIdx].details[detailIdx] as? DetailsItem.ReportFileDetailsItem
            ?: return

        val updatedDetail = detail.copy(
            rwFile = file,
            progress = progress,
            localDraftedData = draftedData ?: detail.localDraftedData,
            errorMessage = errorMessage
        )

        val updatedDetails = taskUnitItems[unitIdx].details.toMutableList().apply {
            set(detailIdx, updatedDetail)
        }

        taskUnitItems[unitIdx] = taskUnitItems[unitIdx].copy(details = updatedDetails)

        _eventsState.postValue(buildUiState())
    }

    /**
     * Returns completed to total for the progress bar. Example: a required quiz with 3 questions
     * and 2 answered adds 2 to completed and 3 to total.
     */
    private fun count(): Pair<Int, Int> {
        var completed = 0
        var total = 0
        taskUnitItems.forEach { item ->
            when (val unit = item.taskUnit) {
                is TaskUnit.QuizTaskUnit -> {
                    if (unit.isRequired) {
                        // Quiz totals count questions only for required quizzes; completed counts
                        // the details that have any value.
                        total += unit.unitConfig?.quizQuestions?.size ?: 0
                        completed += item.details.count { it.resolveValue() != null }
                    }
                }

                is TaskUnit.ReportTaskUnit -> {
                    // For report units, total counts only required fields, while completed counts
                    // every detail whose value is not blank.
                    total += unit.unitConfig?.fields?.count { it?.isRequired == true } ?: 0
                    completed += item.details.count { detail ->
                        detail.resolveValue()?.toString()?.isNotBlank() == true
                    }
                }

                is TaskUnit.ScormTaskUnit -> {
                    if (unit.isRequired) {
                        // A required SCORM unit counts as complete once it has any result.
                        total++
                        if (unit.unitsResults.isNotEmpty()) completed++
                    }
                }

                is TaskUnit.VideoLessonTaskUnit -> {
                    if (unit.isRequired) {
                        total++
                        val finished =
                            unit.unitsResults.lastOrNull()?.data?.get("watch_progress") == 100.0
                        if (finished) completed++
                    }
                }

                else -> Unit
            }
        }
        return completed to total
    }

    /**
     * Flattens units into rows: a unit with no details becomes one TaskItemUnit row, otherwise
     * each of its details gets a DetailsUnit row.
     */
    private fun buildUiState(
        showValidationErrors: Boolean = false
    ):UiState {
        val items = mutableListOf<ChatRow>()
        taskUnitItems.forEach { item ->
            if (item.details.isEmpty()) {
                items += ChatRow.TaskItemUnit(item)
            } else {
                item.details.forEach { detail ->
                    items += ChatRow.DetailsUnit(detail = detail, taskUnitItem = item)
                }
            }
        }

        val (completed, total) = count()

        // With showValidationErrors, scrollTo is the first row that has an error or a retryable
        // last result; indexOfFirst gives -1 when no row matches, and without the flag it is null.
        val firstErrorIndex = if (showValidationErrors) {
            items.indexOfFirst { row ->
                when (row) {
                    is ChatRow.TaskItemUnit -> row.taskUnitItem.errorMessage != null
                    is ChatRow.DetailsUnit -> row.detail.errorMessage != null || row.detail.lastResult?.canRetry == true
                }
            }
        } else null

        return UiState.Success(
            TaskUnitsState(
                items = items,
                progress = completed,
                totalProgress = total,
                scrollTo = firstErrorIndex
            )
        )
    }

    /**
     * Used on load: when rows already exist, only SCORM units are taken from the new data, so
     * unsaved drafts on other units survive a reload.
     */
    private fun applyTaskUnits(task: UserTask) {
        val newItems = task.units.map { unit ->
            unit.createTaskUnitItem(
                taskFinished = task.finished,
                isLesson = true
            )
        }

        val merged = mergeScormUnits(newItems, taskUnitItems)
        taskUnitItems.apply {
            clear()
            addAll(merged)
        }
    }

    /**
     * Used after start, retake or submit: all rows are rebuilt from the server task, which drops
     * local drafts.
     */
    private fun replaceTaskUnits(task: UserTask) {
        val newItems = task.units.map { unit ->
            unit.createTaskUnitItem(
                taskFinished = task.finished,
                isLesson = true
            )
        }
        taskUnitItems.apply {
            clear()
            addAll(newItems)
        }
    }

    /**
     * Stores the new task on both userTask and currentLesson, rebuilds the rows, posts the list
     * and returns Details for eventFlow.
     */
    private fun onLessonStarted(task: UserTask): LessonScreenState {
        userTask = task
        currentLesson = currentLesson.copy(userTask = task)
        replaceTaskUnits(task)
        _eventsState.postValue(buildUiState())
        return LessonScreenState.Details(currentLesson)
    }

    /**
     * Also replaces this lesson's entry in the program's lesson list, so Completed carries an
     * up-to-date program; a failed result posts a state that scrolls to the first error.
     */
    private fun onLessonSubmitted(task: UserTask): LessonScreenState {
        userTask = task
        currentLesson = currentLesson.copy(userTask = task)
        val idx = currentProgram.lessons?.indexOfFirst { it.id == currentLesson.id } ?: -1
        if (idx != -1) {
            val updated = currentProgram.lessons?.toMutableList() ?: mutableListOf()
            updated[idx] = currentLesson
            currentProgram = currentProgram.copy(lessons = updated)
        }
        replaceTaskUnits(task)
        val isFailed = currentLesson.lessonStatus == LessonStatus.FAILED
        _eventsState.postValue(buildUiState(isFailed))
        return if (isFailed) LessonScreenState.TaskFailed
        else LessonScreenState.Completed(currentLesson, currentProgram)
    }

    /**
     * Does nothing without a user task or once the attempt has been reported; the flag is set only
     * after lessonStartAttempt returns.
     */
    private fun startAttemptIfNeeded() {
        if (!::userTask.isInitialized || attemptStarted) return
        viewModelScope.launch {
            lessonStartAttempt(userTask.id)
            attemptStarted = true
        }
    }

    /**
     * On success the attempt flag is reset so the fresh attempt gets reported; failures post Error
     * with the server or network message.
     */
    private fun startRetake() {
        viewModelScope.launch {
            // Loading is set directly on the calling thread before the request, while the later
            // results are posted.
            _taskEventsFlow.value = LessonScreenState.Loading

            when (val response = retakeLesson(userTask.id)) {
                is ExecutionResult.Success -> {
                    attemptStarted = false
                    _taskEventsFlow.postValue(onLessonStarted(response.data))
                    startAttemptIfNeeded()
                }

                is ExecutionResult.ApiError ->
                    _taskEventsFlow.postValue(LessonScreenState.Error(response.modifiedResponse))

                is ExecutionResult.NetworkError ->
                    _taskEventsFlow.postValue(LessonScreenState.Error(response.errorMessage))
            }
        }
    }

    /**
     * Nothing is sent when validation fails; validateInputs has already posted the errors. Each
     * body pairs a unit's taskId with its collected data.
     */
    private fun submitLesson() {
        val inputs = collectSubmissionData()
        if (!validateInputs(inputs)) return

        val bodies = inputs.map { SubmitUnitRequestBody(it.taskUnit.taskId, it.data) }

        viewModelScope.launch {
            _taskEventsFlow.value = LessonScreenState.Loading

            when (val response = submitLesson(userTask.id, bodies)) {
                is ExecutionResult.Success ->
                    _taskEventsFlow.postValue(onLessonSubmitted(response.data))

                is ExecutionResult.ApiError ->
                    _taskEventsFlow.postValue(LessonScreenState.Error(response.modifiedResponse))

                is ExecutionResult.NetworkError ->
                    _taskEventsFlow.postValue(LessonScreenState.Error(response.errorMessage))
            }
        }
    }

    /**
     * Uploads a picked file as "task_file" and reports progress and the result on the row keyed by
     * identifier. Picking again for the same identifier cancels the earlier job first.
     */
    private fun startFileUpload(
        fileName: String,
        file: File,
        fileType: String,
        identifier: String
    ) {
        uploadJobs[identifier]?.cancel()
        val job = viewModelScope.launch {
            when (val response = uploadFile(
                "task_file",
                fileName,
                file,
                fileType
            ) { progress ->
                if (uploadJobs.containsKey(identifier)) {
                    updateUploadedFile(identifier, progress = progress)
                }
            }) {
                is ExecutionResult.Success -> {
                    uploadJobs.remove(identifier)
                    // The uploaded file's id becomes the draft value that collectSubmissionData
                    // sends for this field.
                    updateUploadedFile(identifier, response.data, draftedData = response.data.id)
                }

                is ExecutionResult.ApiError -> {
                    uploadJobs.remove(identifier)
                    updateUploadedFile(identifier, errorMessage = response.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    uploadJobs.remove(identifier)
                    updateUploadedFile(identifier, errorMessage = response.errorMessage)
                }
            }
        }
        uploadJobs[identifier] = job
    }

    /**
     * Stores value as a local draft and clears the field's error. Returns false without posting
     * when the unit or field is missing, when the value equals the current draft, or when no draft
     * exists and the value equals the last committed result. Example: committed "abc", no draft,
     * new value "abc" changes nothing.
     */
    private fun updateInputValue(
        taskId: Long,
        dataKey: String,
        value: Any?
    ): Boolean {
        val taskIndex = taskUnitItems.indexOfFirst { it.taskId == taskId }
        if (taskIndex == -1) return false

        val item = taskUnitItems[taskIndex]
        val detailIndex = item.details.indexOfFirst { it.dataKey == dataKey }
        if (detailIndex == -1) return false

        val detail = item.details[detailIndex]
        val isDirty = detail.localDraftedData != value
        val hasDraft = detail.localDraftedData != null
        val baselineValue = detail.lastResult?.data?.get(detail.dataKey)
        val hasCommitted = baselineValue == value

        if (!isDirty || (hasCommitted && !hasDraft)) return false

        val updatedDetails = item.details.toMutableList().apply {
            this[detailIndex] = detail.clone(
                localDraftedData = value,
                errorMessage = null
            )
        }

        taskUnitItems[taskIndex] = item.copy(details = updatedDetails)
        _eventsState.postValue(buildUiState())
        return true
    }

    /**
     * Records a result on the unit whose taskId matches; unknown ids are ignored.
     */
    private fun addResult(result: UnitResult, taskId: Long) {
        val index = taskUnitItems.indexOfFirst { it.taskId == taskId }
        if (index == -1) return

        val currentItem = taskUnitItems[index]

        val updatedResults = currentItem.taskUnit.unitsResults.toMutableList()
        val last = updatedResults.lastOrNull()

        // A drafted or retryable last attempt is overwritten, and any other last attempt is kept,
        // with the new result appended after it.
        if (last != null && (last.isDrafted() || last.canRetry)) {
            // replace the drafted or retryable attempt
            updatedResults[updatedResults.lastIndex] = result
        } else {
            updatedResults.add(result)
        }

        val updatedUnit = currentItem.taskUnit.clone(unitsResults = updatedResults)

        // Details show the new result unless the unit is not complete while its last result is;
        // they are disabled once the unit is complete.
        val resultForUi: UnitResult? =
            if (updatedUnit.isCompleted || !updatedUnit.lastIsCompleted) result else null

        val updatedDetails = currentItem.details.map { detail ->
            detail.clone(
                isEnabled = !updatedUnit.isCompleted,
                lastResult = resultForUi
            )
        }

        taskUnitItems[index] = currentItem.copy(
            taskUnit = updatedUnit,
            details = updatedDetails,
            errorMessage = null
        )

        _eventsState.postValue(buildUiState())
    }

    /**
     * A fixed full-watch result: progress 100.0, IN_PROGRESS, not editable, no retries and no
     * timestamps.
     */
    private fun createWatchProgressResult(unit: TaskUnit): UnitResult {
        return UnitResult(
            userTaskHydraId = unit.hydraId,
            id = unit.id,
            data = mapOf("watch_progress" to 100.0),
            status = Status.IN_PROGRESS,
            points = 0,
            isEditable = false,
            workflowTransitions = emptyList(),
            createdAt = null,
            updatedAt = null,
            retryAttemptsLeft = 0,
            rejectReason = null
        )
    }

    /**
     * Keeps the existing rows in their order and swaps in the new row only for SCORM units with a
     * matching taskId; new units missing from the existing list are not added.
     */
    private fun mergeScormUnits(
        newItems: List<TaskUnitItem>,
        existingItems: List<TaskUnitItem>
    ): List<TaskUnitItem> {
        // On the first load there is nothing to keep, so all new rows are used.
        if (existingItems.isEmpty()) return newItems

        val result = existingItems.toMutableList()
        val newScorm: List<TaskUnitItem> =
            newItems.filter { it.taskUnit is TaskUnit.ScormTaskUnit }

        existingItems.forEachIndexed { index, item ->
            if (item.taskUnit is TaskUnit.ScormTaskUnit) {
                newScorm.firstOrNull { it.taskId == item.taskId }
                    ?.let { match -> result[index] = match }
            }
        }

        return result
    }

    /**
     * Builds one data map per unit. A required unit without details resubmits its last result's
     * data; otherwise each field's typed value is used, or its default when that is null.
     */
    private fun collectSubmissionData(): List<ValidatableBody> =
        taskUnitItems.map { item ->
            val data: MutableMap<String, Any?> = mutableMapOf()

            if (item.taskUnit.isRequired && item.details.isEmpty()) {
                data.putAll(item.taskUnit.unitsResults.lastOrNull()?.data.orEmpty())
            } else {
                item.details.forEach { detail ->
                    val value = extractReportValue(detail) ?: detail.defaultValue
                    data[detail.dataKey] = value
                }
            }

            ValidatableBody(data, item)
        }

    /**
     * Normalizes numbers to Int: quiz and checkbox lists keep only numeric entries, and a single
     * choice of 2.0 becomes 2.
     */
    private fun extractReportValue(detail: DetailsItem): Any? =
        when (detail) {
            is DetailsItem.QuizDetailsItem ->
                (detail.resolveValue() as? List<*>)?.mapNotNull { (it as? Number)?.toInt() }

            is DetailsItem.ReportDetailsItem -> when (detail.report) {
                is Report.SingleChoiceReport -> (detail.resolveValue() as? Number)?.toInt()
                is Report.CheckboxListReport ->
                    (detail.resolveValue() as? List<*>)?.mapNotNull { (it as? Number)?.toInt() }

                else -> detail.resolveValue()
            }

            else -> detail.resolveValue()
        }

    /**
     * Validates every unit and writes errors back into taskUnitItems by taskId, then posts one
     * state that scrolls to the first error. Returns true only when no unit has errors.
     */
    private fun validateInputs(list: List<ValidatableBody>): Boolean {
        var hasErrors = false

        list.forEach { (data, item) ->
            if (item.taskUnit.isRequired && item.details.isEmpty()) {
                // Detail-less required units, such as video or SCORM, are checked as a whole and
                // get a unit-level error message.
                val result = validator.validateVideoProgress(data, item)
                if (result is ValidationError.FieldError) {
                    taskUnitItems.indexOfFirst { it.taskId == item.taskId }.takeIf { it != -1 }
                        ?.let { index ->
                            taskUnitItems[index] =
                                item.copy(errorMessage = translationsManager.getTranslationValueByKey(result.messageResId))
                        }
                    hasErrors = true
                }
            } else {
                var detailHasErrors = false
                val updatedDetails = item.details.mapIndexed { index, detail ->
                    val result = validator.validateItem(data[detail.dataKey], detail)
                    if (result is ValidationError.FieldError) {
                        detailHasErrors = true
                        hasErrors = true
                        item.details[index].clone(
                            errorMessage = translationsManager.getTranslationValueByKey(result.messageResId)
                        )
                    } else {
                        detail
                    }
                }

                // Rows are replaced only when at least one of their fields failed, so valid units
                // keep their current state.
                if (detailHasErrors) {
                    taskUnitItems.indexOfFirst { it.taskId == item.taskId }.takeIf { it != -1 }
                        ?.let { index ->
                            taskUnitItems[index] = item.copy(details = updatedDetails)
                        }
                }
            }
        }

        if (hasErrors) {
            _eventsState.postValue(buildUiState(true))
        }

        return !hasErrors
    }

    /**
     * Pairs a unit's collected submission data with its row; validateInputs destructures it, and
     * submitLesson reads the row's taskId.
     */
    private data class ValidatableBody(
        val data: MutableMap<String, Any?>,
        val taskUnit: TaskUnitItem
    )
}
