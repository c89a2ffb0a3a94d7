package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.interactor.UpdateAvatar
import kotlinx.coroutines.launch
import ui.result.ResultState
import java.io.File

class AvatarUploadViewModel(private val updateAvatar: UpdateAvatar) : BaseViewModel() {

    private val _uploadStatus = SingleLiveEvent<ResultState>()
    val status: LiveData<ResultState>
        get() = _uploadStatus

    fun uploadAvatar(fileName: String, avatar: File, mimeType: String) {
        viewModelScope.launch {
            // Loading is set before the suspending upload so observers can show progress.
            // viewModelScope runs on the main thread, so setting value directly is allowed.
            _uploadStatus.value = ResultState.Loading
            val result = updateAvatar(fileName, avatar, mimeType)
            // Used as an expression, so this when must cover every ExecutionResult case. A new
            // case stops compilation here.
            _uploadStatus.value = when (result) {
                is ExecutionResult.ApiError -> ResultState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ResultState.Error(result.errorMessage)
                is ExecutionResult.Success -> ResultState.Loaded(result.data.url)
            }

        }
    }

}
