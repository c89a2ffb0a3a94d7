/*
 * Fetches pages of participants, either for a badge by its id or from a given url with optional
 * search text.
 */
package com.evrinex.core.participants.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.model.Participants

interface ParticipantsRepository {
    fun getBadgeParticipants(badgeId: Long, page: Int): ExecutionResult<Participants>
    fun getParticipants(url: String, page: Int, search: String?): ExecutionResult<Participants>
}
