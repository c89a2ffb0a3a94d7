/*
 * Drives one chat screen. It reads a chat id or a contact from the screen arguments, then either
 * loads an existing chat or creates one for the contact. Results go to a lazily built
 * ChatViewModel controller that owns the chat state. Chat details and the first page of messages
 * load together, and later pages use the controller's loaded count as their offset. Sending,
 * retrying and deleting each run in viewModelScope and report back to the controller, while
 * credits and send results are posted to separate SingleLiveEvent streams. readArguments must run
 * before initChat, which throws when neither a chat id nor a contact id is present.
 */
package torvefen.chat.ui

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatViewModel
import app.sms.countSegments
import app.util.SingleLiveEvent
import chat.state.ChatListItem
import chat.state.ChatState
import chat.state.MessageStatus
import chat.state.SendResult
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.interactor.CreateCytaTix
import com.evrinex.core.cytatix.interactor.DeleteTorveFenMessage
import com.evrinex.core.cytatix.interactor.GetCytaTixDetails
import com.evrinex.core.cytatix.interactor.GetCytaTixMessages
import com.evrinex.core.cytatix.interactor.MarkOppMessageAsRead
import com.evrinex.core.cytatix.interactor.RetrySendTorveFenMessage
import com.evrinex.core.cytatix.interactor.SendTorveFenMessage
import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.model.CytaTixMessageResponse
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CytaTixViewModel(
    private val getChatDetails: GetCytaTixDetails,
    private val getMessages: GetCytaTixMessages,
    private val createCytaTix: CreateCytaTix,
    private val sendMessage: SendTorveFenMessage,
    private val retrySendMessage: RetrySendTorveFenMessage,
    private val deleteTorveFenMessage: DeleteTorveFenMessage,
    private val markAsReadMessage: MarkOppMessageAsRead,
) : ViewModel() {

    /**
     * Set by readArguments, and replaced by a copy carrying the new chat id once startChat creates
     * a chat.
     */
    var contact: ContactUIModel? = null
        private set

    var phoneNumber: String? = null
        private set

    /**
     * Taken from the arguments, else from the contact, else assigned after chat creation.
     * loadChat, loadMessages and sendMessage return without work while it is null.
     */
    var chatId: String? = null
        private set

    private var dispatcher: CoroutineDispatcher? = null

    /**
     * Kept so that a repeated call while a load is still active returns early instead of starting
     * a duplicate request.
     */
    private var chatJob: Job? = null
    private var messagesJob: Job? = null

    private val chatState: SingleLiveEvent<ChatState> = SingleLiveEvent()
    val chatStateFlow: LiveData<ChatState> = chatState

    private val messageState: SingleLiveEvent<SendResult> = SingleLiveEvent()
    val messageStateFlow: LiveData<SendResult> = messageState

    private val creditsState: SingleLiveEvent<Int> = SingleLiveEvent()
    val creditsStateFlow: LiveData<Int> = creditsState

    private val sendResultState: SingleLiveEvent<Unit> = SingleLiveEvent()
    val sendResultStateFlow: LiveData<Unit> = sendResultState

    /**
     * Built on first access, so the dispatcher is read only then. The fallback is the main thread,
     * which runs one controller task at a time and may set the chat state's LiveData.
     */
    private val chatController: ChatViewModel by lazy {
        ChatViewModel(
            scope = viewModelScope,
            modelDispatcher = dispatcher ?: Dispatchers.Main,
            timeZone = ZoneId.systemDefault(),
            chatState = chatState,
            lastMessageEvent = SingleLiveEvent(),
        )
    }

    private fun loadChat() {
        if (chatJob != null && chatJob?.isActive == true) return
        val currentChatId = chatId ?: return

        chatController.reset()
        // Chat details and the first page of messages are loaded in parallel
        chatJob = viewModelScope.launch {
            val chatDetailsDeferred = async {
                getChatDetails(currentChatId)
            }

            val messagesDeferred = async {
                getMessages(currentChatId, offset = 0)
            }

            // Both requests start before either await, so the wait is roughly the slower request
            // rather than the sum of both.
            val chatResult = chatDetailsDeferred.await()
            val messagesResult = messagesDeferred.await()

            // Chat details are checked first, so when both calls fail, the chat-details error is
            // the one reported.
            val firstError = listOf(chatResult, messagesResult).firstOrNull { it !is ExecutionResult.Success }
            val loadResult = if (firstError == null) {
                val chatResponse = chatResult as ExecutionResult.Success<CytaTix>
                val messagesResponse = messagesResult as ExecutionResult.Success<CytaTixMessageResponse>
                sendResultState.postValue(Unit)
                // A null creditsLeft counts as unlimited. The controller gets Int.MAX_VALUE, but
                // no credits event is posted. For example, creditsLeft 5 sets the controller to 5
                // and posts 5.
                chatController.creditsLeft = chatResponse.data.creditsLeft ?: Int.MAX_VALUE
                chatResponse.data.creditsLeft?.let(creditsState::postValue)
                ExecutionResult.Success(messagesResponse.data)
            } else {
                // Any non-success result other than ApiError or NetworkError throws, so the error
                // branch forwards only those two kinds.
                if (firstError !is ExecutionResult.ApiError && firstError !is ExecutionResult.NetworkError) {
                    throw UnsupportedOperationException("unreachable case")
                }
                firstError
            }

            // Success and failure both reach the controller through this one call.
            chatController.submitSendResult(loadResult)
        }
    }

    private fun markIncomingAsRead(message: CytaTixMessage) {
        val status = MessageStatus.fromApiValue(message.status)
        // Only messages whose API status maps to NEW are marked read. A failed mark-read result is
        // ignored, and only a success posts to sendResultState.
        if (status == MessageStatus.NEW) {
            viewModelScope.launch {
                when (val result = markAsReadMessage(message.uuid)) {
                    is ExecutionResult.Success -> {
                        sendResultState.postValue(Unit)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun handleIncomingMessage(message: CytaTixMessage): Boolean {
        // Messages for other chats are neither marked read nor added. The false result tells the
        // caller the message was not handled here.
        val isFromCurrentChat = message.chatId == chatId
        if (isFromCurrentChat) {
            markIncomingAsRead(message)
            chatController.submitIncoming(message)
        }
        return isFromCurrentChat
    }

    fun updateMessageStatus(messageId: String, status: String) {
        chatController.submitStatus(messageId, status)
    }

    fun initChat() {
        // InitLoading is posted before either the load path or the create path starts.
        chatState.postValue(ChatState.InitLoading)

        if (chatId != null) {
            loadChat()
        } else if (contact?.id != null) {
            startChat(contact?.id ?: "")
        } else {
            throw UnsupportedOperationException("Should pass chat id or contact data")
        }
    }

    fun loadMessages() {
        if (messagesJob != null && messagesJob?.isActive == true) return

        val currentChatId = chatId ?: return

        messagesJob =
            viewModelScope.launch {
                // The offset is the number of messages the controller already holds. After 20 are
                // loaded, the next request asks from offset 20.
                val loadResult = getMessages(currentChatId, offset = chatController.loadedCount)
                chatController.submitLoadResult(loadResult)
            }
    }

    fun getCredits() = chatController.creditsLeft

    fun setDraftText(text: String) {
        // For example, a draft of two segments with 5 credits gives UsedCredits(2, 5). It is set
        // only when it differs from the current value, so typing that keeps the segment count
        // emits nothing. setValue means this must be called on the main thread.
        val segmentsCount = text.countSegments()

        val newState = SendResult.UsedCredits(segmentsCount, getCredits())
        if (newState != messageStateFlow.value) {
            messageState.setValue(newState)
        }
    }

    fun readArguments(arguments: Bundle?) {
        // From API 33 the typed getParcelable is used. Older versions cast the untyped result, so
        // a value of the wrong type becomes null.
        contact =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("contact_extra", ContactUIModel::class.java)
            } else {
                arguments?.getParcelable("contact_extra") as? ContactUIModel
            }

        chatId = arguments?.getString("chat_id_extra")
        phoneNumber = arguments?.getString("phone_number_extra")

        if (contact == null && chatId == null) {
            throw UnsupportedOperationException("Should pass chat id or contact data")
        }

        // An explicit chat id argument wins, and the contact's chatId fills in only when none was
        // passed.
        if (contact != null && chatId == null) {
            chatId = contact?.chatId
        }
    }

    fun retryMessage(message: ChatListItem.MessageBody) {
        viewModelScope.launch {
            // The controller is told first, then the retry result is submitted against the same
            // message item.
            chatController.resendMessage(message)

            val retryResult = retrySendMessage(message.id, message.body)
            chatController.submitReplyResult(message, retryResult)
        }
    }

    fun sendMessage(messageBody: String) {
        // Blank text or credits at or below zero sends nothing and sets no Sending state. When
        // creditsLeft was null, the controller holds Int.MAX_VALUE, so credits never block
        // sending.
        if (messageBody.isBlank() || getCredits() <= 0) return

        val currentChatId = chatId ?: return
        // Assigned synchronously so observers see Sending before the request starts. The outcome
        // is posted later from the coroutine.
        messageState.value = SendResult.Sending

        viewModelScope.launch {
            val result = sendMessage(currentChatId, messageBody)

            val sendResult = when (result) {
                is ExecutionResult.ApiError -> SendResult.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> SendResult.Error(null)
                is ExecutionResult.Success -> SendResult.MessageSent
            }

            val sentMessage = when (result) {
                is ExecutionResult.Success -> result.data
                else -> null
            }

            messageState.postValue(sendResult)

            // Only a successful send gives a message. It goes to the controller, and its
            // creditsLeft is posted when present.
            sentMessage?.let(chatController::submitReceived)
            sentMessage?.creditsLeft?.let(creditsState::postValue)
        }
    }

    /**
     * Resets the controller, then creates the chat for the contact. On success it stores credits
     * the same way loadChat does.
     */
    private fun startChat(contactId: String) {
        chatController.reset()

        viewModelScope.launch {
            val result = createCytaTix(contactId)

            val newState = when (result) {
                is ExecutionResult.ApiError -> ChatState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ChatState.Error(result.errorMessage)
                is ExecutionResult.Success -> {
                    chatController.creditsLeft = result.data.creditsLeft ?: Int.MAX_VALUE
                    result.data.creditsLeft?.let(creditsState::postValue)
                    // Both the contact and chatId take the new uuid, so later loadChat,
                    // loadMessages and sendMessage calls target the created chat.
                    contact = contact?.copy(chatId = result.data.uuid)
                    chatId = result.data.uuid
                    ChatState.ChatCreated
                }
            }

            // Posted after credits and chatId are stored, so an observer reacting to ChatCreated
            // already sees the new chat id.
            chatState.postValue(newState)
        }
    }

    fun deleteMessage(message: ChatListItem.MessageBody) {
        viewModelScope.launch {
            // Like retryMessage, the controller is told before the request, and the delete result
            // is submitted against the same message item.
            chatController.resendMessage(message)
            val result = deleteTorveFenMessage(message.id)
            chatController.submitMessageResult(message, result)
        }
    }
}
