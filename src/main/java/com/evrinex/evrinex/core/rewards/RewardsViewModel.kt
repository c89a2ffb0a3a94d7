/*
 * Loads reward rows and company filters, keeps a paged list of rows, and publishes list states and
 * filter events through LiveData. loadAll runs the company load and the first reward load side by
 * side. Filter and search changes go through fetchRewards, which cancels running loads and
 * replaces the list. loadNextPage follows the stored next URL and appends to it. All reward paths
 * write to the shared rewardItems list, and appendRewards puts one loader row at its end whenever
 * the response gives a next URL.
 */
package com.evrinex.evrinex.core.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.rewards.GetRewards
import com.evrinex.core.rewards.GetRewardsCompanies
import com.evrinex.core.rewards.RewardsParameters
import com.evrinex.core.rewards.RewardsResponse
import app.levels.RewardFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.SingleLiveEvent

class RewardsViewModel(
    private val getRewardsCompanies: GetRewardsCompanies,
    private val getRewards: GetRewards,
) : BaseViewModel() {

    /**
     * Job of the current full reward load, set by loadAll and fetchRewards; fetchRewards cancels
     * it before starting another.
     */
    private var loadJob: Job? = null
    private val mutableState = MutableLiveData<RewardsState>()
    val state: LiveData<RewardsState> = mutableState

    private val mutableEvents = SingleLiveEvent<RewardsFilterState>()
    val events: LiveData<RewardsFilterState> = mutableEvents

    var companies: List<RewardFilter> = emptyList()
        private set

    /**
     * Next page URL from the last successful response; null means loadNextPage does nothing.
     */
    private var nextUrl: String? = null
    private var nextPageJob: Job? = null
    /**
     * Rows held so far, possibly ending in a loader row; each emitted state gets a copy made by
     * toList, so later edits do not alter lists already emitted.
     */
    private val rewardItems = ArrayList<RewardListItem>()
    private val earnedRewards = ArrayList<RewardListItem>()

    /**
     * Each filter method swaps in a copy with one field changed, so filters set earlier stay in
     * effect.
     */
    private var parameters = RewardsParameters()

    fun loadAll() {
        viewModelScope.launch {
            mutableState.value = RewardsState.Loading

            // joinAll keeps this coroutine running until both loads finish; the reward Job is
            // stored so that a filter change can cancel it.
            listOf(
                async { loadCompanies() },
                launch { loadRewards() }.also { loadJob = it }
            ).joinAll()
        }
    }

    private suspend fun loadRewards() {
        // Unlike fetchRewards, a success here appends to the rows already held instead of clearing
        // them first.
        when (val result = getRewards(parameters)) {
            is ExecutionResult.ApiError -> {
                mutableState.value = RewardsState.Error(result.modifiedResponse, rewardItems.toList())
            }

            is ExecutionResult.NetworkError -> {
                mutableState.value = RewardsState.Error(result.errorMessage, rewardItems.toList())
            }

            is ExecutionResult.Success -> {

                val items = appendRewards(result.data)

                // With an earned filter set, an empty result becomes an empty loaded list rather
                // than NoData.
                if (items.isEmpty() && earnedRewards.isEmpty() && parameters.earned == null) {
                    mutableState.value = RewardsState.NoData
                } else {
                    mutableState.value = RewardsState.RewardsLoaded(items, true)
                }
            }
        }
    }

    private suspend fun loadCompanies() {
        // Errors and null data leave companies as it was.
        when (val result = getRewardsCompanies()) {
            is ExecutionResult.ApiError -> {}
            is ExecutionResult.NetworkError -> {}
            is ExecutionResult.Success -> {
                result.data?.let { data ->
                    val mapped = mapCompanies(data)
                    companies = mapped
                    mutableEvents.value = RewardsFilterState.CompanyFilterEmpty(mapped)
                }
            }
        }
    }

    fun applyCompanyFilter(selectedCompanyIds: List<String>) {
        val selectedFilters = mutableListOf<RewardFilter>()
        companies.forEach {
            // Selection is written into the shared RewardFilter objects, so companies keeps it.
            // Example: ids ["a"] over companies a and b marks a and clears b.
            it.isSelected = selectedCompanyIds.contains(it.id)
            if (it.isSelected) {
                selectedFilters.add(it)
            }
        }

        mutableEvents.value = RewardsFilterState.CompanyFilterSelected(selectedFilters)

        parameters = parameters.copy(companies = selectedCompanyIds)
        fetchRewards()
    }

    fun applyEarnedFilter(earned: Boolean?) {
        parameters = parameters.copy(earned = earned)
        fetchRewards()
    }

    fun applySearchQuery(query: CharSequence?) {
        val q = query?.toString()
        parameters = parameters.copy(searchQuery = q)
        // Only search passes reset; a newer query within 200 ms cancels this job during its delay,
        // so only the last query is requested.
        fetchRewards(true)
    }

    fun loadNextPage() {
        // A page that is already loading is not started a second time.
        val url = nextUrl ?: return
        if (nextPageJob?.isActive == true) return

        nextPageJob = viewModelScope.launch {
            // If this request fails, the list ends without a loader and nextUrl stays null, so no
            // further page is requested until a new fetch.
            removeTrailingLoader()
            nextUrl = null

            when (val result = getRewards(url)) {
                is ExecutionResult.ApiError -> {
                    mutableState.value =
                        RewardsState.Error(result.modifiedResponse, rewardItems.toList())
                }

                is ExecutionResult.NetworkError -> {
                    mutableState.value =
                        RewardsState.Error(result.errorMessage, rewardItems.toList())
                }

                is ExecutionResult.Success -> {
                    val items = appendRewards(result.data)
                    // Appended pages report scrollToTop false, while full loads report true.
                    mutableState.value = RewardsState.RewardsLoaded(items, false)
                }
            }
        }
    }

    private fun fetchRewards(reset: Boolean = false) {
        // Clearing nextUrl stops loadNextPage from starting a page for the old parameters.
        nextUrl = null

        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // A next page still loading belongs to the previous parameters.
        nextPageJob?.cancel()

        loadJob = viewModelScope.launch {
            mutableState.value = RewardsState.RewardsLoading
            if (reset) {
                delay(200)
            }

            when (val result = getRewards(parameters)) {
                is ExecutionResult.ApiError -> {
                    mutableState.value =
                        RewardsState.Error(result.modifiedResponse, rewardItems.toList())
                }

                is ExecutionResult.NetworkError -> {
                    mutableState.value =
                        RewardsState.Error(result.errorMessage, rewardItems.toList())
                }

                is ExecutionResult.Success -> {
                    // Rows are cleared only after success, so a failed fetch keeps the previous
                    // rows in rewardItems and in the error state.
                    rewardItems.clear()
                    mutableState.value = RewardsState.RewardsLoaded(appendRewards(result.data), true)
                }
            }
        }
    }

    /**
     * Example: held [A, B, loader] with response [C] and a next URL gives [A, B, C, loader]; with
     * a blank next URL it gives [A, B, C].
     */
    private fun appendRewards(response: RewardsResponse): List<RewardListItem> {
        removeTrailingLoader()
        rewardItems.addAll(response.rewards.map { it.toCardListItem(true) })
        nextUrl = response.nextUrl
        // A trailing loader item shows that another page can be fetched
        if (rewardItems.isNotEmpty() && !nextUrl.isNullOrBlank()) {
            rewardItems.add(RewardListItem.LoaderListItem())
        }
        return rewardItems.toList()
    }

    private fun removeTrailingLoader() {
        if (rewardItems.lastOrNull() is RewardListItem.LoaderListItem) {
            rewardItems.removeAt(rewardItems.lastIndex)
        }
    }

    private fun mapCompanies(list: List<Company>): List<RewardFilter> {

        // A missing title or id becomes an empty string, and every company starts unselected.
        return list.map { company ->
            RewardFilter(company.title ?: "", company.id ?: "", false)
        }
    }
}
