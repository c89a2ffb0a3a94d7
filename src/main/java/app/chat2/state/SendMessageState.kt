package app.chat2.state

import app.chat.items.MessageItem

/** The row of a message just sent, or the message of a failed send. */
sealed class SendMessageState {
    data class Success(val message: MessageItem) : SendMessageState()

    data class Error(val message: String?) : SendMessageState()
}
