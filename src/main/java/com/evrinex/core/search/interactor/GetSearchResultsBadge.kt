package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultBadge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get BADGE search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsBadge(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get BADGE search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing badge results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultBadge> {
        // Moves the repository call onto the IO dispatcher so a caller on the main thread never
        // blocks while the badge search runs.
        return withContext(Dispatchers.IO) {
            // Query and page pass through unchanged. Exceptions from the repository are not caught
            // here and reach the caller.
            repository.searchBadge(searchQuery, page)
        }
    }
}
