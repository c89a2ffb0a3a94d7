/*
 * Keeps an in-memory copy of a chat's messages, grouped by day, and turns network results and
 * pushed events into ChatState snapshots for the UI. Public submit methods only enqueue a
 * ChatAction, and the loop in init passes each one to a private handler. That handler edits
 * messagesByDate, adjusts loadedCount, creditsLeft and hasMoreMessages, then rebuilds the whole
 * item list with buildListItems and posts it to chatState. Ordering comes from two comparators:
 * days run newest first, and within a day messages run newest first with id as tie-breaker.
 * Handlers that can change the newest message also publish it through lastMessageEvent.
 */
package app.chat

import app.util.SingleLiveEvent
import chat.state.ChatListItem
import chat.state.ChatListItem.MessageBody
import chat.state.ChatState
import chat.state.MessageStatus
import chat.state.toMessageBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.model.CytaTixMessageResponse
import java.time.LocalDate
import java.time.ZoneId
import java.util.SortedSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Single-consumer model for chat UI state. All public mutations are
 * serialised through a single-channel actor so reply / incoming /
 * status-update / paging events never race — each action runs on
 * one coroutine and mutates [messagesByDate] in arrival order.
 *
 * Lifecycle: the actor stays alive for the lifetime of [scope].
 */
