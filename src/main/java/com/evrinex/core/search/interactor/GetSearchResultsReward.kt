package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultReward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get REWARD search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsReward(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get REWARD search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing reward results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultReward> {
        // Performs the reward search on the IO dispatcher. If the caller is cancelled, withContext
        // throws CancellationException instead of returning.
        return withContext(Dispatchers.IO) {
            // Query and page reach the repository unvalidated, and its result is returned without
            // any wrapping.
            repository.searchReward(searchQuery, page)
        }
    }
}
