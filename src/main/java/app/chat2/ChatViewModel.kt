/*
 * Drives a chat screen: it loads paged messages for a message id, sends messages, and likes or
 * unlikes them, turning each use case's Success, ApiError or NetworkError result into a state
 * object posted on LiveData read through the getters. Message loading shares one page counter: the
 * load-more calls raise it before fetching, and fetchMessages lowers it again after a failed later
 * page. Like, unlike and prepend calls take the list currently shown and post an edited copy, so
 * the caller's list is not changed in place.
 */
package app.chat2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.items.MessageItem
import app.chat2.model.ChatMessageMapper
import app.chat2.model.chatItems
import app.chat2.state.LikeState
import app.chat2.state.MessagesState
import app.chat2.state.SendMessageState
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.chat.interactor.GetMessagesById
import com.evrinex.core.chat.interactor.SendMessage
import com.evrinex.core.chat.model.Message
import com.evrinex.core.chat.model.MessageBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.like.LikeMessage
import com.evrinex.core.like.UnlikeMessage
import kotlinx.coroutines.launch

class ChatViewModel(
    private val messagesByIdUseCase: GetMessagesById,
    private val sendMessageUseCase: SendMessage,
    private val likeMessageUseCase: LikeMessage,
    private val unlikeMessageUseCase: UnlikeMessage,
    private val chatMessageMapper: ChatMessageMapper,
) : BaseViewModel() {

    private val messagesResult = MutableLiveData<MessagesState>()
    private val sendResult = MutableLiveData<SendMessageState>()
    private val likeResult = MutableLiveData<LikeState>()

    /**
     * Page the next fetch requests; it starts at 1, so the first fetchMessages call loads page 1.
     */
    private var page = 1

    /**
     * Moves the counter forward before fetching, e.g. page 1 becomes 2 and page 2 is loaded; if
     * that load fails, fetchMessages sets it back to 1.
     */
    fun loadMoreMessages(messageId: Long) {
        page++
        fetchMessages(messageId)
    }

    /**
     * Takes the same steps as loadMoreMessages, so both move the one shared page counter.
     */
    fun loadNextMessages(messageId: Long) {
        page++
        fetchMessages(messageId)
    }

    fun sendMessage(chatId: Long, message: String) =
        viewModelScope.launch {
            // The when subject shadows the field name; inside it, sendResult is the use case
            // result, while the field is what gets assigned.
            sendResult.value =
                when (val sendResult = sendMessageUseCase(chatId, MessageBody(message))) {
                    is ExecutionResult.Success -> SendMessageState.Success(
                        chatMessageMapper.map(
                            sendResult.data
                        )
                    )
                    is ExecutionResult.ApiError -> SendMessageState.Error(sendResult.modifiedResponse)
                    is ExecutionResult.NetworkError -> SendMessageState.Error(sendResult.errorMessage)
                }
        }

    /**
     * Loads the current page without changing it, so a direct call repeats the last requested
     * page.
     */
    fun fetchMessages(messageId: Long) = viewModelScope.launch {
        val messages = when (val messages = messagesByIdUseCase(messageId, page)) {
            is ExecutionResult.Success -> {
                // an empty page after the first one means there are no more messages
                if (page > 1 && messages.data.isEmpty()) {
                    // End is posted instead of an empty Success, and page stays on the number of
                    // the empty page.
                    messagesResult.value = MessagesState.End
                    return@launch
                }

                val chatMessages =
                    messages.data.map { chatMessageMapper.map(message = it) }.chatItems()

                MessagesState.Success(chatMessages)
            }
            is ExecutionResult.ApiError -> MessagesState.Error(messages.modifiedResponse)
            is ExecutionResult.NetworkError -> MessagesState.Error(messages.errorMessage)
        }

        // A failed later page is rolled back so the next load asks for it again, e.g. page 3
        // fails, page becomes 2, and the next loadMoreMessages requests 3; a failure on page 1
        // leaves it at 1.
        if (messages is MessagesState.Error && page > 1) page--
        messagesResult.value = messages
    }

    fun getMessagesResult() = messagesResult

    fun getSendResult() = sendResult

    fun getLikeResult() = likeResult

    /**
     * One-shot event carrying the lists built by the prepend calls, separate from messagesResult.
     */
    val chatItems = SingleLiveEvent<List<MessageItem>>()


    /**
     * Inserts the mapped message at index 0 of a copy, so it becomes the first item.
     */
    fun prependMessage(currentList: List<MessageItem>, message: Message) {
        val newList = currentList.toMutableList()
        newList.add(0, chatMessageMapper.map(message))
        chatItems.value = newList
    }

    fun prependChatItem(currentList: List<MessageItem>, chatItem: MessageItem) {
        val newList = currentList.toMutableList()
        newList.add(0, chatItem)
        chatItems.value = newList
    }

    /**
     * Only a successful call edits the list; errors post LikeState.Error and no edited list.
     */
    fun likeMessage(messageId: Long, position: Int, currentList: List<MessageItem>) =
        viewModelScope.launch {
            likeResult.value =
                when (val likeResult = likeMessageUseCase(messageId)) {
                    is ExecutionResult.Success -> {
                        LikeState.Liked(updateLikeState(position, true, currentList))
                    }
                    is ExecutionResult.ApiError -> LikeState.Error(likeResult.modifiedResponse)
                    is ExecutionResult.NetworkError -> LikeState.Error(likeResult.errorMessage)
                }
        }

    fun unlikeMessage(messageId: Long, position: Int, currentList: List<MessageItem>) =
        viewModelScope.launch {
            likeResult.value =
                when (val unlikeResult = unlikeMessageUseCase(messageId)) {
                    is ExecutionResult.Success -> {
                        LikeState.Unliked(updateLikeState(position, false, currentList))
                    }
                    is ExecutionResult.ApiError -> LikeState.Error(unlikeResult.modifiedResponse)
                    is ExecutionResult.NetworkError -> LikeState.Error(unlikeResult.errorMessage)
                }
        }

    /**
     * position must be a valid index into currentList or the indexing throws; if that item's
     * message is null, the copy is returned unchanged.
     */
    fun updateLikeState(
        position: Int,
        liked: Boolean,
        currentList: List<MessageItem>,
    ): MutableList<MessageItem> {
        val newList = currentList.toMutableList()
        newList[position].message?.let {
            // likesCount goes up by one on like and down by one on unlike, never below zero: 3
            // liked gives 4, 0 unliked stays 0.
            it.copy(
                isLikedByYou = liked,
                likesCount = if (liked) it.likesCount + 1 else if (it.likesCount != 0) it.likesCount - 1 else 0
            )
        }?.apply {
            // apply runs on the copied message, so isDisabled is cleared on the new object only,
            // which then replaces the item at position.
            isDisabled = false
            newList[position] = newList[position].copy(message = this)
        }
        return newList
    }
}
