/*
 * Uploads an avatar through UpdateAvatar in viewModelScope and reports progress as status. Status
 * is set to Loading first, then to Error or Loaded from the ExecutionResult.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.interactor.UpdateAvatar
import kotlinx.coroutines.launch
import app.state.UiState
import java.io.File

class AvatarUploadViewModel(private val updateAvatar: UpdateAvatar) : BaseViewModel() {

    /**
     * Only this class writes to it; observers see it through the read-only status. Setting value
     * from viewModelScope runs on the main thread, as LiveData requires.
     */
    private val _uploadStatus = SingleLiveEvent<UiState<Any?>>()
    val status: LiveData<UiState<Any?>>
        get() = _uploadStatus

    fun uploadAvatar(fileName: String, avatar: File, mimeType: String) {
        viewModelScope.launch {
            _uploadStatus.value = UiState.Loading
            val result = updateAvatar(fileName, avatar, mimeType)
            // Because this when is used as an expression, it must cover every ExecutionResult
            // case. Only the url from a successful response reaches observers.
            _uploadStatus.value = when (result) {
                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
                is ExecutionResult.Success -> UiState.Loaded(result.data.url)
            }

        }
    }

}
