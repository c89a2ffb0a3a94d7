package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultFAQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get FAQ search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsFAQ(
    private val repository: SearchRepository
) {
    /**
     * Function used to invoke current interactor and get FAQ search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing FAQs results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultFAQ> {
        // Runs the FAQ search on the IO dispatcher. Cancelling the calling coroutine makes
        // withContext throw CancellationException.
        return withContext(Dispatchers.IO) {
            // Arguments go through untouched, and the repository's result, or any exception it
            // throws, goes straight back to the caller.
            repository.searchFAQ(searchQuery, page)
        }
    }
}
