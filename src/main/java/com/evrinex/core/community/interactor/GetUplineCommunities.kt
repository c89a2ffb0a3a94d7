/*
 * Passes a query string to the repository's getUplineCommunities on the IO dispatcher and returns
 * the resulting list.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUplineCommunities(private val repository: CommunitiesRepository) {
    /**
     * The query is forwarded unaltered, and an empty string gets no special case here.
     */
    suspend operator fun invoke(query: String): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getUplineCommunities(query)
    }
}
