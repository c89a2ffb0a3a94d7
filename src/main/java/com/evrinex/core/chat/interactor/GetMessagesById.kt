/*
 * Loads one page of messages for a conversation by forwarding the id and page number to the
 * repository on the IO dispatcher.
 */
package com.evrinex.core.chat.interactor

import com.evrinex.core.chat.model.Message
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMessagesById(private val repository: ChatRepository) {

    /**
     * Because this is an operator invoke, callers write getMessagesById(id, page), and the
     * repository's ExecutionResult comes back unchanged.
     */
    suspend operator fun invoke(conversationId: Long, page: Int): ExecutionResult<List<Message>> {
        return withContext(Dispatchers.IO) {
            repository.getMessagesByConversationId(conversationId, page)
        }
    }
}
