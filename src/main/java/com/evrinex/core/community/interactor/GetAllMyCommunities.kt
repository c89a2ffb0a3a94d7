/*
 * Fetches the full list of the current user's communities from CommunitiesRepository on the IO
 * dispatcher and returns its ExecutionResult unchanged.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllMyCommunities(private val repository: CommunitiesRepository) {
    /**
     * Takes no page argument, unlike GetMyCommunities, which asks for one page at a time.
     */
    suspend operator fun invoke(): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getAllMyCommunities()
    }
}
