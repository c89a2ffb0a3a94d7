/*
 * Runs a paged FAQ search inside viewModelScope and posts the outcome to searchState. Successful
 * pages are appended to the inherited results list after any loader entry is removed. A new loader
 * is added only while a page came back non-empty.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import app.state.UiState
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsFAQ
import kotlinx.coroutines.launch

class SearchFaqViewModel(
    private val getSearchResultsFAQ: GetSearchResultsFAQ,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(searchAnalytics) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        searchState.value = when (val result = getSearchResultsFAQ(query, page)) {
            is ExecutionResult.Success -> {
                // The query is recorded only after success, so a failed search leaves the earlier
                // query in place.
                this@SearchFaqViewModel.query = query
                results.removeAll { item -> item.isLoader }
                results.addAll(
                    result.data.items.map { item ->
                        SearchItem.FAQSearchItem(
                            faq = item
                        )
                    }
                )
                endReached = result.data.items.isEmpty()
                if (!endReached)
                    results.add(
                        SearchItem.DocumentSearchItem(
                            isLoader = true
                        )
                    )
                // The loader is part of the posted list. The list handed to Loaded is a new list
                // of copied items.
                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> {
                UiState.Error(result.modifiedResponse ?: "")
            }

            is ExecutionResult.NetworkError -> {
                // Network failures carry their own message field, and a null value becomes an
                // empty string.
                UiState.Error(result.errorMessage ?: "")
            }
        }
    }
}
