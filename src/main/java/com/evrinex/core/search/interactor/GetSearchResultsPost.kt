package com.evrinex.core.search.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.search.model.SearchResultPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor used to get POST search results.
 *
 * @param repository [SearchRepository] instance.
 */
class GetSearchResultsPost(
    private val repository: SearchRepository
) {

    /**
     * Function used to invoke current interactor and get POST search results.
     *
     * @param searchQuery query string to search by.
     * @param page current page.
     * @return [ExecutionResult] instance containing post results.
     */
    suspend operator fun invoke(
        searchQuery: String,
        page: Int
    ): ExecutionResult<SearchResultPost> {
        // The post search runs on the IO dispatcher, and the calling coroutine suspends rather
        // than blocks until it completes.
        return withContext(Dispatchers.IO) {
            // An empty query or any page value is passed as given. Repository exceptions are not
            // caught at this level.
            repository.searchPost(searchQuery, page)
        }
    }
}
