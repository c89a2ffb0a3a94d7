/*
 * Posts a MessageBody to a conversation through the repository on the IO dispatcher and returns
 * the repository's ExecutionResult<Message> unchanged.
 */
package com.evrinex.core.chat.interactor

import com.evrinex.core.chat.model.Message
import com.evrinex.core.chat.model.MessageBody
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessage(private val repository: ChatRepository) {

    suspend operator fun invoke(
        conversationId: Long,
        message: MessageBody
    ): ExecutionResult<Message> {
        // withContext keeps the repository call off the caller's thread, and cancelling the
        // calling coroutine also cancels this block.
        return withContext(Dispatchers.IO) {
            repository.sendMessageToConversation(conversationId, message)
        }
    }
}
