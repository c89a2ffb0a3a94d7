/*
 * Logs a share of a script through the repository's createSendScriptLog, which runs on the IO
 * dispatcher.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateShareScriptEvent(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    suspend operator fun invoke(scriptId: String, userId: String, methodId: String?, todoId: String?): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        torveFenRepo.createSendScriptLog(scriptId, userId, methodId, todoId)
    }
}