class ChatViewModel(
    scope: CoroutineScope,
    modelDispatcher: CoroutineDispatcher,
    private val timeZone: ZoneId,
    private val chatState: SingleLiveEvent<ChatState>,
    private val lastMessageEvent: SingleLiveEvent<MessageBody?>
) {
    /**
     * Submit methods call trySend, which does not suspend; the loop in init consumes the actions
     * in the order they were queued.
     */
    private val actionChannel = Channel<ChatAction>(Channel.BUFFERED)

    /**
     * Keyed newest day first, so firstKey() is the latest day and lastKey() the oldest loaded day.
     * A group is created only to receive a message and is dropped once empty, so every key holds
     * at least one message.
     */
    private val messagesByDate = sortedMapOf<LocalDate, SortedSet<MessageBody>>(
        DateDescComparator()
    )

    /**
     * A sorted set treats compare() == 0 as the same element, so ordering by time alone would drop
     * a second message with an identical timestamp. The id tie-break keeps both, and add() returns
     * false only for a repeat of the same time and id.
     */
    private val messageComparator = ChainedMessageComparator(
        MessageTimeComparator()
    )

    /**
     * Pages add their full size, while single inserts and deletes move it by one; addPage compares
     * it with totalItems to decide whether more pages exist.
     */
    var loadedCount = 0
        private set

    /**
     * Starts at Int.MAX_VALUE so the LimitReached row stays hidden until a message reports
     * creditsLeft; buildListItems shows it once the value is zero or below.
     */
    var creditsLeft = Int.MAX_VALUE

    /**
     * Controls the trailing Loader row; only addPage can set it to true.
     */
    private var hasMoreMessages = false

    init {
        scope.launch(modelDispatcher) {
            for (action in actionChannel) {
                when (action) {
                    is ChatAction.SendResult -> emitLoadState(action.result)
                    is ChatAction.PageResult -> handlePageResult(action.result)
                    is ChatAction.ReceivedMessage -> onReceivedMessage(action.message)
                    is ChatAction.Reply -> handleSendResult(action.message, action.response)
                    is ChatAction.MessageResult -> handleDeleteResult(action.message, action.response)
                    is ChatAction.Resend -> markMessageHandling(action.message)
                    is ChatAction.IncomingMessage -> addIncomingMessage(action.message)
                    is ChatAction.StatusUpdate -> updateMessageStatus(action.messageId, action.status)
                }
            }
        }
    }

    /**
     * Routed to emitLoadState, which on success adds the response as a page and may yield NoData.
     */
    fun submitSendResult(result: ExecutionResult<*>) {
        actionChannel.trySend(ChatAction.SendResult(result))
    }

    fun submitLoadResult(result: ExecutionResult<*>) {
        actionChannel.trySend(ChatAction.PageResult(result))
    }

    fun submitMessageResult(message: MessageBody, result: ExecutionResult<*>) {
        actionChannel.trySend(ChatAction.MessageResult(message, result))
    }

    fun submitIncoming(message: CytaTixMessage) {
        actionChannel.trySend(ChatAction.IncomingMessage(message))
    }

    fun submitReplyResult(message: MessageBody, result: ExecutionResult<*>) {
        actionChannel.trySend(ChatAction.Reply(message, result))
    }

    fun submitReceived(message: CytaTixMessage) {
        actionChannel.trySend(ChatAction.ReceivedMessage(message))
    }

    fun submitStatus(messageId: String, status: String) {
        actionChannel.trySend(ChatAction.StatusUpdate(messageId, status))
    }

    /**
     * Runs on the caller's thread rather than through actionChannel, and leaves creditsLeft and
     * hasMoreMessages unchanged.
     */
    fun reset() {
        loadedCount = 0
        messagesByDate.clear()
    }

    fun resendMessage(message: MessageBody) {
        actionChannel.trySend(ChatAction.Resend(message))
    }

    /**
     * Only a message that was actually present lowers loadedCount; if the map is empty afterwards,
     * NoData is sent instead of an empty Success.
     */
    private fun deleteMessage(item: MessageBody) {
        if (removeMessage(item)) {
            loadedCount -= 1
            updateLastMessage()
            chatState.value = if (messagesByDate.isEmpty()) {
                ChatState.NoData
            } else {
                ChatState.Success(
                    messages = buildListItems()
                )
            }
        }
    }

    /**
     * Keeps the item in the list with FAILED status and sends Error together with the rebuilt
     * items, so an error does not clear the list.
     */
    private fun markMessageFailed(message: MessageBody, error: String?) {
        replaceMessage(message, message.copy(status = MessageStatus.FAILED))
        chatState.value = ChatState.Error(
            message = error,
            items = buildListItems()
        )
    }

    /**
     * Swaps the local item for the server's copy, which is inserted under its own time and id.
     * loadedCount is unchanged because one entry replaces another, and creditsLeft takes the
     * server value when present.
     */
    private fun replaceWithSent(item: MessageBody, message: CytaTixMessage) {
        message.creditsLeft?.let { creditsLeft = it }
        removeMessage(item)
        insertMessage(message)
        updateLastMessage()
        chatState.value = ChatState.Success(
            messages = buildListItems(),
            scrollBottom = true
        )
    }

    /**
     * The item stays in its day group because copy changes only the status.
     */
    private fun markMessageHandling(message: MessageBody) {
        replaceMessage(message, message.copy(status = MessageStatus.HANDLING))
        chatState.value = ChatState.Success(
            messages = buildListItems()
        )
    }

    private fun addIncomingMessage(message: CytaTixMessage) {
        val incomingDate = message.toMessageBody(timeZone).localDate.toLocalDate()

        val loadedLastDate = if (messagesByDate.isEmpty()) null else messagesByDate.lastKey()
        // Ignores a message older than every loaded day, since it belongs to a page not yet
        // loaded. Example: loaded days run from day 5 back to day 3; a message from day 1 is
        // dropped, while one from day 3 or later is inserted.
        if (loadedLastDate != null && loadedLastDate > incomingDate) return

        // A false result means this time and id are already stored, so a repeated push changes
        // nothing.
        if (!insertMessage(message)) return
        loadedCount += 1

        val loadedFirstDate = if (messagesByDate.isEmpty()) null else messagesByDate.firstKey()
        // Credits are taken from the incoming message only if it became the newest stored message.
        val loadedFirstId = loadedFirstDate?.let { messagesByDate[it]?.firstOrNull()?.id }
        message.creditsLeft?.let {
            if (loadedFirstId == message.uuid) creditsLeft = it
        }
        updateLastMessage()

        val listItems = buildListItems()
        // indexOfFirst gives -1 when no item's id equals the message uuid.
        val scrollToPosition = listItems.indexOfFirst { it.id == message.uuid }

        chatState.value = ChatState.Success(
            messages = listItems,
            softScrollToPosition = scrollToPosition
        )
    }

    /**
     * result.data is cast to CytaTixMessage. On success the pending item is swapped; both error
     * kinds mark it FAILED with their own text.
     */
    private fun handleSendResult(message: MessageBody, result: ExecutionResult<*>) {
        when (result) {
            is ExecutionResult.Success -> replaceWithSent(message, result.data as CytaTixMessage)
            is ExecutionResult.ApiError -> markMessageFailed(message, result.modifiedResponse)
            is ExecutionResult.NetworkError -> markMessageFailed(message, result.errorMessage)
        }
    }

    private fun emitLoadState(result: ExecutionResult<*>) {
        chatState.value = when (result) {
            is ExecutionResult.Success -> buildLoadState(result.data as CytaTixMessageResponse)
            is ExecutionResult.ApiError -> ChatState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> ChatState.Error(result.errorMessage)
        }
    }

    /**
     * Unlike addIncomingMessage, there is no date check here. Any message not already stored is
     * inserted, always updates creditsLeft when it carries a value, and scrolls the list to the
     * bottom.
     */
    private fun onReceivedMessage(message: CytaTixMessage) {
        if (!insertMessage(message)) return
        message.creditsLeft?.let { creditsLeft = it }
        loadedCount += 1
        updateLastMessage()
        chatState.value = ChatState.Success(
            messages = buildListItems(),
            scrollBottom = true
        )
    }

    /**
     * Status only moves forward, comparing codes with null counted as 0, so an unknown value or a
     * lower code is ignored. Example: with stored code 2, a new code 3 replaces it and a new code
     * 1 does nothing. The loop stops at the first id match either way.
     */
    private fun updateMessageStatus(messageId: String, status: String) {
        for (dateGroup in messagesByDate.values) {
            val match = dateGroup.firstOrNull { it.id == messageId } ?: continue
            val newStatus = MessageStatus.fromApiValue(status)
            val oldCode = match.status?.code ?: 0
            if ((newStatus?.code ?: 0) > oldCode) {
                replaceMessage(match, match.copy(status = newStatus))
                chatState.value = ChatState.Success(
                    messages = buildListItems()
                )
            }
            break
        }
    }

    private fun handleDeleteResult(message: MessageBody, result: ExecutionResult<*>) {
        when (result) {
            is ExecutionResult.Success -> deleteMessage(message)
            is ExecutionResult.ApiError -> markMessageFailed(message, result.modifiedResponse)
            is ExecutionResult.NetworkError -> markMessageFailed(message, result.errorMessage)
        }
    }

    private fun handlePageResult(result: ExecutionResult<*>) {
        // Cleared first so a failed page hides the Loader; on success addPage computes it again.
        // Errors keep the current items in the Error state.
        hasMoreMessages = false
        chatState.value = when (result) {
            is ExecutionResult.Success -> {
                addPage(result.data as CytaTixMessageResponse)
                ChatState.Success(
                    messages = buildListItems(),
                    disableAnimations = true
                )
            }
            is ExecutionResult.ApiError -> ChatState.Error(result.modifiedResponse, buildListItems())
            is ExecutionResult.NetworkError -> ChatState.Error(result.errorMessage, buildListItems())
        }
    }

    private fun updateLastMessage() {
        // Publishes the newest message of the newest day, or null once nothing is stored.
        lastMessageEvent.value =
            if (messagesByDate.isEmpty()) null
            else messagesByDate[messagesByDate.firstKey()]?.firstOrNull()
    }

    /**
     * Looks up the group by the updated item's date; callers change only the status, so this is
     * also the old item's group. remove() matches through the comparator, by time and id, and a
     * missing group makes this a no-op.
     */
    private fun replaceMessage(old: MessageBody, updated: MessageBody) {
        val date = updated.localDate.toLocalDate()
        messagesByDate[date]?.let {
            it.remove(old)
            it.add(updated)
        }
    }

    private fun insertMessage(message: CytaTixMessage): Boolean {
        val entity = message.toMessageBody(timeZone)
        val date = entity.localDate.toLocalDate()
        return messagesByDate.getOrPut(date) { sortedSetOf(messageComparator) }.add(entity)
    }

    private fun removeMessage(item: MessageBody): Boolean {
        val date = item.localDate.toLocalDate()
        val deleted = messagesByDate[date]?.remove(item) == true
        // Empty day groups are removed so no Header is emitted for them and isEmpty() signals
        // NoData.
        if (messagesByDate[date]?.isEmpty() == true) {
            messagesByDate.remove(date)
        }
        return deleted
    }

    private fun buildLoadState(response: CytaTixMessageResponse): ChatState {
        addPage(response)
        return if (messagesByDate.isEmpty()) ChatState.NoData
        else ChatState.Success(messages = buildListItems())
    }

    private fun addPage(response: CytaTixMessageResponse) {
        response.messages.forEach { dto ->
            val entity = dto.toMessageBody(timeZone)
            val date = entity.localDate.toLocalDate()
            messagesByDate.getOrPut(date) { sortedSetOf(messageComparator) }.add(entity)
        }
        loadedCount += response.messages.size
        // More pages exist only if this page was non-empty and fewer than totalItems are loaded; a
        // null total counts as 0. Example: 20 already loaded plus a page of 20 against a total of
        // 45 gives 40 < 45, so the Loader shows.
        hasMoreMessages = response.messages.isNotEmpty() &&
            loadedCount < (response.totalItems ?: 0)
    }

    /**
     * Builds the list newest first: an optional LimitReached, then for each day its messages from
     * newest to oldest followed by that day's Header, then an optional Loader.
     */
    private fun buildListItems(): List<ChatListItem> {
        val items = mutableListOf<ChatListItem>()
        if (creditsLeft <= 0) items += ChatListItem.LimitReached
        messagesByDate.forEach { (date, msgs) ->
            items += msgs
            items += ChatListItem.Header(date.atStartOfDay())
        }
        if (hasMoreMessages) items += ChatListItem.Loader
        return items
    }

    private class ChainedMessageComparator(
        private val comparator: Comparator<ChatListItem>
    ) : Comparator<ChatListItem> {
        override fun compare(o1: ChatListItem, o2: ChatListItem): Int {
            val result = comparator.compare(o1, o2)
            return if (result != 0) result else compareValues(o1.id, o2.id)
        }
    }

    private class MessageTimeComparator : Comparator<ChatListItem> {
        override fun compare(o1: ChatListItem, o2: ChatListItem): Int {
            // Arguments are swapped so the later localDate sorts first.
            return compareValues(o2.localDate, o1.localDate)
        }
    }

    private class DateDescComparator : Comparator<LocalDate> {
        override fun compare(o1: LocalDate, o2: LocalDate): Int {
            // Arguments are reversed so the newest day sorts first.
            return o2.compareTo(o1)
        }
    }
}
