/*
 * Loads the feed's filter options by delegating to the repository on the IO dispatcher and
 * returning its ExecutionResult as is.
 */
package com.evrinex.core.feed.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.refactor.model.FeedFilterItem
import com.evrinex.core.feed.repository.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeedFilterItems internal constructor(private val feedRepository: FeedRepository) {

    /**
     * Unlike the other feed use cases here, this one is called through execute() rather than
     * invoke().
     */
    suspend fun execute(): ExecutionResult<List<FeedFilterItem>> {
        return withContext(Dispatchers.IO) {
            feedRepository.getFeedFilterItems()
        }
    }
}
