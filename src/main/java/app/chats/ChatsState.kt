/*
 * Represents the chat list screen as loading, empty, loaded or failed, with Success and Error
 * carrying the chats to show.
 */
package app.chats

sealed class ChatsState {
    data object InitLoading : ChatsState()
    data object ChatsLoading : ChatsState()
    data object NoData : ChatsState()

    data class Success(
        val chats: List<OppChatUIModel>,
        val scrollToTop: Boolean = false,
        val softScrollToPosition: Int = NO_SCROLL
    ) : ChatsState()

    data class Error(val message: String?, val chats: List<OppChatUIModel>?) : ChatsState()
}

/**
 * Default softScrollToPosition, meaning there is no position to scroll to.
 */
internal const val NO_SCROLL = -1
