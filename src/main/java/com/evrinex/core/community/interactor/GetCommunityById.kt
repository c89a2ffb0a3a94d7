/*
 * Looks up a single community by its id through CommunitiesRepository, running the call on the IO
 * dispatcher.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCommunityById(private val repository: CommunitiesRepository) {
    /**
     * The repository's ExecutionResult is returned as is, with no mapping, caching or retry added
     * here.
     */
    suspend operator fun invoke(communityId: Long): ExecutionResult<Community> = withContext(Dispatchers.IO) {
        repository.getCommunityById(communityId)
    }
}
