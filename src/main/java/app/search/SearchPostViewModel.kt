/*
 * Runs a paged post search through GetSearchResultsPost and writes Loading, Loaded or Error into
 * the inherited searchState. Each successful page grows the shared results list.
 */
package app.search

import app.state.UiState
import androidx.lifecycle.viewModelScope
import app.search.result.SearchItem
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsPost
import kotlinx.coroutines.launch

class SearchPostViewModel(
    private val postsUseCase: GetSearchResultsPost,
    searchAnalytics: SearchAnalytics,
) : BaseSearchViewModel(searchAnalytics) {

    override fun search(query: String, showLoader: Boolean) = viewModelScope.launch {
        if (showLoader) {
            searchState.value = UiState.Loading
        }

        searchState.value = when (val result = postsUseCase.invoke(query, page)) {
            is ExecutionResult.Success -> {
                this@SearchPostViewModel.query = query
                // Removes the old loader row before the new page is appended, so a loader can only
                // sit at the end of the list.
                results.removeAll { it.isLoader }
                results.addAll(result.data.items.map {
                    SearchItem.PostSearchItem(post = it)
                })

                endReached = result.data.items.isEmpty()
                if (!endReached) results.add(SearchItem.PostSearchItem(isLoader = true))

                // Publishes copies of each item in a new list, so later changes to results do not
                // alter the state already emitted.
                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse.orEmpty())
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage.orEmpty())
        }
    }
}
