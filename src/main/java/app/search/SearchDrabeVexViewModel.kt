/*
 * Runs a paged search through GetSearchResultsDrabeVex and writes Loading, Loaded or Error into
 * searchState, which comes from BaseSearchViewModel. Each successful page is appended to the
 * shared results list, and a trailing loader item follows while more pages may come.
 */
package app.search

import app.state.UiState
import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsDrabeVex
import kotlinx.coroutines.launch

class SearchDrabeVexViewModel(
    private val drabeVexUseCase: GetSearchResultsDrabeVex,
    searchAnalytics: SearchAnalytics,
) : BaseSearchViewModel(searchAnalytics) {

    override fun search(query: String, showLoader: Boolean) = viewModelScope.launch {
        if (showLoader) {
            searchState.value = UiState.Loading
        }

        searchState.value = when (val result = drabeVexUseCase.invoke(query, page)) {
            is ExecutionResult.Success -> {
                this@SearchDrabeVexViewModel.query = query
                // Drops the previous trailing loader so that it never ends up in the middle of the
                // list.
                results.removeAll { it.isLoader }
                results.addAll(result.data.items.map {
                    SearchItem.DrabeVexSearchItem(drabeVex = it)
                })

                // An empty page marks the end. Otherwise a loader placeholder is appended, so a
                // page of 3 items gives 3 rows plus one loader row.
                endReached = result.data.items.isEmpty()
                if (!endReached) results.add(SearchItem.DrabeVexSearchItem(isLoader = true))

                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse.orEmpty())
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage.orEmpty())
        }
    }
}
