package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetrySendTorveFenMessage(private val chatRepository: CytaTixRepository) {
    /**
     * Identifies the message by messageId, not chatId as in SendTorveFenMessage; the body is
     * supplied again. Runs on Dispatchers.IO.
     */
    suspend operator fun invoke(
        messageId: String,
        messageBody: String,
    ): ExecutionResult<CytaTixMessage> = withContext(Dispatchers.IO) {
        chatRepository.retrySendTorveFenMessage(messageId, messageBody)
    }
}
