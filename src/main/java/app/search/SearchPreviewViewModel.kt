/*
 * Drives a search preview screen. search fetches per-category previews, stores them along with the
 * query, and publishes both the results and chip items built from them. Item, chip and see-all
 * clicks are mapped back to a stored preview, from which ranks over all previews are computed.
 * Each click is then either logged and resolved, or handed to the full search screen, and any
 * resulting event is emitted once through navigationEvents. Until a search succeeds, previews is
 * empty and clicks do nothing.
 */
package app.search

import app.state.UiState
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.search.result.ChipItem
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.task.ui.SearchCategoryBuilder
import app.task.ui.SearchNavigator
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsPreview
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.data.analytics.model.toAnalyticsParam
import kotlinx.coroutines.launch

class SearchPreviewViewModel(
    private val chipsListBuilder: SearchCategoryBuilder,
    private val searchPreviewUseCase: GetSearchResultsPreview,
    private val searchAnalytics: SearchAnalytics
) : BaseViewModel() {

    val chipsLiveData = MutableLiveData<List<ChipItem>>()

    val resultsLiveData = MutableLiveData<UiState<List<SearchResultPreview>>>()

    private val navigationEventChannel = SingleLiveEvent<UiEvent>()
    val navigationEvents: LiveData<UiEvent> = navigationEventChannel

    /**
     * Holds the previews from the last successful search. A position in this list is the category
     * index used by onPreviewEvent.
     */
    private val previews = mutableListOf<SearchResultPreview>()

    private var query: String = ""

    /**
     * Resets only the stored query and previews, leaving LiveData values as they were, so clicks
     * find no category until the next successful search.
     */
    fun clearSearch() {
        query = ""
        previews.clear()
    }

    fun publishChips() {
        chipsLiveData.value = chipsListBuilder.defaultCategoryItems()
    }

    fun onPreviewEvent(event: ItemClickEvent, navigationUtil: SearchNavigator) {
        // Chip indices are shifted down by one, so a chip with categoryIndex 2 reads previews[1].
        // Other events use their index as given.
        val categoryIndex = if (event is ItemClickEvent.ChipCategoryClick) event.categoryIndex - 1 else event.categoryIndex
        val seeAllFromChips = event is ItemClickEvent.SeeAllClick || event is ItemClickEvent.ChipCategoryClick
        // An out-of-range index yields null, and the whole click is then ignored.
        val category = previews.getOrNull(categoryIndex)

        category?.let {
            val searchCount = previews.sumOf { it.totalItems }
            val rankCategory = event.itemIndex + 1 // ranks are 1-based
            // The overall rank adds the items in all earlier categories. With totals 5 and 4 and a
            // click on itemIndex 1 in category 1, rankCategory is 2 and rankTotal is 5 + 2 = 7.
            val rankTotal = previews.take(categoryIndex).sumOf { it.totalItems } + rankCategory

            val internalEvent = when (seeAllFromChips) {
                true -> navigationUtil.openSearchScreen(it, query, searchCount, rankTotal)
                false -> {
                    val bundle = bundleOf(
                        InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to it.categoryCode,
                        InteractionParam.SEARCH_TERM.toAnalyticsParam() to query,
                        InteractionParam.SEARCH_COUNT.toAnalyticsParam() to searchCount,
                        InteractionParam.RANK_CATEGORY.toAnalyticsParam() to rankCategory,
                        InteractionParam.RANK_TOTAL.toAnalyticsParam() to rankTotal
                    )
                    logSearchAction(bundle)
                    navigationUtil.resolveEvent(event)
                }
            }
            // Only a non-null event from the navigator is pushed to observers.
            internalEvent?.let { navigationEventChannel.value = it }
        }
    }

    fun logSearchAction(bundle: Bundle) = viewModelScope.launch {
        searchAnalytics.logSearchAction(bundle)
    }

    fun search(query: String, showLoader: Boolean = true) = viewModelScope.launch {
        if (showLoader) {
            resultsLiveData.value = UiState.Loading
        }

        // On ApiError or NetworkError, previews and query keep their earlier values, so clicks
        // still resolve against the previous results.
        resultsLiveData.value = when (val result = searchPreviewUseCase(query)) {
            is ExecutionResult.Success -> {
                this@SearchPreviewViewModel.query = query
                previews.clear()
                previews.addAll(result.data)
                // Chips are rebuilt from the same data that was just stored in previews.
                chipsLiveData.value = chipsListBuilder.toCategoryItems(result.data)
                UiState.Loaded(result.data)
            }
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse.orEmpty())
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage.orEmpty())
        }
    }
}
