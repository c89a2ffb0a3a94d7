/*
 * Runs a paged user-task search off the main thread by passing the query and page to the
 * repository on the IO dispatcher.
 */
package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultUserTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSearchResultsUserTask(private val repository: SearchRepository) {

    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<List<SearchResultUserTask>> = withContext(Dispatchers.IO) {
        // No checks happen here, so the query and page reach the repository unchanged.
        repository.searchUserTask(searchQuery, page)
    }
}
