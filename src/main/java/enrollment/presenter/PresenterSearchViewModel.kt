/*
 * Runs presenter searches in the view model scope and reports their progress as SearchState
 * values, starting from StartSearchState. search ignores a query equal to the previous one.
 * runSearch cancels any running job, then posts Loading, waits the debounce delay, calls the use
 * case and maps the result to Success, NoResults or Error.
 */
package enrollment.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.interactor.GetEnrollmentPresenters
import enrollment.presenter.SearchState.ErrorState
import enrollment.presenter.SearchState.LoadingState
import enrollment.presenter.SearchState.NoResultsState
import enrollment.presenter.SearchState.StartSearchState
import enrollment.presenter.SearchState.SuccessState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.SingleLiveEvent

class PresenterSearchViewModel(
    private val loadPresenters: GetEnrollmentPresenters
) : ViewModel() {

    /**
     * Only the latest job is kept, so a newer query can cancel an older one before it posts a
     * result.
     */
    private var searchJob: Job? = null
    /**
     * Starts empty, so a first search with "" is ignored as a repeat.
     */
    private var lastQuery: String = ""
    private val stateLiveData = SingleLiveEvent<SearchState>().apply {
        value = StartSearchState
    }
    val state: LiveData<SearchState> = stateLiveData

    fun search(query: String, withDelay: Boolean = true) {
        // For example, searching "ann" twice in a row runs the lookup only once.
        if (lastQuery != query) {
            lastQuery = query
            runSearch(query, withDelay)
        }
    }

    private fun runSearch(query: String, withDelay: Boolean) {
        if (searchJob?.isActive == true) {
            searchJob?.cancel()
        }

        // A blank query resets the state without launching any lookup.
        if (query.isBlank()) {
            stateLiveData.postValue(StartSearchState)
            return
        }

        searchJob = viewModelScope.launch {

            // Loading is posted before the delay, so the spinner shows during the debounce. A job
            // cancelled while waiting never reaches the use case.
            stateLiveData.postValue(LoadingState)

            if (withDelay) {
                delay(DEBOUNCE_DELAY)
            }

            stateLiveData.postValue(
                when (val result = loadPresenters.invoke(query)) {
                    is ExecutionResult.Success -> if (result.data.isNotEmpty()) {
                        SuccessState(result.data)
                    } else {
                        NoResultsState
                    }

                    is ExecutionResult.ApiError -> ErrorState(result.modifiedResponse)
                    is ExecutionResult.NetworkError -> ErrorState(result.errorMessage)
                }
            )
        }
    }

    private companion object {
        /**
         * Delay in milliseconds before the lookup runs.
         */
        const val DEBOUNCE_DELAY = 200L
    }

}
