/*
 * Runs a paged user search for a query, showing a loading state first when asked. It then merges
 * the returned users into the shared results list before emitting them.
 */
package app.search

import app.state.UiState
import androidx.lifecycle.viewModelScope
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsUser
import app.search.result.SearchItem.DocumentSearchItem
import app.search.result.SearchItem.UserSearchItem
import kotlinx.coroutines.launch

internal class SearchUserViewModel(
    private val getSearchResultsUser: GetSearchResultsUser,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(
    searchAnalytics
) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        // Passing showLoading as false leaves the current state visible while the request runs.
        if (showLoading) searchState.value = UiState.Loading
        val result = getSearchResultsUser(query, page)
        searchState.value = when (result) {
            is ExecutionResult.Success -> {
                this@SearchUserViewModel.query = query
                results.removeAll { it.isLoader }
                results.addAll(result.data.items.map { UserSearchItem(user = it) })
                // With items [U1] the end flag stays false and a loader follows U1; an empty page
                // sets it and leaves no loader.
                endReached = result.data.items.isEmpty()
                if (!endReached) {
                    results.add(DocumentSearchItem(isLoader = true))
                }

                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }
}
