/*
 * Loads enrollments through GetEnrollments for the current sort order and publishes each outcome
 * as an EnrollmentsState, exposed read-only as results. Both refresh and setSortOrder first post a
 * loading state and then call loadEnrollments. That method cancels any earlier load, so only the
 * newest request can post its result.
 */
package app.enrollments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enrollment.toUiModel
import app.enrollment.EnrollmentsState
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.interactor.GetEnrollments
import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.data.config.manager.ConfigurationsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for loading enrollments.
 */
class EnrollmentsViewModel(
    private val getEnrollments: GetEnrollments,
    private val configurationsManager: ConfigurationsManager,
) : ViewModel() {

    /**
     * Computed lazily on first use and then cached, so every later mapping in this ViewModel
     * reuses the first value read.
     */
    private val dateFormat by lazy { configurationsManager.getDateFormat() }

    private val resultState = SingleLiveEvent<EnrollmentsState>()
    val results: LiveData<EnrollmentsState> = resultState

    private var loadJob: Job? = null

    var sortOrder: BravoZaOrder = BravoZaOrder.DATE_INVITED
        private set

    /**
     * Reload enrollments.
     */
    fun refresh() {
        resultState.value = EnrollmentsState.EnrollmentsInitLoading
        loadEnrollments()
    }

    /**
     * Reload enrollments with given sort option if it differs from the current one.
     */
    fun setSortOrder(sortOption: BravoZaOrder) {
        // Choosing the order already in use does nothing: no loading state is posted and no
        // request starts.
        if (sortOrder == sortOption)
            return

        sortOrder = sortOption
        resultState.value = EnrollmentsState.EnrollmentsLoading
        loadEnrollments()
    }

    private fun loadEnrollments() {
        // Cancelling the previous job keeps an older, slower request from overwriting the state
        // posted for this newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val state = resultState

            val result = getEnrollments(sortOrder)

            // ApiError and NetworkError both become EnrollmentsError, each carrying its own
            // message field. An empty success becomes EnrollmentsNoData, and any other success is
            // mapped item by item with the cached date format.
            when (result) {
                is ExecutionResult.ApiError -> state.value = EnrollmentsState.EnrollmentsError(result.modifiedResponse)
                is ExecutionResult.NetworkError -> state.value = EnrollmentsState.EnrollmentsError(result.errorMessage)

                is ExecutionResult.Success -> {
                    if (result.data.isEmpty()) {
                        state.value = EnrollmentsState.EnrollmentsNoData
                    } else {
                        state.value = EnrollmentsState.EnrollmentsSuccess(result.data.map {
                            it.toUiModel(dateFormat)
                        })
                    }
                }
            }
        }
    }
}
