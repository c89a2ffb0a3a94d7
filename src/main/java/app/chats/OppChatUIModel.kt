/*
 * Holds one chat list row, which is either a real chat or the shared loader placeholder.
 */
package app.chats

import chat.state.ChatListItem
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import java.time.LocalDateTime

data class OppChatUIModel(
    val id: String,
    val contact: ContactUIModel? = null,
    val phoneNumber: String? = null,
    val lastMessage: ChatListItem.MessageBody? = null,
    val createdAt: LocalDateTime? = null, /*creation time of this chat*/
    val lastActivity: LocalDateTime? = null, /*last activity time*/
    val unreadMessages: Int = 0,
    val isLoader: Boolean = false
) {
    companion object {
        /**
         * Placeholder row with a fixed id and no chat data.
         */
        val LOADER = OppChatUIModel("Loader", isLoader = true)
    }

    /**
     * Uses the last message time, else last activity, else creation time; with none of them,
     * LocalDateTime.MIN makes the row compare as the oldest.
     */
    val sortTime: LocalDateTime
        get() = (lastMessage?.localDate ?: lastActivity ?: createdAt ?: LocalDateTime.MIN)
}
