/*
 * Shows one conversation's messages in a reversed list and lets the user send messages, like or
 * unlike them, and page in more. The conversation id comes from the launching intent and goes with
 * every send and paging call to ChatViewModel. Results come back through four observed streams,
 * whose handlers either submit a new list to MessageAdapter or show a toast. The broadcast
 * receiver for pushed messages is registered only between onResume and onPause, and a shimmer
 * hides the list until the first messages result arrives.
 */
package com.evrinex.evrinex.bundleChat.view

import app.messaging.MessageAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.chat.model.Message
import app.chat.items.MessageItem
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.chat.entity.FirebaseMessage
import com.evrinex.evrinex.core.common.view.refactor.MessageEditor
import app.ui.binding.ActivityMessagingBinding
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.setShimmerActive
import listutil.copyChatItems
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat2.state.LikeState
import app.chat2.state.MessagesState
import app.chat2.state.SendMessageState
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import app.chat2.ChatViewModel

/**
 * Displays individual messages.
 * - Includes behaviour for managing states (loading, error handling).
 * - Initialize and updates UI.
 * - Implement user and system actions in the UI.
 */

class MessagingActivity : GamifiedActivity() {
    //region Primitive Fields ──────────────────────────────────────────────────────────────────────

    private val conversationId by lazy { intent.getLongExtra("intent_extra_conversation_id", 0) }

    // endregion

    //region Object Fields ──────────────────────────────────────────────────────────────────────────

    private val chatViewModel: ChatViewModel by viewModel()

    private lateinit var binding: ActivityMessagingBinding
    /**
     * Created lazily so the adapter can hold bound references to this activity's handlers: it
     * calls loadMoreMessages to request another page, and toggleLike with an item's position and
     * message.
     */
    private val messagesAdapter by lazy {
        MessageAdapter(this::loadMoreMessages, this::toggleLike)
    }

    /**
     * The callback reads conversationId only when a message is sent, not when the editor is built,
     * so the lazy intent lookup runs after the activity has its intent.
     */
    private val messageEditor = MessageEditor { text ->
        chatViewModel.sendMessage(conversationId, text)
    }

