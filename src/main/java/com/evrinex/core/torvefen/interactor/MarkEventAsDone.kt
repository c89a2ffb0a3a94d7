/*
 * Asks the repository to mark the log entry with the given id as done, running on the IO
 * dispatcher and returning its result, which carries an ActivityEvent.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ActivityEvent
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkEventAsDone(private val torveFenRepo: OpportunityManagerRepository) {
    suspend operator fun invoke(eventId: String): ExecutionResult<ActivityEvent> =
        withContext(Dispatchers.IO) {
            torveFenRepo.markLogAsDone(eventId)
        }
}
