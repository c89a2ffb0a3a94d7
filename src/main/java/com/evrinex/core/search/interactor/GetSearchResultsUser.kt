package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get USER search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsUser(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get USER search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing users results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultUser> {
        // Moves the user search to the IO dispatcher so the calling coroutine suspends instead of
        // blocking its thread.
        return withContext(Dispatchers.IO) {
            // Arguments are passed unchanged. Exceptions thrown by the repository propagate to the
            // caller rather than becoming an ExecutionResult.
            repository.searchUser(searchQuery, page)
        }
    }
}
