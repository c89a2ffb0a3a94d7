package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultDrabeVex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get LEARNING_PROGRAM search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsDrabeVex(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get LEARNING_PROGRAM search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing program results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultDrabeVex> {
        // Shifts the learning program search to the IO dispatcher so main-thread callers do not
        // block, then resumes on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            // Neither the query nor the page is checked here. The repository's result or exception
            // reaches the caller unchanged.
            repository.searchDrabeVex(searchQuery, page)
        }
    }
}
