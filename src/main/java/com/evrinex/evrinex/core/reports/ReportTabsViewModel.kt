package com.evrinex.evrinex.core.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.report.interactor.GetReportTabsById
import com.evrinex.core.report.interactor.GetReportTabsBySlug
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads report tabs by page id or slug and publishes the result as a
 * [ReportTabsState].
 *
 * Both `ApiError` and `NetworkError` are published as a single error state.
 *
 * @param byIdUseCase Fetches tabs by page id.
 * @param bySlugUseCase Fetches tabs by page slug.
 */
class ReportTabsViewModel(
    private val byIdUseCase: GetReportTabsById,
    private val bySlugUseCase: GetReportTabsBySlug,
) : BaseViewModel() {
    /**
     * One holder serves both loaders, and an earlier job is not cancelled, so whichever load
     * finishes last sets the state observers see.
     */
    private val tabsLiveData = MutableLiveData<ReportTabsState>()

    /**
     * Publishes the latest tabs result (success or error) for UI observers.
     *
     * @return Observable report tabs LiveData.
     */
    fun getTabs(): MutableLiveData<ReportTabsState> = this.tabsLiveData

    /**
     * Loads a report-tab set by identifier.
     *
     * @param reportPageId Report-page identifier.
     * @return Launched coroutine job.
     */
    fun loadTabsById(reportPageId: String): Job =
        viewModelScope.launch {
            // ApiError publishes modifiedResponse and NetworkError publishes errorMessage, both as
            // the same Error state, so observers cannot tell the two failures apart.
            this@ReportTabsViewModel.tabsLiveData.setValue(
                when (val result = byIdUseCase(reportPageId)) {
                    is ExecutionResult.ApiError ->
                        ReportTabsState.Error(result.modifiedResponse)

                    is ExecutionResult.NetworkError ->
                        ReportTabsState.Error(result.errorMessage)

                    is ExecutionResult.Success ->
                        ReportTabsState.TabsReceived(result.data)
                },
            )
        }

    /**
     * Loads a report-tab set by URL slug.
     *
     * @param reportPageSlug slug of report page
     * @return Launched coroutine job.
     */
    fun loadTabsBySlug(reportPageSlug: String): Job =
        viewModelScope.launch {
            // Same mapping as loadTabsById, so a change to how results are published belongs in
            // both places.
            this@ReportTabsViewModel.tabsLiveData.setValue(
                when (val result = bySlugUseCase(reportPageSlug)) {
                    is ExecutionResult.ApiError ->
                        ReportTabsState.Error(result.modifiedResponse)

                    is ExecutionResult.NetworkError ->
                        ReportTabsState.Error(result.errorMessage)

                    is ExecutionResult.Success ->
                        ReportTabsState.TabsReceived(result.data)
                },
            )
        }
}
