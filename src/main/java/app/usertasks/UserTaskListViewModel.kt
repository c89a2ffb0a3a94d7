/*
 * Drives a paged, filterable list of user tasks inside one task program. init gets the program
 * from the arguments, either as a parcel or by fetching it by id, and task loading can start only
 * once the program state holds Received. Status and tag filter changes, reset and paging all lead
 * to loadUserTasks, which reads the shared filter fields, page counter and task list. A filter
 * change swaps in a new list instance, and each request compares the list against the instance it
 * started with, so stale pages are dropped. onTaskUpdated patches that same list in place from a
 * returned intent.
 */
package app.usertasks

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.uistate.ItemsLoadState
import app.uistate.ItemsState
import app.uistate.ProgramState
import app.uistate.SelectionState
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.interactor.GetTaskProgramById
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.interactor.GetCombinedUserTasks
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.task.model.UserTask
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch

class UserTaskListViewModel(
    private val translationManager: TranslationsManager,
    private val getTagsUseCase: GetTagsUseCase,
    private val getCombinedUserTasks: GetCombinedUserTasks,
    private val getTaskProgramById: GetTaskProgramById,
    private val tagManager: TagManager
) : BaseViewModel() {

    private val _taskProgramState = MutableLiveData<ProgramState>()
    val programState: LiveData<ProgramState> = _taskProgramState

    private val _userTasksResultData = MutableLiveData<ItemsState>()
    val taskListState: LiveData<ItemsState> = _userTasksResultData

    private val _tagsResultData = MutableLiveData<ItemsLoadState>()
    val tagState: LiveData<ItemsLoadState> = _tagsResultData

    private val _selection = MutableLiveData<SelectionState>(SelectionState.SelectionIdle)
    val selectionState: LiveData<SelectionState> = _selection

    /**
     * Set once a page comes back empty; loadNextPage then stops requesting.
     */
    private var lastPageReached = false
    private var selectedStatuses = ArrayList<Status>()
    /**
     * Null sends no completed filter; it becomes true when the locked item is checked and the
     * active statuses were not already selected.
     */
    private var completedFilter: Boolean? = null

    /**
     * The shown list, with a trailing loader item while more pages may exist; replaced by a new
     * instance whenever the query changes.
     */
    private var userTasks = ArrayList<UserTask>()
    private var selectedTagIds = emptyList<Long>()
    /**
     * One-based page number sent with each request.
     */
    private var page = 1

    var statuses: List<StatusItem> = emptyList(); private set

    fun init(arguments: Bundle?) {
        // Builds the two filter items from their resource ids, translating each label and
        // uppercasing its first character, so a label such as "active" shows as "Active"; the id
        // stays in statusResId for matching in onStatusesChanged.
        statuses = listOf(
            R.string.label_tab_user_task_list_active, R.string.msg_locked
        ).map {
            val label = translationManager.getTranslationValueByKey(it)
                .let { text -> if (text.isNotBlank()) text.replaceFirstChar { ch -> ch.uppercase() } else text }
            StatusItem(label, it)
        }

        loadTags()

        val program = arguments?.run {
            // The typed getParcelable overload is used from API 33 on; older versions fall back to
            // the untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("task_program_extra", TaskProgram::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("task_program_extra") as? TaskProgram
            }
        }

        // The program state must be Received before loadUserTasks is called, since that method
        // returns without loading otherwise.
        if (program != null) {
            _taskProgramState.value = ProgramState.Received(program)
            loadUserTasks()
        } else {
            arguments?.run {
                // Bundle.getLong yields 0 when the key is absent, so the fetch still runs, with id
                // 0.
                val programId = getLong("program_page_trigger_extra")
                loadProgramById(programId)
            }
        }
    }

    fun reset() {
        _selection.value = SelectionState.SelectionIdle
        // Clears every filter and starts a fresh list instance, so any request still running is
        // discarded when it returns.
        selectedStatuses = ArrayList()
        selectedTagIds = emptyList()
        completedFilter = null
        page = 1
        lastPageReached = false
        userTasks = ArrayList()
        _userTasksResultData.value = ItemsState.Received(userTasks)

        loadTags()
        loadUserTasks()
    }

    private fun loadProgramById(id: Long) {
        // The list shows Idle while the program is fetched.
        _userTasksResultData.value = ItemsState.Idle

        viewModelScope.launch {
            val result = getTaskProgramById.execute(id)
            if (result is ExecutionResult.Success) {
                _taskProgramState.value = ProgramState.Received(result.data)
                loadUserTasks()
            } else {
                // On failure the list is shown empty and the program state becomes Loading, so no
                // task load follows.
                _userTasksResultData.value = ItemsState.Received(emptyList<UserTask>())
                _taskProgramState.value = ProgramState.Loading
            }
        }
    }

    /**
     * Emits Loading, then Completed with the tags or Error with the message, falling back to an
     * empty string.
     */
    private fun loadTags() = viewModelScope.launch {
        _tagsResultData.value = ItemsLoadState.Loading
        when (val res = getTagsUseCase.execute()) {
            is ExecutionResult.Success -> {
                val data = res.data
                _tagsResultData.value = ItemsLoadState.Completed(data)
            }
            is ExecutionResult.NetworkError -> {
                _tagsResultData.value = ItemsLoadState.Error(res.errorMessage ?: "")
            }

            is ExecutionResult.ApiError -> {
                _tagsResultData.value = ItemsLoadState.Error(res.modifiedResponse ?: "")
            }
        }
    }

    fun onStatusesChanged(statuses: List<StatusItem>) {
        this.statuses = statuses
        val selectedList = ArrayList<StatusItem>()
        // The status list is rebuilt on every call, while completedFilter keeps its previous value
        // unless the locked item is present.
        selectedStatuses.clear()
        for (status in statuses) {
            when (status.statusResId) {
                R.string.label_tab_user_task_list_active -> {
                    if (status.isChecked) {
                        selectedStatuses.add(Status.IN_PROGRESS)
                        selectedStatuses.add(Status.AVAILABLE)
                        selectedList.add(status)
                    } else {
                        selectedStatuses.remove(Status.AVAILABLE)
                        selectedStatuses.remove(Status.IN_PROGRESS)
                    }
                }

                R.string.msg_locked -> {
                    if (status.isChecked) {
                        // This sees the active statuses only if the active item came earlier in
                        // the list. With both checked, the statuses are removed and
                        // completedFilter is cleared, so the request has no status filter at all;
                        // with only locked checked, the statuses stay empty and completedFilter is
                        // true.
                        if (selectedStatuses.contains(Status.IN_PROGRESS)) {
                            selectedStatuses.remove(Status.AVAILABLE)
                            selectedStatuses.remove(Status.IN_PROGRESS)
                            completedFilter = null
                        } else {
                            completedFilter = true
                        }
                        selectedList.add(status)
                    } else {
                        completedFilter = null
                    }
                }
            }
        }

        _selection.value = SelectionState.StatusesSelected(selectedList)

        // A new list instance makes loadUserTasks drop responses from requests started before this
        // change; paging restarts at page one.
        userTasks = ArrayList()
        _userTasksResultData.value = ItemsState.Received(userTasks)
        page = 1
        lastPageReached = false
        loadUserTasks()
    }

    fun onTagsChanged(tags: List<Tag>) {
        _tagsResultData.value = ItemsLoadState.Completed(tags)
        val selectedList = tags.filter { it.isChecked }
        _selection.value = SelectionState.TagsSelected(selectedList)
        // A tag without an id is sent as -1.
        selectedTagIds = selectedList.map { it.id ?: -1L }

        userTasks = ArrayList()
        _userTasksResultData.value = ItemsState.Received(userTasks)
        page = 1
        lastPageReached = false
        loadUserTasks()
    }

    private fun loadUserTasks(resetList: Boolean = true) {
        // Without a received program that has an id, nothing is loaded.
        val program = (programState.value as? ProgramState.Received)?.program ?: return
        val programId = program.id ?: return
        val programIds = listOf(programId)

        // resetList is true for first pages, which show Idle; loadNextPage passes false so the
        // current list stays visible.
        if (resetList) _userTasksResultData.value = ItemsState.Idle
        val targetList = userTasks
        viewModelScope.launch {
            val resultData = getCombinedUserTasks.execute(
                page,
                selectedStatuses.map { it.key },
                programIds,
                selectedTagIds,
                completedFilter
            )

            // A filter change replaced the list while this request was running; its result is dropped.
            if (targetList !== userTasks) return@launch

            // For example, page 1 returning 10 tasks gives 10 tasks plus a loader item; if page 2
            // then returns none, the loader is removed, lastPageReached turns true and no new
            // loader is added. Either error kind shows Error with its message, or an empty string
            // when the message is null.
            _userTasksResultData.value = when (resultData) {
                is ExecutionResult.Success -> {
                    // Drop the previous page's loader item before appending new data
                    userTasks.removeAll { it.userTaskItemType == "loader_tasks_tag" }
                    userTasks.addAll(resultData.data)
                    lastPageReached = resultData.data.isEmpty()
                    if (!lastPageReached) userTasks.add(
                        UserTask(
                            userTaskItemType = "loader_tasks_tag"
                        )
                    )

                    ItemsState.Received(userTasks)
                }

                is ExecutionResult.ApiError -> ItemsState.Error(resultData.modifiedResponse ?: "")
                is ExecutionResult.NetworkError -> ItemsState.Error(resultData.errorMessage ?: "")
            }
        }
    }

    fun onTaskUpdated(intent: Intent?) {
        val extras = intent?.extras ?: return
        val updatedTask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("user_task_extra", UserTask::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("user_task_extra") as? UserTask
        } ?: return

        val updatedTaskId = updatedTask.id
        // Tasks are matched by id; an update for a task that is not in the list changes nothing
        // and emits nothing.
        val updatedTaskPosition = userTasks.indexOfFirst { it.id == updatedTaskId }
        if (updatedTaskPosition == -1) return

        // Completed or failed tasks leave the list, and any other task replaces its entry in
        // place; runCatching absorbs any exception from the index write.
        if (updatedTask.isCompleted || updatedTask.isFailed()) {
            runCatching {
                userTasks.removeAt(updatedTaskPosition)
            }
        } else {
            runCatching {
                userTasks[updatedTaskPosition] = updatedTask
            }
        }

        // The same list instance is emitted again, so page requests already running still accept
        // their results.
        _userTasksResultData.value = ItemsState.Received(userTasks)
    }

    fun clearTagCache() {
        tagManager.clearCache()
    }


    /**
     * Advances the page before requesting it and appends to the current list; after an empty page
     * it does nothing.
     */
    fun loadNextPage() {
        if (!lastPageReached) {
            page++
            loadUserTasks(false)
        }
    }
}
