/*
 * Fetches the conversation list by handing the call to ChatRepository on the IO dispatcher.
 */
package com.evrinex.core.chat.interactor

import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetConversations(private val repository: ChatRepository) {

    suspend operator fun invoke(): ExecutionResult<List<Conversation>> {
        // withContext suspends the caller until the repository returns, so this can be called from
        // the main thread.
        return withContext(Dispatchers.IO) {
            repository.getConversations()
        }
    }
}
