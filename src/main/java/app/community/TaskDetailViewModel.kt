/*
 * Loads one user task for a detail screen and exposes it, its matching tags, suggested tasks, a
 * loading flag and one-shot toast messages as LiveData. Control enters through loadTaskFromBundle
 * or openUserTask. These set the task state to Loading, fetch the task and pass the result to
 * processResult. processResult then launches separate tag and suggestion loads and either
 * publishes the task or starts it first when autostart is set. completeTask acts on a task already
 * shown. The two download methods share downloadId, so a completion toast appears only when the
 * finished download matches the latest enqueue.
 */
package app.community

import android.app.DownloadManager
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.MediaFileSaver
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.interactor.CompleteUserTask
import com.evrinex.core.task.interactor.GetSuggestedUserTasks
import com.evrinex.core.task.interactor.GetUserTaskById
import com.evrinex.core.task.interactor.GetUserTaskByTaskId
import com.evrinex.core.task.interactor.StartUserTask
import com.evrinex.core.task.model.UserTask
import kotlinx.coroutines.launch

internal class TaskDetailViewModel(
    private val getUserTaskById: GetUserTaskById,
    private val getUserTaskByTaskId: GetUserTaskByTaskId,
    private val getTagsUseCase: GetTagsUseCase,
    private val getSuggestedUserTasks: GetSuggestedUserTasks,
    private val fileUtils: MediaFileSaver,
    private val startUserTask: StartUserTask,
    private val completeUserTask: CompleteUserTask
) : BaseViewModel() {

    private val _userTask = MutableLiveData<UiState<UserTask?>>()
    val userTask: LiveData<UiState<UserTask?>> get() = _userTask

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _suggestedTasks = MutableLiveData<List<UserTask>>()
    val suggestedTasks: LiveData<List<UserTask>> = _suggestedTasks

    private val _tags = MutableLiveData<UiState<List<Tag>>>()
    val tags: LiveData<UiState<List<Tag>>> = _tags

    private val _toastMessages = SingleLiveEvent<Int>()
    val toastMessages: LiveData<Int> = _toastMessages

    /**
     * Holds the id from the latest downloadFile call and is overwritten by each call, so an
     * earlier download's completion no longer matches. It is null until a download is enqueued, or
     * when enqueueing returned null.
     */
    private var downloadId: Long? = null

    /**
     * -1 marks a missing key, because getLong returns the default. The user_task_extra_id key wins
     * over selected_task_extra_id; for example, a bundle with both keys and user_task_extra_id 7
     * only calls loadTaskById(7). A null bundle, or one with neither key, publishes Loaded(null)
     * without fetching.
     */
    fun loadTaskFromBundle(bundle: Bundle?) {
        bundle?.getLong("user_task_extra_id", -1L)?.takeIf { it != -1L }?.let { taskId ->
            loadTaskById(taskId)
            // Because let is inline, this return leaves loadTaskFromBundle itself, so the second
            // key is never checked.
            return
        }

        bundle?.getLong("selected_task_extra_id", -1L)?.takeIf { it != -1L }?.let { taskId ->
            loadTaskByTaskId(taskId)
            return
        }

        _userTask.value = UiState.Loaded(null)
    }

    private fun processResult(executionResult: ExecutionResult<UserTask?>) {
        when (executionResult) {
            is ExecutionResult.Success -> {
                val userTask = executionResult.data

                // A null task gives an empty list, which loadTags ignores, leaving any earlier
                // tags in place.
                loadTags(userTask?.tags.orEmpty())
                userTask?.let { loadSuggestedTasks(it) }

                // Autostart tasks are started right away; the started task is published instead
                if (userTask?.autostart == true) {
                    // Here _userTask stays Loading until startTask finishes; if starting fails,
                    // Error is published instead of the fetched task.
                    startTask(userTask)
                } else {
                    _userTask.value = UiState.Loaded(executionResult.data)
                }
            }

            is ExecutionResult.ApiError -> _userTask.value = UiState.Error(executionResult.modifiedResponse)
            is ExecutionResult.NetworkError -> _userTask.value = UiState.Error(executionResult.errorMessage)
        }
    }

    private fun startTask(userTask: UserTask) {
        viewModelScope.launch {
            when (val executionResult = startUserTask(userTask.id)) {
                is ExecutionResult.Success -> _userTask.value = UiState.Loaded(executionResult.data)
                is ExecutionResult.ApiError -> _userTask.value = UiState.Error(executionResult.modifiedResponse)
                is ExecutionResult.NetworkError -> _userTask.value = UiState.Error(executionResult.errorMessage)
            }
        }
    }

    private fun loadSuggestedTasks(userTask: UserTask) {
        viewModelScope.launch {
            // When this is false, _suggestedTasks is not touched and keeps the list from any
            // previously loaded task.
            if (userTask.availableSuggestedTasks) {
                val executionResult = getSuggestedUserTasks(userTask.id)

                // Every non-success result becomes an empty list rather than an error state.
                _suggestedTasks.value = when (executionResult) {
                    is ExecutionResult.Success -> executionResult.data
                    else -> emptyList()
                }
            }
        }
    }

    fun openUserTask(userTask: UserTask) {
        // Re-fetches by id instead of publishing the passed object, so the whole load path,
        // including autostart, runs again.
        loadTaskById(userTask.id)
    }

    private fun loadTags(tags: List<String>) {
        viewModelScope.launch {
            if (tags.isEmpty()) return@launch

            _tags.value = UiState.Loading

            // Fetches all tags and keeps those whose hydraId is in the task's list, in fetched
            // order; for example, task tags a and c with fetched a, b, c give a, c.
            when (val executionResult = getTagsUseCase.execute()) {
                is ExecutionResult.Success -> _tags.value = UiState.Loaded(executionResult.data.filter { it.hydraId in tags })
                is ExecutionResult.ApiError -> _tags.value = UiState.Error(executionResult.modifiedResponse)
                is ExecutionResult.NetworkError -> _tags.value = UiState.Error(executionResult.errorMessage)
            }
        }
    }

    private fun loadTaskById(id: Long) {
        viewModelScope.launch {
            _userTask.value = UiState.Loading

            val executionResult = getUserTaskById(id)

            processResult(executionResult)
        }
    }

    private fun loadTaskByTaskId(id: Long) {
        viewModelScope.launch {
            _userTask.value = UiState.Loading

            val executionResult = getUserTaskByTaskId(id)

            processResult(executionResult)
        }
    }

    fun completeTask(userTask: UserTask) {
        // The flag is set before the coroutine starts and cleared after whichever result branch
        // ran.
        showLoading()

        viewModelScope.launch {
            when (val executionResult = completeUserTask(userTask.id)) {
                is ExecutionResult.Success -> {
                    _userTask.value = UiState.Loaded(executionResult.data)
                }

                is ExecutionResult.ApiError -> {
                    _userTask.value = UiState.Error(executionResult.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    _userTask.value = UiState.Error(executionResult.errorMessage)
                }
            }

            hideLoading()
        }
    }

    fun downloadFile(url: String) {
        // A null id from enqueueDownload is treated as failure and selects the error toast.
        downloadId = fileUtils.enqueueDownload(url)

        _toastMessages.value =
            if (downloadId != null) {
                R.string.label_downloading_file
            } else {
                R.string.error_something_went_wrong
            }
    }

    fun onDownloadComplete(customExtras: Bundle?) {
        // Null extras give null here, which never equals a non-null downloadId.
        val downloadEnqueuedId = customExtras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

        if (downloadId != null && downloadId == downloadEnqueuedId) {
            _toastMessages.value = R.string.label_download_completed
        }
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    fun showLoading() {
        _isLoading.value = true
    }
}
