/*
 * Chat events: an error carrying its message, or a request for more items.
 */
package chat.state

sealed class ChatEvent {

    data class OnErrorEvent(val message: ChatListItem.MessageBody) : ChatEvent()
    data object LoadMore: ChatEvent()
}
