/*
 * Backs a screen that lists a user's task history, filtered by status, program, tag and an archive
 * toggle, and paged with a trailing loader placeholder item. restoreState must run first: it
 * rebuilds the saved selections and starts the tag, program and first task loads. Each select or
 * toggle call updates its selection field, publishes it on filters and resets paging, which
 * reloads page 1. A generation counter makes a successful fetch discard its result once a newer
 * reset has started.
 */
package app.community

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.uistate.ItemsFetchState
import app.uistate.ItemsLoadState
import app.uistate.ItemsState
import app.uistate.OpenStatusesState
import app.uistate.SelectionState
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.interactor.GetTaskPrograms
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.interactor.GetUserTaskListHistory
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.task.model.UserTask
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserTaskListViewModel(
    private val getUserTaskListHistory: GetUserTaskListHistory,
    private val getTaskPrograms: GetTaskPrograms,
    private val getTagsUseCase: GetTagsUseCase,
    private val configurationsManager: ConfigurationsManager,
    private val translationsManager: TranslationsManager,
) : BaseViewModel() {

    private val _tags = MutableLiveData<ItemsLoadState>()
    val tags: LiveData<ItemsLoadState> = _tags

    private val _programs = MutableLiveData<ItemsFetchState>()
    val programs: LiveData<ItemsFetchState> = _programs

    private val _filters = MutableLiveData<SelectionState>(SelectionState.SelectionIdle)
    val filters: LiveData<SelectionState> = _filters

    private val _tasks = MutableLiveData<ItemsState>()
    val tasks: LiveData<ItemsState> = _tasks

    private val _events = MutableLiveData<OpenStatusesState>()
    val events: LiveData<OpenStatusesState> = _events

    /**
     * Tasks gathered across the loaded pages, possibly ending with one loader placeholder.
     * resetPaging swaps in a new list, and this same instance is then posted in each Received
     * state.
     */
    private var userTasks = mutableListOf<UserTask>()
    private var endReached = false
    /**
     * Page number sent with the next fetch. It starts at 1, only loadMore increments it, and
     * resetPaging puts it back to 1.
     */
    private var page = 1
    /**
     * Incremented on each first-page load. A fetch keeps the value it started with, so a
     * successful result that arrives after a reset no longer matches.
     */
    private var tasksGeneration = 0

    /**
     * Lazy, so statusItems and restoreState share this one instance, and restoreState marks it
     * checked in place. It starts unchecked.
     */
    private val successfulStatus: StatusItem by lazy {
        StatusItem(
            translationsManager.getTranslationValueByKey(R.string.label_successful),
            R.string.label_successful,
            false
        )
    }

    private val unsuccessfulStatus: StatusItem by lazy {
        StatusItem(
            translationsManager.getTranslationValueByKey(R.string.label_unsuccessful),
            R.string.label_unsuccessful,
            false
        )
    }

    /**
     * Read from the configuration, with false when any link in the chain is null. It is first
     * evaluated when statusItems is initialized during construction.
     */
    private val unsuccessfulDisabled: Boolean by lazy { readUnsuccessfulDisabled() }

    /**
     * With the unsuccessful status disabled, only the successful item is offered. A restored
     * FAILED key then checks an item outside this list and does not change the filter.
     */
    private var statusItems: List<StatusItem> =
        if (unsuccessfulDisabled) {
            listOf(successfulStatus)
        } else {
            listOf(successfulStatus, unsuccessfulStatus)
        }

    private var hideArchived: Boolean = false
    private var selectedTagIds: List<Long> = emptyList()
    private var selectedProgramIds: List<Long> = emptyList()

    private fun readUnsuccessfulDisabled(): Boolean {
        return configurationsManager.configuration?.config?.parameters?.unsuccessfulTasksDisabled?.value ?: false
    }
    /**
     * Maps each checked item to a request key by its string resource id, and any other id gives an
     * empty key. Both checked gives [COMPLETED.key, FAILED.key], and none checked gives an empty
     * list.
     */
    private fun getSelectedStatusKeys(): List<String> {
        val selected = statusItems.filter { it.isChecked }
        return selected.map {
            when (it.statusResId) {
                R.string.label_successful -> Status.COMPLETED.key
                R.string.label_unsuccessful -> Status.FAILED.key
                else -> ""
            }
        }
    }

    /**
     * Applies the saved statuses, tag ids and program ids before starting all three loads, so
     * those loads see the restored ids. A null bundle skips the restores but still publishes the
     * status selection and starts the loads.
     */
    fun restoreState(bundle: Bundle?) {
        // The saved keys check the matching items of the status list. A key Status.fromKey does
        // not match is ignored.
        bundle?.getStringArrayList("selected_statuses")
            ?.takeIf { it.isNotEmpty() }
            ?.let { keys ->
                keys.forEach { key ->
                    when (Status.fromKey(key)) {
                        Status.COMPLETED -> successfulStatus.apply { isChecked = true }
                        Status.FAILED -> unsuccessfulStatus.apply { isChecked = true }
                        else -> Unit
                    }
                }
            }
        if (unsuccessfulDisabled) _events.postValue(OpenStatusesState.Idle)
        val selected = statusItems.filter { it.isChecked }
        _filters.postValue(SelectionState.StatusesSelected(selected))

        bundle?.getLongArray("selected_tags_ids")?.let {
            selectedTagIds = it.toList()
        }

        bundle?.getLongArray("selected_programs_hydra_ids")?.let {
            selectedProgramIds = it.toList()
        }

        // The three jobs run independently. loadTags and loadPrograms each republish their own
        // selection on filters when they succeed, so filters may receive TagsSelected and
        // ProgramsSelected in either order.
        loadTags()
        loadPrograms()
        loadTasks(true)
    }

    /**
     * Hands the current list to the selector. selectStatuses later replaces it with the list that
     * comes back.
     */
    fun showStatusFilter() { _events.postValue(OpenStatusesState.OpenStatusesSelector(statusItems)) }

    /**
     * Keeps a copy of the given items. Their checked entries become the status keys of the
     * reloaded first page.
     */
    fun selectStatuses(statuses: List<StatusItem>) {
        statusItems = statuses.toList()
        val selected = statuses.filter { it.isChecked }
        _filters.postValue(SelectionState.StatusesSelected(selected))
        resetPaging()
    }

    /**
     * Republishes the full program list with its new check marks, then the checked subset as the
     * filter, before the paging reset reloads with the new ids.
     */
    fun selectPrograms(programs: List<TaskProgram>) {
        _programs.value = ItemsFetchState.Completed(programs)
        val selected = programs.filter { it.isChecked }
        _filters.value = SelectionState.ProgramsSelected(selected)
        // A program without an id contributes -1L, which is sent in the request as it is.
        selectedProgramIds = selected.map { it.id ?: -1L }
        resetPaging()
    }

    fun selectTags(tags: List<Tag>) {
        _tags.value = ItemsLoadState.Completed(tags)

        val selected = tags.filter { it.isChecked }
        _filters.value = SelectionState.TagsSelected(selected)
        selectedTagIds = selected.map { it.id ?: -1L }
        resetPaging()
    }

    /**
     * Flips the archive flag sent with every task request, then reloads from page 1.
     */
    fun toggleHideArchived() {
        hideArchived = !hideArchived
        _filters.value = SelectionState.ArchiveToggled(hideArchived)
        resetPaging()
    }

    fun updateTaskFromIntent(data: Intent?) {
        val extras = data?.extras ?: return
        // From API 33 the typed getParcelable is used. Below that, the untyped result is cast, so
        // an extra that is missing or is not a UserTask ends the call with no change.
        val updatedTask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("user_task_extra", UserTask::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>("user_task_extra") as? UserTask
        } ?: return
        // Replaces the task with the same id in place. If none matches, the list is left as it is
        // but still republished.
        val index = userTasks.indexOfFirst { it.id == updatedTask.id }
        if (index != -1) {
            userTasks[index] = updatedTask
        }
        _tasks.value = ItemsState.Received(userTasks)
    }

    /**
     * Clears the shown tasks at once, then starts a first-page load, which bumps the generation.
     */
    private fun resetPaging() {
        userTasks = mutableListOf()
        _tasks.value = ItemsState.Received(userTasks)
        page = 1
        endReached = false
        loadTasks(true)
    }

    /**
     * Publishes Idle, fetches the programs and checks those whose id is in selectedProgramIds. It
     * publishes the checked subset on filters before the full list. A null error message becomes
     * an empty string.
     */
    private fun loadPrograms(): Job  = viewModelScope.launch {
        _programs.value = ItemsFetchState.Idle
        when (val result = getTaskPrograms.execute()) {
            is ExecutionResult.Success -> {
                // Restore the saved selection on the fetched programs
                val programs = result.data.onEach { program ->
                    program.isChecked = selectedProgramIds.contains(program.id)
                }
                val selected = programs.filter { it.isChecked }
                _filters.value = SelectionState.ProgramsSelected(selected)
                _programs.value = ItemsFetchState.Completed(programs)
            }
            is ExecutionResult.NetworkError -> {
                _programs.value = ItemsFetchState.Error(result.errorMessage ?: "")
            }
            is ExecutionResult.ApiError -> {
                val error = result.modifiedResponse ?: ""
                _programs.value = ItemsFetchState.Error(error)
            }
        }

    }

    /**
     * Placeholder rows are recognised only by the item type string that loadTasks appends at the
     * tail.
     */
    private fun isLoaderTask(task: UserTask): Boolean {
        return task.userTaskItemType == "loader_tasks_tag"
    }

    /**
     * Same flow as loadPrograms, but it publishes Loading first and uses selectedTagIds to mark
     * the checked tags.
     */
    private fun loadTags(): Job = viewModelScope.launch {
        _tags.value = ItemsLoadState.Loading
        when (val result = getTagsUseCase.execute()) {
            is ExecutionResult.Success -> {
                // Restore the saved selection on the fetched tags
                val tags = result.data.onEach { tag ->
                    tag.isChecked = selectedTagIds.contains(tag.id)
                }
                val selected = tags.filter { it.isChecked }
                _filters.value = SelectionState.TagsSelected(selected)
                _tags.value = ItemsLoadState.Completed(tags)
            }
            is ExecutionResult.NetworkError -> {
                _tags.value = ItemsLoadState.Error(result.errorMessage ?: "")
            }
            is ExecutionResult.ApiError -> {
                val error = result.modifiedResponse ?: ""
                _tags.value = ItemsLoadState.Error(error)
            }
        }
    }

    /**
     * A first page publishes Idle and starts a new generation. A later page keeps the generation,
     * so its items append to the current list. The page and filter arguments are read inside the
     * coroutine.
     */
    private fun loadTasks(firstPage: Boolean) {
        if (firstPage) _tasks.value = ItemsState.Idle
        if (firstPage) tasksGeneration++
        val generation = tasksGeneration
        viewModelScope.launch {
            when (val result = getUserTaskListHistory.execute(
                    page,
                    getSelectedStatusKeys(),
                    selectedProgramIds,
                    selectedTagIds,
                    hideArchived
                )
            ) {
                is ExecutionResult.Success -> {
                    // A success that started before the latest reset returns here, so its items
                    // never enter the new list.
                    if (generation != tasksGeneration) return@launch
                    // Remove the loader placeholder if present before adding real items
                    userTasks.removeAll { isLoaderTask(it) }
                    userTasks.addAll(result.data)

                    // The end is detected only by an empty page. If page 1 returns 20 tasks, the
                    // list holds 20 items plus a loader. If page 2 then returns none, the loader
                    // is removed, endReached becomes true and no new loader is added.
                    endReached = result.data.isEmpty()
                    // Add loader placeholder when end not reached
                    if (!endReached) {
                        userTasks.add(
                            UserTask(userTaskItemType = "loader_tasks_tag")
                        )
                    }
                    _tasks.value = ItemsState.Received(userTasks)
                }

                is ExecutionResult.ApiError -> {
                    _tasks.value = ItemsState.Error(result.modifiedResponse ?: "")
                }
                is ExecutionResult.NetworkError -> {
                    _tasks.value = ItemsState.Error(result.errorMessage ?: "")
                }
            }
        }
    }

    /** Requests the next page of tasks unless the end was reached. */
    fun loadMore() {
        // Once an empty page has arrived, further calls do nothing until resetPaging clears the
        // flag.
        if (endReached) return 
        page++
        loadTasks(false)
    }

}
