package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTorveFenMessage(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Deletes by message id, not chat id, and runs the repository call in the Dispatchers.IO context.
     */
    suspend operator fun invoke(messageId: String): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            chatRepository.deleteTorveFenMessage(messageId)
        }
}
