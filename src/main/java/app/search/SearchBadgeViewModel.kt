/*
 * Runs the badge search use case for the current page and maps its items into badge search items
 * in the shared results list. A loader item follows them while more pages may exist. Paging, and
 * moving the page back after an error, come from BaseSearchViewModel.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsBadge
import kotlinx.coroutines.launch
import app.state.UiState

class SearchBadgeViewModel(
    getSearchResultBadge: GetSearchResultsBadge,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(searchAnalytics) {

    private val searchBadgeUseCase: GetSearchResultsBadge = getSearchResultBadge

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        when (val result = searchBadgeUseCase(query, page)) {
            is ExecutionResult.Success -> {
                // The query is stored only on success, so loadNextPage reuses the last query that
                // returned data.
                this@SearchBadgeViewModel.query = query
                // Removes the loader left by the previous page before the new items are appended.
                results.removeAll { it.isLoader }
                with(result.data.items) {
                    results.addAll(map { SearchItem.BadgeSearchItem(badgeItem = it) })
                    endReached = isEmpty()
                }
                if (!endReached) {
                    results.add(SearchItem.BadgeSearchItem(isLoader = true))
                }
                // Publishes a new list of copied items, so later changes to results do not alter a
                // state already posted.
                searchState.value = UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError ->
                searchState.value = UiState.Error(result.modifiedResponse ?: "")

            is ExecutionResult.NetworkError ->
                searchState.value = UiState.Error(result.errorMessage ?: "")
        }
    }
}
