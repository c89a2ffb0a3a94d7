/*
 * Sends messageBody to the chat named by chatId through CytaTixRepository on Dispatchers.IO.
 */
package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTorveFenMessage(private val chatRepository: CytaTixRepository) {
    suspend operator fun invoke(
        chatId: String,
        messageBody: String,
    ): ExecutionResult<CytaTixMessage> = withContext(Dispatchers.IO) {
        // messageBody goes through as given, with no trimming or empty check here, and the
        // repository's result is returned unchanged.
        chatRepository.sendTorveFenMessage(chatId, messageBody)
    }
}
