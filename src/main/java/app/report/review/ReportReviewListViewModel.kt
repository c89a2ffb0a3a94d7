/*
 * Pages through report reviews and exposes the accumulated items as a UiState. fetchReviews loads
 * the current page. loadNextPage advances the page only while no request is running and the end
 * has not been reached. onIntentReceived restarts from page one after a review is completed. Items
 * live in one list, with a trailing loader item while more pages may exist.
 */
package app.report.review

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.review.interactor.GetReportReviews
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import report.review.ReportReviewItem

class ReportReviewListViewModel(
    private val getReportReviewsUseCase: GetReportReviews
) : BaseViewModel() {
    private val listState: MutableLiveData<UiState<List<ReportReviewItem>>> = MutableLiveData()
    val listLiveData: LiveData<UiState<List<ReportReviewItem>>>
        get() = listState

    private var page = 1
    private var hasReachedEnd = false
    private var nextPageJob: Job? = null

    private val items = arrayListOf<ReportReviewItem>()

    fun loadNextPage() {
        // A null or finished job lets the next page start, while an active one blocks duplicate
        // requests.
        if (!hasReachedEnd && nextPageJob?.isActive != true) {
            page++
            nextPageJob = fetchReviews(showLoading = false)
        }
    }

    fun onIntentReceived(intent: Intent?) {
        val needRefresh = intent?.hasExtra("report_reviewed") == true
        if (needRefresh) {
            page = 1
            hasReachedEnd = false
            fetchReviews()
        }
    }

    fun fetchReviews(showLoading: Boolean = true) = viewModelScope.launch {
        if (showLoading) {
            listState.value = UiState.Loading
        }

        val result = getReportReviewsUseCase(page)
        // A failed silent page load rolls the page back, e.g. page 3 failing returns to 2, so the
        // next call retries page 3.
        if (result !is ExecutionResult.Success && !showLoading && page > 1) {
            page--
        }
        listState.value = when (result) {
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(
                result.errorMessage
            )
            is ExecutionResult.Success -> {
                // Page one replaces the list. Later pages drop the old loader before appending.
                if (page == 1) {
                    items.clear()
                } else {
                    items.removeAll { it.isLoader }
                }
                items.addAll(result.data.map { ReportReviewItem(it) })
                // An empty page marks the end, so no loader is added and loadNextPage stops.
                hasReachedEnd = result.data.isEmpty()
                if (!hasReachedEnd) {
                    items.add(ReportReviewItem(isLoader = true))
                }
                // Observers get a new list of item copies, not the internal list.
                UiState.Loaded(items.map { it.copy() })
            }
        }

    }
}
