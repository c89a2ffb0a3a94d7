package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultDiscussion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get DISCUSSION search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsDiscussion(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get DISCUSSION search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing discussion results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultDiscussion> {
        // Switches to the IO dispatcher so the repository call stays off the caller's thread, then
        // resumes on the caller's dispatcher with the result.
        return withContext(Dispatchers.IO) {
            // The repository's ExecutionResult is returned as is. Anything it throws reaches the
            // caller unwrapped.
            repository.searchDiscussion(searchQuery, page)
        }
    }
}
