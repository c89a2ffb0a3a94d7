/*
 * Fetches the discussion community filters from CommunitiesRepository on the IO dispatcher, and
 * needs no arguments.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionCommunityFilters(private val repository: CommunitiesRepository) {
    /**
     * The result passes straight through, so the caller handles an empty list or a failed result.
     */
    suspend operator fun invoke(): ExecutionResult<List<CommunityFilter>> = withContext(Dispatchers.IO) {
        repository.getDiscussionCommunityFilters()
    }
}
