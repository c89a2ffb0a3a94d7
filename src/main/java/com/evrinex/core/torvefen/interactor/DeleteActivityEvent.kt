/*
 * Deletes one activity log event by id by calling the repository's deleteActivityLogEvent on the
 * IO dispatcher, and returns its Unit result unchanged.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteActivityEvent(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    suspend operator fun invoke(eventId: String): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        torveFenRepo.deleteActivityLogEvent(eventId)
    }
}
