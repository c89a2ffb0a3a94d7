/*
 * Asks CommunitiesRepository for the participation status of one community and runs the call on
 * the IO dispatcher.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.ParticipationStatus
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCommunityParticipationStatus(private val repository: CommunitiesRepository) {
    /**
     * The caller's coroutine suspends until the repository returns, then resumes on its own
     * dispatcher with the result.
     */
    suspend operator fun invoke(communityId: Long): ExecutionResult<ParticipationStatus> = withContext(Dispatchers.IO) {
        repository.getParticipationStatuses(communityId)
    }
}
