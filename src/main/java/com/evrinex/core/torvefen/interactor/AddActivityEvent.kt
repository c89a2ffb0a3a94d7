/*
 * Adds an activity note for a user: the user id and message go straight to the repository's
 * addActivityNote, which runs on the IO dispatcher.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ActivityEvent
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddActivityEvent(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    /**
     * The repository's ExecutionResult is returned unchanged.
     */
    suspend operator fun invoke(userId: String, message: String): ExecutionResult<ActivityEvent> = withContext(Dispatchers.IO) {
        torveFenRepo.addActivityNote(userId, message)
    }
}
