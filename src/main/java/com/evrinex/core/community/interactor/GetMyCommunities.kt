/*
 * Fetches one page of the current user's communities, while GetAllMyCommunities returns them
 * without paging.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyCommunities(private val repository: CommunitiesRepository) {
    /**
     * Runs on Dispatchers.IO, so a caller on the main thread does not block while the repository
     * works.
     */
    suspend operator fun invoke(page: Int): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getMyCommunities(page)
    }
}
