package chatevents

import chat.state.ChatListItem
import com.evrinex.core.cytatix.model.CytaTixMessage

/**
 * A screen that follows the contact chats while it is open ([chat.ChatNotifier] tells it of pushes):
 * status changes, updated messages, unread counts, and whether it shows an incoming message itself.
 */
interface ChatEventListener {
    fun updateChatStatus(id: String, status: String)

    fun onChatMessageUpdated(id: String?, m: ChatListItem.MessageBody?)

    fun onUnreadCountChanged(chatId: String?, count: Int)

    fun shouldShowMessage(message: CytaTixMessage): Boolean
}
