/*
 * Runs the community search use case for the page held by BaseSearchViewModel and appends the
 * returned items to the shared results as community search items. A trailing loader item is added
 * until a page comes back empty. Errors only set an error state; the base class handles rolling
 * the page back.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsCommunity
import kotlinx.coroutines.launch
import app.state.UiState

class SearchCommunityViewModel(
    getSearchResultsCommunity: GetSearchResultsCommunity,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(searchAnalytics) {

    private val searchCommunityUseCase: GetSearchResultsCommunity = getSearchResultsCommunity

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        when (val result = searchCommunityUseCase(query, page)) {
            is ExecutionResult.Success -> {
                // Saved only after a successful search, which keeps loadNextPage on a query that
                // produced results.
                this@SearchCommunityViewModel.query = query
                // Clears the old loader so it does not end up in the middle of the list.
                results.removeAll { it.isLoader }
                with(result.data.items) {
                    results.addAll(map { SearchItem.CommunitySearchItem(communityItem = it) })
                    // An empty page ends paging; any non-empty page keeps the loader and allows
                    // another request.
                    endReached = isEmpty()
                }
                if (!endReached) {
                    results.add(SearchItem.CommunitySearchItem(isLoader = true))
                }
                // Posts copies of the items in a fresh list instead of the list this class keeps
                // changing.
                searchState.value = UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError ->
                searchState.value = UiState.Error(result.modifiedResponse ?: "")

            is ExecutionResult.NetworkError ->
                searchState.value = UiState.Error(result.errorMessage ?: "")
        }
    }
}
