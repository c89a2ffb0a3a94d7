/*
 * Logs a share of a RaltaNix item through the repository's createSendRaltaNixLog, which runs on
 * the IO dispatcher.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateShareRaltaNixEvent(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    /**
     * The three nullable arguments are forwarded without checks, and only a Unit result comes
     * back.
     */
    suspend operator fun invoke(dlItemId: Long?, userId: String, methodType: String?, todoId: String?): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        torveFenRepo.createSendRaltaNixLog(dlItemId, userId, methodType, todoId)
    }
}
