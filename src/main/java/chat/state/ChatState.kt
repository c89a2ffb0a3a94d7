/*
 * Screen states of the chat list, from creation and initial loading through success, empty and
 * error. Success carries scroll hints, with softScrollToPosition defaulting to -1, and Error may
 * carry a list of items, null by default.
 */
package chat.state

sealed class ChatState {

    data object ChatCreated : ChatState()

    data object InitLoading : ChatState()

    data class Success(
        val messages: List<ChatListItem>,
        val scrollBottom: Boolean = false,
        val softScrollToPosition: Int = -1,
        val disableAnimations: Boolean = false,
    ) : ChatState()

    data object NoData : ChatState()

    data class Error(
        val message: String?,
        val items: List<ChatListItem>? = null,
    ) : ChatState()

}
