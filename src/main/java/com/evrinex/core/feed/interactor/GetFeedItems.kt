/*
 * Fetches one page of feed items for a user, optionally limited to given types, by running the
 * repository query on the IO dispatcher.
 */
package com.evrinex.core.feed.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.feed.repository.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeedItems internal constructor(private val feedRepository: FeedRepository) {

    /**
     * userId may be null and types defaults to empty; both go to fetchFeedItems untouched, so that
     * method decides what null or an empty list means.
     */
    suspend operator fun invoke(
        userId: Long?,
        page: Int,
        types: List<String> = emptyList()
    ): ExecutionResult<List<FeedItem>> {
        return withContext(Dispatchers.IO) {
            feedRepository.fetchFeedItems(userId, page, types)
        }
    }
}
