/*
 * Fetches one page of the communities that belong to the given user, running the repository call
 * on the IO dispatcher.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUsersCommunities(private val repository: CommunitiesRepository) {
    /**
     * userId comes before page, matching the order that getUsersCommunities takes.
     */
    suspend operator fun invoke(userId: Long, page: Int): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getUsersCommunities(userId, page)
    }
}
