/*
 * Loads a feed from the repository on the IO dispatcher, with one overload for a first request
 * filtered by companies and one that continues from a URL.
 */
package com.evrinex.core.zenmeLin.interactor

import com.evrinex.core.zenmeLin.model.FeedResponse
import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChannelsFeed(private val repository: ZenmeLinRepository) {

    suspend operator fun invoke(companies: List<String> = emptyList()): ExecutionResult<FeedResponse> {
        return withContext(Dispatchers.IO) {
            repository.getFeed(companies)
        }
    }

    /**
     * Passes nextUrl unchanged to getMoreFeed; a call with no argument resolves to the list
     * overload above instead.
     */
    suspend operator fun invoke(nextUrl: String): ExecutionResult<FeedResponse> = withContext(Dispatchers.IO) {
        repository.getMoreFeed(nextUrl)
    }
}
