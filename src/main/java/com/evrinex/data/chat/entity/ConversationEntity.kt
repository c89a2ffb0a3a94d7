/*
 * Holds a conversation as the API returns it and converts it into the core Conversation model.
 * Nested user and message entities go through their own toModel methods.
 */
package com.evrinex.data.chat.entity

import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.user.model.User
import com.evrinex.data.user.entity.UserEntity

data class ConversationEntity(
    val id: Long,
    val title: String?,
    val creator: UserEntity?,
    val participants: List<UserEntity>?,
    val last_message: ChatMessageEntity?,
    val unread_messages_count: Int?
) {

    fun toModel(): Conversation {
        return Conversation(
            id = id,
            title = title ?: "",
            creator = creator?.toModel(),
            participants = mutableListOf<User>().apply {
                // A null participants field yields an empty list rather than null, and order is
                // kept.
                participants?.forEach { user ->
                    add(user.toModel())
                }
            },
            lastMessage = last_message?.toModel(),
            unreadMessages = unread_messages_count ?: 0
        )
    }
}
