package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get search suggestions.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsPreview(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get search suggestions.
     *
     * @param searchQuery query string to search by.
     * @return [ExecutionResult] instance containing a list of search suggestions.
     */
    suspend operator fun invoke(
        searchQuery: String
    ): ExecutionResult<List<SearchResultPreview>> {
        // Unlike the other search interactors, this call takes no page, and it also runs on the IO
        // dispatcher to keep the caller's thread free.
        return withContext(Dispatchers.IO) {
            // The query is forwarded unchanged, and the repository's list result or exception
            // returns directly.
            repository.search(searchQuery)
        }
    }
}
