/*
 * Chat data calls, each returning an ExecutionResult: the conversation list, one page of a
 * conversation's messages, a conversation found or created for a set of participants, and sending
 * a message, which returns the resulting Message.
 */
package com.evrinex.core.chat.repository

import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.chat.model.Message
import com.evrinex.core.chat.model.MessageBody
import com.evrinex.core.common.usecase.ExecutionResult

interface ChatRepository {
    fun getConversations(): ExecutionResult<List<Conversation>>
    fun getMessagesByConversationId(conversationId: Long, page: Int): ExecutionResult<List<Message>>
    fun getOrCreateConversation(body: ConversationBody): ExecutionResult<Conversation>
    fun sendMessageToConversation(conversationId: Long, message: MessageBody): ExecutionResult<Message>
}
