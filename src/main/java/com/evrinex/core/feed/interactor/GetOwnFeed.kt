/*
 * Fetches a page from the repository's ownFeed query, filtered by types, on the IO dispatcher;
 * unlike GetFeedItems it takes no user id.
 */
package com.evrinex.core.feed.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.feed.repository.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOwnFeed internal constructor(
    private val feedRepository: FeedRepository
) {

    /**
     * The default is a new ArrayList, and the repository receives it unchanged, so ownFeed decides
     * what an empty type list means.
     */
    suspend operator fun invoke(page: Int, types: List<String> = ArrayList()): ExecutionResult<List<FeedItem>> {
        return withContext(Dispatchers.IO) {
            feedRepository.ownFeed(page, types)
        }
    }
}
