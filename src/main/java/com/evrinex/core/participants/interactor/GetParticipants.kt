/*
 * Loads a page of participants from a caller-supplied url, optionally filtered by name, running
 * the repository call on the IO dispatcher.
 */
package com.evrinex.core.participants.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.model.Participants
import com.evrinex.core.participants.repository.ParticipantsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetParticipants(private val participantsRepository: ParticipantsRepository) {

    /**
     * Called through execute rather than invoke; a null nameFilter is passed to the repository as
     * given, and its result is returned unchanged.
     */
    suspend fun execute(
        url: String,
        page: Int,
        nameFilter: String?
    ): ExecutionResult<Participants> {
        return withContext(Dispatchers.IO) {
            participantsRepository.getParticipants(url, page, nameFilter)
        }
    }
}
