/*
 * A chat conversation with its participants, last message and unread count; the defaults let
 * partial data still build one.
 */
package com.evrinex.core.chat.model

import com.evrinex.core.user.model.User

data class Conversation(
    val id: Long,
    val title: String = "",
    val creator: User? = null,
    val participants: List<User> = emptyList(),
    val lastMessage: Message? = null,
    val unreadMessages: Int = 0
)
