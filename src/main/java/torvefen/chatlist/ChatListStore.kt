package torvefen.chatlist

import app.chats.ChatsState
import app.chats.OppChatUIModel
import app.chats.toOppChatUIModel
import app.util.SingleLiveEvent
import chat.state.ChatListItem
import chat.state.MessageStatus
import chat.state.toMessageBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.model.TorveFenChatsResponse
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the loaded chats of the chat list, newest activity first, and posts the list's state after
 * every change. Every change runs on [dispatcher] (one task at a time), in the order it was
 * notified.
 */
class ChatListStore(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val zoneId: ZoneId,
    private val chatsState: SingleLiveEvent<ChatsState>,
) {
    private val chats = mutableListOf<OppChatUIModel>()

    private var hasMore = false

    /** The number of chats loaded from the server, the offset of the next page. */
    @Volatile
    var loadedCount = 0
        private set

    /** The first page: replaces whatever was loaded. An empty unfiltered list is NoData. */
    fun notifyInitialState(result: ExecutionResult<TorveFenChatsResponse>, isFiltered: Boolean) = update {
        chats.clear()
        loadedCount = 0
        hasMore = false
        when (result) {
            is ExecutionResult.Success -> {
                addPage(result.data)
                if (chats.isEmpty() && !isFiltered) ChatsState.NoData else success(scrollToTop = true)
            }
            is ExecutionResult.ApiError -> ChatsState.Error(result.modifiedResponse, null)
            is ExecutionResult.NetworkError -> ChatsState.Error(result.errorMessage, null)
        }
    }

    /** The next page: added to the loaded chats; a failure keeps them and stops paging. */
    fun notifyLoadMoreState(result: ExecutionResult<TorveFenChatsResponse>) = update {
        hasMore = false
        when (result) {
            is ExecutionResult.Success -> {
                addPage(result.data)
                success()
            }
            is ExecutionResult.ApiError -> ChatsState.Error(result.modifiedResponse, items())
            is ExecutionResult.NetworkError -> ChatsState.Error(result.errorMessage, items())
        }
    }

    /** Shows [body] as the last message of the chat whose last message it is. */
    fun notifyLastMessageChanged(body: ChatListItem.MessageBody?, emoji: String?) = update {
        val index = chats.indexOfFirst { body != null && it.lastMessage?.id == body.id }
        if (index < 0) return@update null
        chats[index] = chats[index].copy(lastMessage = body)
        success()
    }

    fun notifyUnreadCountChanged(chatId: String?, count: Int) = update {
        val index = chats.indexOfFirst { it.id == chatId }
        if (index < 0) return@update null
        chats[index] = chats[index].copy(unreadMessages = count)
        success()
    }

    /** A chat just created goes to the top of the list (replacing an older copy of it). */
    fun notifyChatCreated(chat: OppChatUIModel) = update {
        chats.removeAll { it.id == chat.id }
        chats.add(0, chat)
        success(scrollToTop = true)
    }

    /**
     * A new message becomes its chat's last message, and one more unread when it is not the user's
     * own; a chat not loaded yet is added from the message's chat.
     */
    fun notifyMessageReceived(message: CytaTixMessage) = update {
        val body = message.toMessageBody(zoneId)
        val index = chats.indexOfFirst { it.id == message.chatId }
        val chat = if (index >= 0) chats.removeAt(index) else message.chat?.toOppChatUIModel(zoneId)
            ?: return@update null
        chats.add(
            0,
            chat.copy(
                lastMessage = body,
                lastActivity = body.localDate,
                unreadMessages = if (body.isMine) chat.unreadMessages else chat.unreadMessages + 1
            )
        )
        success(scrollToTop = true)
    }

    /** Updates the status of a chat's last message; an unknown status is not applied. */
    fun notifyMessageStatusChanged(messageId: String, status: String) = update {
        val newStatus = MessageStatus.fromApiValue(status) ?: return@update null
        val index = chats.indexOfFirst { it.lastMessage?.id == messageId }
        if (index < 0) return@update null
        val chat = chats[index]
        chats[index] = chat.copy(lastMessage = chat.lastMessage?.copy(status = newStatus))
        success()
    }

    /** Takes [chat] out of the list; an emptied unfiltered list is NoData. */
    fun notifyChatDeleted(chat: OppChatUIModel, isFiltered: Boolean) = update {
        if (!chats.removeAll { it.id == chat.id }) return@update null
        loadedCount -= 1
        if (chats.isEmpty() && !isFiltered) ChatsState.NoData else success()
    }

    /** Runs [change] on the dispatcher and posts the state it returns (null posts nothing). */
    private fun update(change: () -> ChatsState?) {
        scope.launch(dispatcher) {
            change()?.let { chatsState.postValue(it) }
        }
    }

    private fun addPage(response: TorveFenChatsResponse) {
        response.chats.forEach { dto ->
            val chat = dto.toOppChatUIModel(zoneId)
            chats.removeAll { it.id == chat.id }
            chats += chat
        }
        chats.sortByDescending { it.sortTime }
        loadedCount += response.chats.size
        // Paging goes on while the page was not empty and fewer than totalItems are loaded.
        hasMore = response.chats.isNotEmpty() && loadedCount < (response.totalItems ?: 0)
    }

    /** The loaded chats, with the loader row last while more pages exist. */
    private fun items(): List<OppChatUIModel> =
        if (hasMore) chats + OppChatUIModel.LOADER else chats.toList()

    private fun success(scrollToTop: Boolean = false) = ChatsState.Success(items(), scrollToTop = scrollToTop)
}
