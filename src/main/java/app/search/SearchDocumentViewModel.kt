/*
 * Runs a paged document search and turns each response into Loading, Loaded or Error UI state.
 * Pages accumulate in the shared results list, with a loader entry at the end while more may come.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import app.state.UiState
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsDocument
import kotlinx.coroutines.launch

class SearchDocumentViewModel(
    private val getSearchResultsDocument: GetSearchResultsDocument,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(searchAnalytics) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        // When showLoading is false, the previous state stays visible until the result arrives.
        // This suits appending a next page.
        if (showLoading) searchState.value = UiState.Loading
        searchState.value = when (val result = getSearchResultsDocument(query, page)) {
            is ExecutionResult.Success -> {
                this@SearchDocumentViewModel.query = query
                results.removeAll { item -> item.isLoader }
                results.addAll(
                    result.data.items.map { item ->
                        SearchItem.DocumentSearchItem(
                            dlItem = item
                        )
                    }
                )
                // The first empty page ends paging, and no loader is appended after it. A page of
                // 0 items leaves only the earlier hits.
                endReached = result.data.items.isEmpty()
                if (!endReached)
                    results.add(
                        SearchItem.DocumentSearchItem(
                            isLoader = true
                        )
                    )
                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> {
                // A null message falls back to an empty string, so Error always receives a
                // non-null value.
                UiState.Error(result.modifiedResponse ?: "")
            }

            is ExecutionResult.NetworkError -> {
                UiState.Error(result.errorMessage ?: "")
            }
        }
    }
}
