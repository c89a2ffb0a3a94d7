/*
 * Implements the chat repository by calling the remote service and converting its responses into
 * domain models. Each method wraps its request in apiCall, then toResource maps the response
 * entity through toModel into an ExecutionResult, while request bodies go out through toEntity.
 * The class keeps no state beyond the injected service.
 */
package com.evrinex.data.chat.repository

import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.chat.model.Message
import com.evrinex.core.chat.model.MessageBody
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.data.EvrinexService
import com.evrinex.data.chat.entity.toEntity
import com.evrinex.data.common.network.refactor.apiCall

class ChatRepositoryImpl(private val service: EvrinexService) : ChatRepository {

    override fun getConversations(): ExecutionResult<List<Conversation>> {
        // Conversations with one or no participants are dropped after mapping; for example, a
        // response holding conversations with 2, 1 and 3 participants yields two.
        return apiCall { service.getConversations() }.toResource { conversations ->
            conversations.hydraCollection.map { conversationEntity ->
                conversationEntity.toModel()
            }.filter { it.participants.size > 1 }
        }
    }

    override fun getMessagesByConversationId(
        conversationId: Long,
        page: Int,
    ): ExecutionResult<List<Message>> {
        return apiCall { service.getMessagesByConversationId(conversationId, page) }.toResource { messages ->
            messages.hydraCollection.map { it.toModel() }
        }
    }

    override fun getOrCreateConversation(body: ConversationBody): ExecutionResult<Conversation> {
        return apiCall { service.getOrCreateConversation(body.toEntity()) }.toResource { conversation ->
            conversation.toModel()
        }
    }

    override fun sendMessageToConversation(
        conversationId: Long,
        message: MessageBody,
    ): ExecutionResult<Message> {
        // Inside the lambda, message is the response entity, shadowing the outgoing MessageBody
        // parameter.
        return apiCall { service.sendMessageToConversation(conversationId, message.toEntity()) }.toResource { message ->
            message.toModel()
        }
    }
}
