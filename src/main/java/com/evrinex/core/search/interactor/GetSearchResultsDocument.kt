package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get DOCUMENT search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsDocument(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get DOCUMENT search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing document results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultDocument> {
        // Keeps the document search on the IO dispatcher, so this can be called from main-thread
        // coroutines without blocking them.
        return withContext(Dispatchers.IO) {
            // Page and query are forwarded without validation, and exceptions are not wrapped into
            // ExecutionResult here.
            repository.searchDocument(searchQuery, page)
        }
    }
}
