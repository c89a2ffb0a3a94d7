/*
 * Use case that loads the list of companies from the feed repository, running the call on the IO
 * dispatcher so it runs off the caller's thread.
 */
package com.evrinex.core.feed.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.repository.FeedRepository
import com.evrinex.core.multitenancy.model.Company
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeedCompanies internal constructor(
    private val repository: FeedRepository
) {

    /**
     * Callers invoke the instance like a function, and the repository's ExecutionResult is passed
     * back unchanged.
     */
    suspend operator fun invoke(): ExecutionResult<List<Company>> = withContext(Dispatchers.IO) {
        repository.getCompanies()
    }
}
