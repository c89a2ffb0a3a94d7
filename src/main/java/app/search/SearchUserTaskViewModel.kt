/*
 * Loads a page of user task search results for a query and pushes the outcome into the inherited
 * search state. Only a success updates the stored query and the accumulated results. API and
 * network failures become an error state carrying the message, or an empty string when there is
 * none.
 */
package app.search

import app.state.UiState
import androidx.lifecycle.viewModelScope
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.interactor.GetSearchResultsUserTask
import app.search.result.SearchItem.DocumentSearchItem
import app.search.result.SearchItem.TaskSearchItem
import kotlinx.coroutines.launch

internal class SearchUserTaskViewModel(
    private val getSearchResultsUserTask: GetSearchResultsUserTask,
    searchAnalytics: SearchAnalytics
) : BaseSearchViewModel(
    searchAnalytics
) {

    override fun search(query: String, showLoading: Boolean) = viewModelScope.launch {
        if (showLoading) searchState.value = UiState.Loading
        val result = getSearchResultsUserTask(query, page)
        searchState.value = when (result) {
            is ExecutionResult.Success -> {
                this@SearchUserTaskViewModel.query = query
                results.removeAll { it.isLoader }
                results.addAll(result.data.map { TaskSearchItem(task = it) })
                // An empty page marks the end, so no loader entry follows the last tasks.
                endReached = result.data.isEmpty()
                if (!endReached) {
                    results.add(DocumentSearchItem(isLoader = true))
                }

                // Copies each item into a new list so the emitted state is not tied to the mutable
                // results list that later pages change.
                UiState.Loaded(results.map { it.copy() })
            }

            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }
}
