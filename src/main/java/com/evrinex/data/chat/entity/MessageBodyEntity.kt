package com.evrinex.data.chat.entity

import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.chat.model.MessageBody

/**
 * Body of a chat message sent to a conversation.
 */
data class MessageBodyEntity(
    val message: String
)

fun MessageBody.toEntity() = MessageBodyEntity(message = message)

fun ConversationBody.toEntity() = ConversationBodyEntity(participants = participants)
