package app.chat2.state

import app.chat.items.MessageItem

/** The conversation's rows after a message was liked or unliked, or the message of a failed request. */
sealed class LikeState {
    data class Liked(val items: List<MessageItem>) : LikeState()

    data class Unliked(val items: List<MessageItem>) : LikeState()

    data class Error(val message: String?) : LikeState()
}
