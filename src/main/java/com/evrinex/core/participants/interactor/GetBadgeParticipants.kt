/*
 * Loads one page of participants for a given badge from the participants repository, running the
 * call on the IO dispatcher.
 */
package com.evrinex.core.participants.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.model.Participants
import com.evrinex.core.participants.repository.ParticipantsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBadgeParticipants(
    private val repository: ParticipantsRepository
) {

    /**
     * Called as a function; the repository's ExecutionResult, success or failure, reaches the
     * caller unchanged.
     */
    suspend operator fun invoke(badgeId: Long, page: Int): ExecutionResult<Participants> =
        withContext(Dispatchers.IO) {
            repository.getBadgeParticipants(badgeId, page)
        }
}
