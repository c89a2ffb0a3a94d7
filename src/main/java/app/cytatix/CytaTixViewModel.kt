/*
 * Loads chat pages with getOppChats for the current LoadChatsParams and passes each result to a
 * ChatListStore, which publishes list states through chatsState. A query change resets the offset,
 * cancels any running load, posts a loading state and fetches after a short wait. reloadChats
 * fetches the next page from the count the store has already loaded. Incoming messages and status
 * changes reach the store only while chatsState holds a Success or Error state.
 * startChatWithContact runs one chat creation at a time and reports Loading, then an error or the
 * new chat, on sendResult.
 */
package app.cytatix

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chats.ChatsState
import app.chats.OppChatUIModel
import app.chats.toOppChatUIModel
import app.util.SingleLiveEvent
import chat.state.ChatListItem
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.interactor.CreateCytaTix
import com.evrinex.core.cytatix.interactor.GetOppChats
import com.evrinex.core.cytatix.model.LoadChatsParams
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvefen.chatlist.ChatListStore
import ui.state.UiState
import java.time.ZoneId

class CytaTixViewModel(
    private val getOppChats: GetOppChats,
    private val createCytaTix: CreateCytaTix
) : ViewModel() {

    private var chatsJob: Job? = null
    private var refreshJob: Job? = null
    private var createChatJob: Job? = null

    /**
     * Read only when stateHolder is first built; while null, the store gets Default limited to one
     * parallel task, so its updates run one at a time.
     */
    private var dispatcher: CoroutineDispatcher? = null

    private val _chatsState = SingleLiveEvent<ChatsState>()
    val chatsState: LiveData<ChatsState> = _chatsState

    private val _sendResult = SingleLiveEvent<UiState>()
    val sendResult: LiveData<UiState> = _sendResult

    /**
     * Holds the current query and offset; updateParams compares new params against it, and
     * reloadChats moves its offset forward.
     */
    private var loadParams: LoadChatsParams = LoadChatsParams()

    fun getLoadParams(): LoadChatsParams = loadParams

    /**
     * immediate is passed to loadChats as loadForTheFirstTime, so true adds the 200 ms wait before
     * fetching.
     */
    fun applyQuery(query: String, immediate: Boolean = true) {
        updateParams(loadParams.copy(searchQuery = query), immediate)
    }


    /**
     * Lazy, so the store is built on first use and keeps whatever dispatcher is set at that
     * moment.
     */
    private val stateHolder: ChatListStore by lazy {
        ChatListStore(
            viewModelScope,
            dispatcher ?: Dispatchers.Default.limitedParallelism(1),
            ZoneId.systemDefault(),
            _chatsState
        )
    }

    /**
     * The params are compared before the offset is reset, so repeating the same query after paging
     * matches the stored params and does nothing. A new query, such as "ab" after "a" at offset
     * 40, is stored with offset 0.
     */
    private fun updateParams(params: LoadChatsParams, immediate: Boolean) {
        if (loadParams != params) {
            loadParams = params.copy(offset = 0)
            // The running load is cancelled first; otherwise the isActive guard in loadChats would
            // drop the new request.
            chatsJob?.takeIf { it.isActive }?.cancel()
            _chatsState.postValue(ChatsState.ChatsLoading)
            loadChats(immediate)
        }
    }

    private fun loadChats(loadForTheFirstTime: Boolean) {
        // A call made while a load is still running is ignored.
        if (chatsJob?.isActive == true) return

        chatsJob = viewModelScope.launch {
            //debounce
            if (loadForTheFirstTime)
                // A new query cancels the delayed job, so only the last of several rapid query
                // changes reaches getOppChats.
                delay(200)

            // The second argument is true when the params are not empty, as
            // LoadChatsParams.isEmpty decides.
            stateHolder.notifyInitialState(
                getOppChats(loadParams),
                !loadParams.isEmpty()
            )
        }
    }

    fun onReaction(body: ChatListItem.MessageBody?, emoji: String?) {
        stateHolder.notifyLastMessageChanged(body, emoji)
    }


    /**
     * The progress value is passed to the store as the unread count for this chat.
     */
    fun updateProgress(chatId: String?, progress: Int) {
        stateHolder.notifyUnreadCountChanged(chatId, progress)
    }

    fun startChatWithContact(contact: ContactUIModel) {
        // Only one chat creation runs at a time; further calls are dropped until it finishes.
        if (createChatJob?.isActive == true)
            return

        createChatJob = viewModelScope.launch {
            _sendResult.postValue(UiState.Loading)
            when (val data = createCytaTix(contact.id)) {
                is ExecutionResult.ApiError -> {
                    _sendResult.postValue(
                        UiState.Error(
                            message = data.modifiedResponse
                        )
                    )
                }

                is ExecutionResult.NetworkError -> {
                    _sendResult.postValue(
                        UiState.Error(message = data.errorMessage)
                    )
                }

                is ExecutionResult.Success -> {
                    val uiModel = data.data.toOppChatUIModel(ZoneId.systemDefault())
                    // The store is updated before Success is posted, so the new chat is already in
                    // the list when observers react.
                    stateHolder.notifyChatCreated(uiModel)
                    _sendResult.postValue(UiState.Success(uiModel))
                }
            }
        }
    }

    fun canSendMessage(message: CytaTixMessage): Boolean {
        // Messages are accepted only when a list is present: a Success state, or an Error state
        // that still carries chats.
        val canSend =
            _chatsState.value is ChatsState.Success || (_chatsState.value is ChatsState.Error && (_chatsState.value as ChatsState.Error).chats != null)
        if (canSend) {
            stateHolder.notifyMessageReceived(message)
        }
        return canSend
    }

    fun updateMessageStatus(mensajeID: String, mensajeStatus: String) {
        if (_chatsState.value !is ChatsState.Success && _chatsState.value !is ChatsState.Error)
            return
        stateHolder.notifyMessageStatusChanged(mensajeID, mensajeStatus)
    }


    fun refresh() {
        // setValue is used instead of postValue, so this must run on the main thread; the offset
        // goes back to 0 and the fetch runs without the 200 ms wait.
        _chatsState.value = ChatsState.InitLoading
        loadParams = loadParams.copy(offset = 0)
        loadChats(false)
    }


    fun reloadChats() {
        // Uses its own job, separate from chatsJob, so a page fetch is not blocked by a query
        // load. The offset equals the number already loaded, so with 20 chats shown the next fetch
        // starts at 20.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            loadParams = loadParams.copy(
                offset = stateHolder.loadedCount
            )
            stateHolder.notifyLoadMoreState(
                getOppChats(loadParams)
            )
        }
    }

    fun openChat(chat: OppChatUIModel) {
        // Passes the chat to the store's notifyChatDeleted, together with whether loadParams is
        // non-empty.
        stateHolder.notifyChatDeleted(chat, !loadParams.isEmpty())
    }
}
