package listutil

import app.chat.items.MessageItem
import app.chat.items.RecipientItem

/** A copy of the shown conversation rows without the load-more row, ready for the next page. */
fun List<MessageItem>.copyChatItems(): MutableList<MessageItem> =
    filterNot { it.isLoader }.toMutableList()

/** A copy of the shown recipient rows without the load-more row, ready for the next page. */
fun List<RecipientItem>.copyParticipants(): MutableList<RecipientItem> =
    filterNot { it.isLoader }.toMutableList()