    // Adds chat messages delivered through a local broadcast to the list.
    private val newMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "broadcast_event_chat_new_message" -> {
                    // From API 33 the typed getParcelableExtra is used; older releases use the
                    // deprecated untyped call and a safe cast, so an extra of any other type
                    // becomes null and the broadcast is ignored.
                    val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "broadcast_event_chat_new_message",
                            FirebaseMessage::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>("broadcast_event_chat_new_message") as? FirebaseMessage
                    }
                    message?.let {
                        // Only id, sender and body are copied from the nested message; a missing
                        // nested message gives id 0 with a null sender and body.
                        chatViewModel.prependMessage(
                            messagesAdapter.currentList,
                            Message(
                                id = it.message?.id ?: 0,
                                sender = it.message?.sender,
                                body = it.message?.body,
                            )
                        )
                        scrollMessagesToTop()
                    }
                }
            }
        }
    }

    // endregion

    //region Parents ──────────────────────────────────────────────────────────────────────

    override fun shouldLogScreenView(): Boolean = true

    override fun logScreenView(screenName: String?) {
        // The incoming screenName is ignored; the logged name is the conversations screen value
        // followed by the id in parentheses, e.g. id 42 gives "<value> (42)".
        super.logScreenView("${InteractionParamValue.SCREEN_NAME_CONVERSATIONS.toAnalyticsParamValue()} ($conversationId)")
    }

    // endregion

    //region Lifecycles ──────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMessagingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupMessageList()
        observeViewModel()

        // Observers are attached before the first fetch so its result has a handler;
        // setLoading(true) hides the list until handleConversationState clears it.
        chatViewModel.fetchMessages(conversationId)
        setLoading(true)
    }

    override fun onPause() {
        super.onPause()

        // Paired with the registration in onResume so each unregister matches one register;
        // broadcasts sent while the screen is paused are not received here.
        this.unregisterReceiver(newMessageReceiver)
    }

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter("broadcast_event_chat_new_message")

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; it is
        // registered again on every resume.
        ContextCompat.registerReceiver(
            this,
            newMessageReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    // endregion

    //region Internal Methods ──────────────────────────────────────────────────────────────────────

    private fun observeViewModel() {
        observeActivity(chatViewModel.getMessagesResult(), this) {
            handleConversationState(it)
        }

        observeActivity(chatViewModel.getSendResult(), this) {
            handleMessageUpdate(it)
        }

        // Chat items replace the adapter's whole list rather than being appended to it.
        observeSingleActivity(chatViewModel.chatItems, this) {
            submitChatItems(it)
        }

        observeActivity(chatViewModel.getLikeResult(), this) {
            handleMessagesState(it)
        }
    }

    private fun handleConversationState(state: MessagesState) {
        // Every state stops the shimmer and the pull-to-refresh spinner, errors included, so a
        // failed load never leaves the screen in its loading state.
        setLoading(false)
        binding.refreshLayout.isRefreshing = false
        when (state) {
            is MessagesState.Success -> {
                // Success appends the new page to a copy of the current list instead of changing
                // currentList in place, then submits the copy, so earlier items keep their lower
                // positions.
                val messages = ArrayList(messagesAdapter.currentList).copyChatItems()
                messages += state.items
                messagesAdapter.submitList(messages)
            }

            is MessagesState.End -> {
                // End adds nothing and resubmits a copy of the list as it is.
                val list = ArrayList(messagesAdapter.currentList).copyChatItems()
                messagesAdapter.submitList(list)
                setLoading(false)
                binding.refreshLayout.isRefreshing = false
            }

            is MessagesState.Error -> {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleMessageUpdate(state: SendMessageState) {
        when (state) {
            is SendMessageState.Success -> {
                // The sent message goes to the view model together with the current list; the
                // adapter itself is not updated here.
                chatViewModel.prependChatItem(messagesAdapter.currentList, state.message)
                scrollMessagesToTop()
            }

            is SendMessageState.Error -> {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun submitChatItems(chatItems: List<MessageItem>) {
        messagesAdapter.submitList(chatItems)
    }

    private fun handleMessagesState(state: LikeState) {
        when (state) {
            is LikeState.Liked -> {
                messagesAdapter.submitList(state.items)
            }

            is LikeState.Unliked -> {
                messagesAdapter.submitList(state.items)
            }

            is LikeState.Error -> {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        binding.messagesList.visibility = if (isLoading.not()) {
            View.VISIBLE
        } else View.GONE

        binding.shimmerViewContainer.setShimmerActive(isLoading)
    }

    private fun setupMessageList(): RecyclerView {
        messageEditor.renderInto(binding.editorRoot)

        binding.toolbarBinding.let {
            it.toolbar.setupToolbar(this, false, schemeAccentColor, -1)
            it.searchIcon.visibility = View.GONE
            it.toolbarTitle.setTranslated(R.string.title_navigation_messages, -1)
        }
        // Pull-to-refresh calls the view model's loadMoreMessages, while the adapter's paging
        // callback calls loadNextMessages and also turns the spinner on.
        binding.refreshLayout.setOnRefreshListener {
            refreshMessages()
        }

        binding.messagesList.run {
            layoutManager = LinearLayoutManager(this@MessagingActivity).apply {
                // reverseLayout draws position 0 at the bottom edge and higher positions above it.
                reverseLayout = true
            }

            adapter = messagesAdapter

            return this
        }
    }

    private fun refreshMessages() {
        chatViewModel.loadMoreMessages(conversationId)
    }

    private fun loadMoreMessages() {
        binding.refreshLayout.isRefreshing = true
        chatViewModel.loadNextMessages(conversationId)
    }

    private fun toggleLike(position: Int, message: Message) {
        val messages = messagesAdapter.currentList
        // isLikedByYou picks the call: a liked message is unliked and any other is liked, with its
        // position and the current list passed along.
        if (message.isLikedByYou) {
            chatViewModel.unlikeMessage(message.id, position, messages)
        } else {
            chatViewModel.likeMessage(message.id, position, messages)
        }
    }

    private fun scrollMessagesToTop() {
        // Because of reverseLayout, position 0 sits at the bottom, so this scrolls the view to its
        // bottom edge.
        binding.messagesList.scrollToPosition(0)
    }

    // endregion
}
