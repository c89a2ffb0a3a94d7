package app.chat2.model

import app.chat.items.MessageItem
import com.evrinex.core.chat.model.Message

/** Turns a conversation's message into its row; the message itself says whether it is the user's own. */
class ChatMessageMapper {
    fun map(message: Message): MessageItem = MessageItem(message = message, isMine = message.isMine)
}

/**
 * A page of rows followed by the row that loads older messages (drawn on top, as the list is
 * reversed); an empty page gets no loader.
 */
fun List<MessageItem>.chatItems(): List<MessageItem> =
    if (isEmpty()) this else this + MessageItem(isLoader = true)
