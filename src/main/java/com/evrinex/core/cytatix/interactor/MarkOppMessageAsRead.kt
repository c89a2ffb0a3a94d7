/*
 * Marks one message as read by messageId through CytaTixRepository on Dispatchers.IO, returning
 * the repository's ExecutionResult<CytaTixMessage> unchanged.
 */
package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkOppMessageAsRead(private val chatRepository: CytaTixRepository) {
    suspend operator fun invoke(messageId: String): ExecutionResult<CytaTixMessage> = withContext(Dispatchers.IO) {
        // Only a messageId is passed; no chat id is involved.
        chatRepository.markAsRead(messageId)
    }
}
