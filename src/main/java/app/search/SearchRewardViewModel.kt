/*
 * Fetches one page of reward search results for a query and publishes the outcome through the
 * inherited search state. A success records the query, merges the rewards into the accumulated
 * list, and keeps a trailing loader entry only while pages keep arriving. Failures become an error
 * state.
 */
package app.search

import app.state.UiState
import androidx.lifecycle.viewModelScope
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsReward
import app.search.result.SearchItem.RewardSearchItem
import kotlinx.coroutines.launch

internal class SearchRewardViewModel(
    private val getSearchResultsReward: GetSearchResultsReward,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(
    searchAnalytics
) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        val result = getSearchResultsReward(query, page)
        searchState.value = when (result) {
            is ExecutionResult.Success -> {
                this@SearchRewardViewModel.query = query
                // Drops the previous page's loader so it does not end up mid-list: [A, B, loader]
                // plus page [C] gives [A, B, C, loader].
                results.removeAll { it.isLoader }
                results.addAll(result.data.items.map { RewardSearchItem(reward = it) })
                endReached = result.data.items.isEmpty()
                if (!endReached) {
                    results.add(RewardSearchItem(isLoader = true))
                }

                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }
}
