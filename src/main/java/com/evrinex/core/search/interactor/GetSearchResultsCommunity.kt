package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultCommunity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get COMMUNITY search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsCommunity(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get COMMUNITY search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing community results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultCommunity> {
        // The caller suspends until the IO dispatcher finishes the call. If the caller's job is
        // cancelled first, withContext throws CancellationException instead of returning.
        return withContext(Dispatchers.IO) {
            // There is no check on an empty query or a page number here; both go to the repository
            // exactly as given.
            repository.searchCommunity(searchQuery, page)
        }
    }
}
