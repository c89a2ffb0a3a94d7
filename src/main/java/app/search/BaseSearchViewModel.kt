/*
 * Provides shared paging, state restoration and click analytics for search screens whose
 * subclasses fetch one result page per search call. restoreState reads the query, category and
 * analytics counts from a bundle and starts the first search when the query is not blank.
 * loadNextPage raises the page and searches without a loading state, then steps back if the job
 * ends in error. Subclasses fill results and searchState and set endReached, and reset returns
 * paging to its start.
 */
package app.search

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.search.result.ItemClickEvent
import app.search.result.SearchItem
import app.search.result.UiEvent
import app.task.ui.SearchNavigator
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.data.analytics.model.toAnalyticsParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.state.UiState

abstract class BaseSearchViewModel(private val searchAnalytics: SearchAnalytics) : BaseViewModel() {

    val searchState = MutableLiveData<UiState<List<SearchItem>>>()
    /**
     * The private setter lets subclasses read the page to request, while only this class changes
     * it.
     */
    protected var page = 1
        private set
    protected val results = mutableListOf<SearchItem>()
    protected var query = ""
    private var categoryCode = ""
    private var totalCount = 0
    private var totalRank = 0

    protected var endReached = false

    private val eventChannel = SingleLiveEvent<UiEvent>()
    val events: LiveData<UiEvent> = eventChannel

    fun reset() {
        results.clear()
        page = 1
        endReached = false
    }

    fun onResultClick(event: ItemClickEvent, navigationUtil: SearchNavigator) {
        // The total rank offsets the clicked index by the restored totalRank, and the category
        // rank is 1-based; for example, totalRank 10 and itemIndex 2 log rank total 12 and rank
        // category 3.
        logSearchAnalytics(
            totalCount,
            totalRank + event.itemIndex,
            event.itemIndex + 1
        )
        // Observers receive an event only when the navigator resolves one.
        navigationUtil.resolveEvent(event)?.let { eventChannel.value = it }
    }

    abstract fun search(query: String, showLoading: Boolean = true): Job

    fun loadNextPage() {
        if (!endReached) {
            page++
            search(query, false).invokeOnCompletion {
                // Runs when the search job ends; an Error state undoes the increment so the next
                // call retries the same page.
                if (searchState.value is UiState.Error && page > 1) page--
            }
        }
    }

    fun restoreState(bundle: Bundle?) {
        // Parses the state and initiates a search
        query = bundle?.getString("selected_search_query_extra") ?: ""
        categoryCode = bundle?.getString("category_code_extra") ?: ""
        totalCount = bundle?.getInt("total_count_extra", 0) ?: 0
        totalRank = bundle?.getInt("total_rank_extra", 0) ?: 0

        // A blank or missing query leaves the screen without a search.
        if (!query.isBlank()) {
            search(query)
        }
    }

    private fun logSearchAnalytics(
        searchCount: Int,
        rankTotal: Int,
        rankCategory: Int
    ) = viewModelScope.launch {
        val extras = bundleOf(
            InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to categoryCode,
            InteractionParam.SEARCH_TERM.toAnalyticsParam() to query,
            InteractionParam.SEARCH_COUNT.toAnalyticsParam() to searchCount,
            InteractionParam.RANK_CATEGORY.toAnalyticsParam() to rankCategory,
            InteractionParam.RANK_TOTAL.toAnalyticsParam() to rankTotal
        )
        searchAnalytics.logSearchAction(extras)
    }
}
