/*
 * Rows of the chat list: a loader, a limit-reached marker, a date header and a message. Message
 * bodies always carry an id and a date; loader and limit markers carry neither, and a header's id
 * defaults to null.
 */
package chat.state

import java.time.LocalDateTime

sealed class ChatListItem() {

    abstract val localDate: LocalDateTime?

    abstract val id: String?

    data object Loader : ChatListItem() {
        override val id: String? = null
        override val localDate: LocalDateTime? = null
    }

    data object LimitReached : ChatListItem() {
        override val id: String? = null
        override val localDate: LocalDateTime? = null
    }

    data class Header(override val localDate: LocalDateTime, override val id: String? = null) : ChatListItem()

    data class MessageBody(
        override val id: String,
        val body: String,
        val isMine: Boolean,
        override val localDate: LocalDateTime,
        val status: MessageStatus?,
        val creditsUsed: Int?
    ) : ChatListItem()
}
