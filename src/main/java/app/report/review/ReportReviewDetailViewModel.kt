/*
 * Holds one report review screen's state: the review as a UiState, plus detail items derived from
 * it. restoreState seeds both from a saved Bundle and must run first, because approve and reject
 * do nothing unless the review is Loaded. Approve and reject set Loading, call their use case and
 * share handleApproveResult. On success that handler stamps every detail item with the result and
 * updates the review status. downloadFile fetches a file and patches only the matching report file
 * item.
 */
package app.report.review

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.fromReview
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.files.GetFile
import com.evrinex.core.review.interactor.ApproveReport
import com.evrinex.core.review.interactor.RejectReport
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.upload.refactor.model.RWFile
import kotlinx.coroutines.launch

class ReportReviewDetailViewModel(
    private val getFileUseCase: GetFile,
    private val approveReportUseCase: ApproveReport,
    private val rejectReportUseCase: RejectReport
) : BaseViewModel() {

    private val _reviewState = MutableLiveData<UiState<ReportReview>>()
    val reviewState: LiveData<UiState<ReportReview>>
        get() = _reviewState

    private val _reportsState = MutableLiveData<List<DetailsItem>>()
    val reportsState: LiveData<List<DetailsItem>>
        get() = _reportsState

    fun approveReview() {
        // Returns early unless the review is loaded, so a repeat call while Loading is ignored.
        val review = (_reviewState.value as? UiState.Loaded<ReportReview>)?.data ?: return
        // The use case gets hydraId without its first character, e.g. "x42" becomes "42".
        val hydraId = review.hydraId.substring(1) 
        _reviewState.value = UiState.Loading
        viewModelScope.launch {
            handleApproveResult(review, approveReportUseCase(hydraId))
        }
    }

    /**
     * Only the item whose dataKey equals this report's uuid receives the fetched file or error.
     */
    fun downloadFile(event: FormEvent.OnFileUnitResultEvent) = viewModelScope.launch {
        val reportUuid = event.value.report.uuid
        handleRejectResult(
            reportUuid,
            getFileUseCase(event.item)
        )
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { state ->
            val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used. Older versions cast the untyped result,
                // which yields null on a type mismatch.
                state.getParcelable("report_review_extra", ReportReview::class.java)
            } else {
                state.getParcelable<Parcelable>("report_review_extra") as? ReportReview
            }
            // A null bundle, or no ReportReview under this key, leaves both states unchanged.
            restored?.let { review ->
                _reviewState.value = UiState.Loaded(review)
                _reportsState.value = review.fromReview()
            }
        }
    }

    fun rejectReview(reason: String) {
        val review = (_reviewState.value as? UiState.Loaded<ReportReview>)?.data ?: return
        val hydraId = review.hydraId.substring(1) 
        _reviewState.value = UiState.Loading
        viewModelScope.launch {
            // Rejection goes through the same result handling as approval.
            handleApproveResult(review, rejectReportUseCase(hydraId, reason))
        }
    }

    private fun handleApproveResult(
        review: ReportReview,
        executionResult: ExecutionResult<UnitResult>
    ) {
        val newState = when (executionResult) {
            is ExecutionResult.ApiError -> UiState.Error(executionResult.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(executionResult.errorMessage)
            is ExecutionResult.Success -> {
                // Every detail item is cloned with the result data. A null list becomes an empty
                // one.
                _reportsState.value = _reportsState.value?.map { item ->
                    item.clone(lastResult = executionResult.data)
                }?.toMutableList() ?: mutableListOf()
                // Only the status is replaced. An error instead puts Error in reviewState, after
                // which approve and reject return early until the review is restored.
                UiState.Loaded(
                    review.copy(
                        status = executionResult.data.status
                    )
                )
            }
        }
        _reviewState.value = newState
    }

    private fun handleRejectResult(reportUuid: String, executionResult: ExecutionResult<RWFile>) {
        val list = _reportsState.value?.toMutableList() ?: mutableListOf()
        // A missing match, or a match that is not a ReportFileDetailsItem, leaves the state
        // unchanged.
        val index = list.indexOfFirst { item -> item.dataKey == reportUuid }
        if (index == -1) {
            return
        }
        val reportItem = list.getOrNull(index) as? DetailsItem.ReportFileDetailsItem ?: return
        when (executionResult) {
            is ExecutionResult.ApiError -> {
                list[index] = reportItem.copy(errorMessage = executionResult.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                list[index] = reportItem.copy(errorMessage = executionResult.errorMessage)
            }
            is ExecutionResult.Success -> {
                // A successful download clears any earlier error on that item.
                list[index] = reportItem.copy(
                    rwFile = executionResult.data,
                    errorMessage = null
                )
            }
        }
        // Posting a new list gives observers a changed reference.
        _reportsState.value = list
    }
}
