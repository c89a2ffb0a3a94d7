package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.repository.CytaTixRepository
import jq.b1_2
import kotlinx.coroutines.withContext

class DeleteTorveFenMessage(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Deletes by message id, not chat id, and runs the repository call in the b1_2.b() context.
     */
    suspend operator fun invoke(messageId: String): ExecutionResult<Unit> =
        withContext(b1_2.b()) {
            chatRepository.deleteTorveFenMessage(messageId)
        }
}
