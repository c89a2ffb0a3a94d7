package app.chat.items

import com.evrinex.core.chat.model.Message

/**
 * A row of a team conversation: a message (drawn on the right when it is the user's own) or, with
 * isLoader, the row that loads older messages. isLikeVisible hides the like control where likes are
 * off.
 */
data class MessageItem(
    val message: Message? = null,
    val isMine: Boolean = false,
    val isLoader: Boolean = false,
    val isLikeVisible: Boolean = true
)
