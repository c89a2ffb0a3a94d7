package com.evrinex.core.chat.model

import com.evrinex.core.user.model.User

data class Message(
    val id: Long,
    val sender: User? = null,
    val body: String? = null,
    val createdAt: String? = null,
    val read: Boolean = false,
    val conversationId: String = "",
    val isLikedByYou: Boolean = false,
    val likesCount: Int = 0,
    val isMine: Boolean = false
) {
    /** Set while a like request for this message is on its way, so a second tap is not sent. */
    var isDisabled: Boolean = false
}
