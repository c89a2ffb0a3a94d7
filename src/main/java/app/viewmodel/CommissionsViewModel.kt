/*
 * Loads commission statements through the use case into a UiState LiveData and turns a chosen
 * statement into an RWFile download request on a SingleLiveEvent. fetchStatements reports Loading,
 * then Loaded or Error. downloadStatement needs no prior fetch, only the statement passed to it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import app.state.UiState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.widget.interactor.GetCommissionsStatements
import com.evrinex.core.widget.model.CommissionsStatement
import kotlinx.coroutines.launch

class CommissionsViewModel(
    private val baseUrl: String,
    private val getCommissionsStatementsUseCase: GetCommissionsStatements
) : BaseViewModel() {

    private val loadingState: MutableLiveData<UiState<List<CommissionsStatement>>> =
        MutableLiveData()
    private val downloadState = SingleLiveEvent<RWFile>()

    fun getLoadingState(): LiveData<UiState<List<CommissionsStatement>>> {
        return loadingState
    }

    fun getDownloadState(): LiveData<RWFile> = downloadState

    fun fetchStatements() = viewModelScope.launch {
        loadingState.value = UiState.Loading

        // Both error results fall back to a fixed message when they carry no text of their own.
        when (val result = getCommissionsStatementsUseCase()) {
            is ExecutionResult.Success -> loadingState.value = UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> loadingState.value =
                UiState.Error(result.modifiedResponse ?: "Oops, something went wrong")

            is ExecutionResult.NetworkError -> loadingState.value =
                UiState.Error(result.errorMessage ?: "Oops, something went wrong")
        }
    }

    fun downloadStatement(commissionsStatements: CommissionsStatement) {
        // baseUrl is joined with no separator, so it must end in a slash. A baseUrl ending in
        // "v1/" with fileName "march.pdf" gives a URL ending in
        // "v1/commission-statements/march.pdf".
        val url = "${baseUrl}commission-statements/${commissionsStatements.fileName}"

        // The remote URL is passed in the url field.
        downloadState.value = RWFile(
            fileName = commissionsStatements.fileName,
            fileSize = commissionsStatements.fileSize,
            url = url,
        )
    }
}
