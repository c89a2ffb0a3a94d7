/*
 * Loads pages of participants from the service, either for a badge id or for a caller-supplied url
 * with an optional search term, and builds the same Participants result for both.
 */
package com.evrinex.data.participants

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.model.Participants
import com.evrinex.core.participants.repository.ParticipantsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class ParticipantsRepositoryImpl(private val evrinexService: EvrinexService) :
    ParticipantsRepository {

    override fun getBadgeParticipants(badgeId: Long, page: Int): ExecutionResult<Participants> {
        return apiCall { evrinexService.getBadgeParticipants(badgeId, page) }
            .toResource {
                // Pairs the mapped entries of this page with totalItemsCount as the response
                // reports it, so callers get the overall count alongside a single page.
                Participants(
                    it.hydraCollection.map { it.toModel() },
                    it.totalItemsCount
                )
            }
    }

    /**
     * search may be null and is handed to the service unchanged.
     */
    override fun getParticipants(url: String, page: Int, search: String?): ExecutionResult<Participants> {
        return apiCall { evrinexService.getParticipants(url, page, search) }
            .toResource {
                Participants(
                    it.hydraCollection.map { it.toModel() },
                    it.totalItemsCount
                )
            }
    }

}
