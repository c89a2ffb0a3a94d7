/*
 * Holds the state of a community's task list screen: tasks grouped by program, a single featured
 * block, a hide-inactive flag and error messages, all exposed as LiveData. loadHideInactiveSetting
 * reads the stored flag from configuration params and then calls reloadTasks, which starts two
 * independent coroutines: one fetches grouped tasks only after tags load, the other fetches
 * featured tasks. handleExecutionResult sends network and API errors to errorLiveData and passes
 * successful data on. When a task comes back through an Intent, handleTaskIntent patches both
 * lists in place, and group expansion survives reloads by matching program ids.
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
import app.util.reapplyValue
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.ConfigurationParam
import com.evrinex.core.config.usecase.GetConfigurationParams
import com.evrinex.core.config.usecase.HideInactivePrograms
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.task.interactor.GetFeaturedUserTasksUseCase
import com.evrinex.core.task.interactor.GetGroupedUserTasksUseCase
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch

class TaskListViewModel(
    private val translationManager: TranslationsManager,
    private val getTagsUseCase: GetTagsUseCase,
    private val getGroupedUserTasksUseCase: GetGroupedUserTasksUseCase,
    private val getFeaturedUserTasksUseCase: GetFeaturedUserTasksUseCase,
    private val getConfigurationParams: GetConfigurationParams,
    private val hideInactivePrograms: HideInactivePrograms,
) : BaseViewModel() {
    /**
     * Stays null until readCommunityId finds an id other than -1, and is passed as it stands,
     * possibly null, to both task use cases, so it should be read before any load.
     */
    private var communityId: Long? = null

    private val _errorLiveData = MutableLiveData<String>()
    val errorLiveData: LiveData<String> = _errorLiveData

    private val _groupedTasksLiveData = MutableLiveData<List<UserTaskGrouped>>()
    val groupedTasksLiveData: LiveData<List<UserTaskGrouped>> = _groupedTasksLiveData

    private val _featuredTasksLiveData = MutableLiveData<List<UserTaskGrouped>>()
    val featuredTasksLiveData: LiveData<List<UserTaskGrouped>> = _featuredTasksLiveData

    private val _hideInactiveLiveData = MutableLiveData<Boolean>()
    val hideInactiveLiveData: LiveData<Boolean> = _hideInactiveLiveData

    // func for handling ExecutionResult
    private suspend fun handleExecutionResult(result: ExecutionResult<*>, onSuccess: suspend (data: Any?) -> Unit) {
        // Only Success reaches onSuccess. A null error text is posted as an empty string, so
        // observers still receive an error event.
        when (result) {
            is ExecutionResult.NetworkError -> {
                _errorLiveData.postValue(result.errorMessage ?: "")
            }

            is ExecutionResult.ApiError -> {
                _errorLiveData.postValue(result.modifiedResponse ?: "")
            }

            is ExecutionResult.Success -> {
                onSuccess(result.data)
            }
        }
    }

    // to preserve the expanded state when grouped task list updates from any other api call
    private fun preserveExpandedState(list: List<UserTaskGrouped>): List<UserTaskGrouped> {
        // With nothing loaded yet, the new list is returned untouched. Otherwise a new group is
        // expanded only if a previously expanded group has the same program id; e.g. old A
        // expanded and B collapsed, with new A, B and C, gives A expanded and B and C collapsed.
        // Items of the incoming list are mutated in place.
        val preservedSelection = _groupedTasksLiveData.value?.filter { it.isExpanded } ?: return list
        return list.onEach { grouped ->
            grouped.isExpanded = preservedSelection.find { it.taskProgram?.id == grouped.taskProgram?.id }?.isExpanded ?: false
        }
    }

    fun readCommunityId(bundle: Bundle? = null) {
        // -1 marks a missing key. A null bundle or a missing extra leaves the previous communityId
        // unchanged.
        bundle?.getLong("selected_community_extra_id", -1)?.let {
            if (it != -1L) {
                communityId = it
            }
        }
    }

    // Handle the Task intent
    fun handleTaskIntent(extra: Intent?) {
        extra?.extras?.let {
            // From Android 13 (TIRAMISU) the typed getParcelable is used. Older versions use the
            // untyped call and a safe cast, which yields null if the parcelable is not a UserTask.
            val task = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("user_task_extra", UserTask::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("user_task_extra") as? UserTask
            }
            task?.let { item ->
                updateFeaturedTask(item)
                updateGroupedTask(item)
            }
        }
    }

    // Toggle method to switch isExpanded of the selected grouped task item
    fun toggleGroupExpanded(groupedTask: UserTaskGrouped) {
        // Unlike the update methods, this replaces the toggled item with a copy inside a new list,
        // so observers receive a new list instance. If no group matches the program id, nothing is
        // posted.
        val currentList = groupedTasksLiveData.value ?: return
        // Create a MutableList to make the list modifiable
        val updatedList = currentList.toMutableList()
        val index = updatedList.indexOfFirst { it.taskProgram?.id == groupedTask.taskProgram?.id }

        if (index != -1) {
            val currentValue = updatedList[index].isExpanded
            updatedList[index] = updatedList[index].copy(isExpanded = !currentValue)

            // Notify observers of the change
            _groupedTasksLiveData.value = updatedList
        }
    }

    /**
     * The flag is published at once. The hideInactivePrograms call is awaited before the reload
     * starts, so the reload runs only after it returns.
     */
    fun setHideInactivePrograms(value: Boolean) = viewModelScope.launch {
        _hideInactiveLiveData.value = value

        hideInactivePrograms(value)

        this@TaskListViewModel.reloadTasks(value)
    }

    // Update Featured Task for task status or completion changes
    private fun updateFeaturedTask(item: UserTask) {
        // Only the first element is used, because setFeaturedTasks posts at most one group.
        val updatedList = _featuredTasksLiveData.value ?: return
        val groupedTask = updatedList.firstOrNull() ?: return
        val combinedList = groupedTask.combinedTaskList?.toMutableList() ?: return
        // For an unknown task indexOfFirst returns -1. runCatching swallows the resulting index
        // exception, so the list is left as it was.
        val taskIndex = combinedList.indexOfFirst { it.id == item.id }

        if (item.isCompleted || item.isFailed()) {
            runCatching { combinedList.removeAt(taskIndex) }
        } else {
            runCatching { combinedList[taskIndex] = item }
        }

        // Removing the last featured task clears the whole block instead of keeping an empty
        // group.
        if (combinedList.isNotEmpty()) {
            // The group is mutated in place, so reapplyValue re-sends the same list to notify
            // observers.
            groupedTask.combinedTaskList = combinedList
            _featuredTasksLiveData.reapplyValue()
        } else {
            _featuredTasksLiveData.postValue(listOf())
        }
    }

    // Update Grouped Tasks for task status or completion changes
    private fun updateGroupedTask(item: UserTask) {
        val updatedList = _groupedTasksLiveData.value ?: return
        // The group is found by the task's program id. Unlike the featured block, a group whose
        // last task is removed stays in the list with an empty task list.
        val groupedTask = updatedList.find { it.taskProgram?.id == item.taskProgram?.id } ?: return
        val combinedList = groupedTask.combinedTaskList?.toMutableList() ?: return
        val taskIndex = combinedList.indexOfFirst { it.id == item.id }

        if (item.isCompleted || item.isFailed()) {
            runCatching { combinedList.removeAt(taskIndex) }
        } else {
            runCatching { combinedList[taskIndex] = item }
        }

        groupedTask.combinedTaskList = combinedList
        _groupedTasksLiveData.reapplyValue()
    }



    // Set the featured task
    private fun setFeaturedTasks(value: List<UserTask>) {
        // A non-empty list is wrapped in one group titled with the translated featured label. Each
        // task is flagged isFromFeaturedBlock, which mutates the passed objects, and totalTasks is
        // the list size, e.g. 3 tasks give totalTasks 3.
        if (value.isEmpty()) {
            _featuredTasksLiveData.postValue(listOf())
        } else {
            // Add a group title
            val parentItem = UserTaskGrouped(
                taskProgram = TaskProgram(title = translationManager.getTranslationValueByKey(R.string.label_featured_task)),
                combinedTaskList = value.apply { forEach { it.isFromFeaturedBlock = true } },
                isFeaturedTasksBlock = true,
                totalTasks = value.size,
            )

            _featuredTasksLiveData.postValue(listOf(parentItem))
        }
    }

    // Function to trigger get featured task list
    private fun loadFeaturedTasks() = viewModelScope.launch {
        // Runs independently of loadGroupedTasks. On success the data is cast unchecked to
        // List<UserTask>.
        val tasksResultFeatured = getFeaturedUserTasksUseCase(communityId)
        handleExecutionResult(tasksResultFeatured) { data ->
            setFeaturedTasks(data as List<UserTask>)
        }
    }

    // Function to trigger get grouped task list
    private fun loadGroupedTasks(hideInactive: Boolean) = viewModelScope.launch {
        val tagsResult = getTagsUseCase.execute()

        // Ensure tags are loaded before proceeding
        handleExecutionResult(tagsResult) {
            // Reached only when the tags call succeeds. A tags error is posted to errorLiveData
            // and the tasks request is skipped.
            val tasksResult = getGroupedUserTasksUseCase(hideInactive, communityId)

            handleExecutionResult(tasksResult) { list ->
                _groupedTasksLiveData.postValue(preserveExpandedState(list as List<UserTaskGrouped>))
            }
        }
    }

    fun reloadTasks(hideInactive: Boolean) {
        // Both loads are launched without waiting for each other, so grouped and featured results
        // may arrive in either order.
        loadGroupedTasks(hideInactive)
        loadFeaturedTasks()
    }

    fun loadHideInactiveSetting() = viewModelScope.launch {
        val result = getConfigurationParams()
        when (result) {
            is ExecutionResult.Success -> {
                // A missing hide-inactive-programs key or a non-Boolean value yields false.
                _hideInactiveLiveData.value = ((result.data as Iterable<ConfigurationParam>).find { it.key == "hide-inactive-programs" }?.value as? Boolean) ?: false

                reloadTasks(_hideInactiveLiveData.value ?: false)
            }

            is ExecutionResult.ApiError -> {
                // On either error type the flag falls back to false and tasks still load with
                // inactive programs shown. The error is posted after the reload has been started.
                _hideInactiveLiveData.value = false

                reloadTasks(false)

                _errorLiveData.postValue(result.modifiedResponse ?: "")
            }

            is ExecutionResult.NetworkError -> {
                _hideInactiveLiveData.value = false

                reloadTasks(false)

                _errorLiveData.postValue(result.errorMessage ?: "")
            }
        }
    }
}
