/*
 * Resolves a conversation from a ConversationBody through the repository, running the lookup on
 * the IO dispatcher.
 */
package com.evrinex.core.chat.interactor

import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOrCreateConversation(private val repository: ChatRepository) {

    /**
     * Unlike the other use cases, this is a named execute method rather than operator invoke, so
     * callers write useCase.execute(body).
     */
    suspend fun execute(body: ConversationBody): ExecutionResult<Conversation> {
        return withContext(Dispatchers.IO) {
            repository.getOrCreateConversation(body)
        }
    }
}
