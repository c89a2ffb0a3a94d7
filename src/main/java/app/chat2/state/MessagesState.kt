package app.chat2.state

import app.chat.items.MessageItem

/** A loaded page of a conversation's rows, the end of its history, or the message of a failed load. */
sealed class MessagesState {
    data class Success(val items: List<MessageItem>) : MessagesState()

    object End : MessagesState()

    data class Error(val message: String?) : MessagesState()
}
