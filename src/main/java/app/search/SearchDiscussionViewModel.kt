/*
 * Runs a paged discussion search and publishes it as UI state. Each call fetches the current page
 * for the query and merges the hits into the inherited results list, which grows across calls. A
 * trailing loader item signals that more pages may follow.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import app.state.UiState
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsDiscussion
import kotlinx.coroutines.launch

class SearchDiscussionViewModel(
    private val getSearchResultsDiscussion: GetSearchResultsDiscussion,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(searchAnalytics) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        searchState.value = when (val result = getSearchResultsDiscussion(query, page)) {
            is ExecutionResult.Success -> {
                // The query is stored only on success, so a failed call keeps the previous one.
                this@SearchDiscussionViewModel.query = query
                // Removing the old loader first keeps it off the middle of the list. For example,
                // 20 hits plus a loader and a 20-item page become 40 hits plus one loader.
                results.removeAll { item -> item.isLoader }
                results.addAll(
                    result.data.items.map { item ->
                        SearchItem.DiscussionSearchItem(
                            discussion = item
                        )
                    }
                )
                endReached = result.data.items.isEmpty()
                if (!endReached)
                    results.add(
                        SearchItem.DiscussionSearchItem(
                            isLoader = true
                        )
                    )
                // map builds a new list, so later edits to results don't alter a state already
                // posted.
                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> {
                UiState.Error(result.modifiedResponse ?: "")
            }

            is ExecutionResult.NetworkError -> {
                UiState.Error(result.errorMessage ?: "")
            }
        }
    }
}
