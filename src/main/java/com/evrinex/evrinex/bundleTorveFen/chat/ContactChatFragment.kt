/*
 * Wires the contact chat screen to CytaTixViewModel. The arguments go to the view model first,
 * then the views and observers are set up, and initChat runs last. Chat states switch between the
 * loading overlay, the empty overlay and a message list drawn from the bottom up. The credits flow
 * reveals the credits row, and the message state drives the input view. Adapter events either ask
 * for more messages or open a retry/delete sheet for a failed one.
 */
package com.evrinex.evrinex.bundleTorveFen.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.MessageStatusBottomSheet
import app.ext.loadThumbnail
import app.ext.showToast
import app.ui.binding.ContactChatBinding
import chat.adapter.MessageAdapter
import app.chat.resources.ChatResources
import chat.state.ChatEvent
import chat.state.ChatListItem
import chat.state.ChatState
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvefen.chat.ui.CytaTixViewModel

/**
 * The chat with one contact (destination contactChatFragment of ContactChatActivity, arguments
 * "contact_extra", "chat_id_extra", "phone_number_extra"). Messages cost credits; the credits left
 * are shown in the toolbar and a failed message can be retried or deleted.
 */
class ContactChatFragment : Fragment() {

    private lateinit var binding: ContactChatBinding
    private val viewModel: CytaTixViewModel by viewModel()
    private val chatResources: ChatResources by inject()
    private val imageLoader: Thumbor by inject()

    /**
     * Lazy, so resources are only read once the fragment is attached. The screen width in pixels
     * is passed to the adapter.
     */
    private val adapter by lazy {
        MessageAdapter(resources.displayMetrics.widthPixels, chatResources, ::onChatEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because setupViews reads viewModel.contact, which is taken from these
        // arguments.
        viewModel.readArguments(arguments)
        setupViews()
        observeViewModel()
        // Runs after observeViewModel, so states posted while the chat starts find their observers
        // already attached.
        viewModel.initChat()
    }

    private fun setupViews() = with(binding) {
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        tvFullName.text = viewModel.contact?.fullName
        ivAvatar.loadThumbnail(viewModel.contact?.avatar, imageLoader)
        // The controller lists the newest message first: position 0 sits at the bottom.
        rvMessages.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        rvMessages.adapter = adapter
        btnScrollBottom.setOnClickListener { scrollToBottom() }
        inputView.initialize()
        // Sends and every text change go to the view model, which keeps the draft rather than the
        // input view.
        inputView.setOnSendMessageListener { viewModel.sendMessage(it) }
        inputView.setOnMessageTextChangedListener { viewModel.setDraftText(it) }
    }

    private fun observeViewModel() {
        viewModel.chatStateFlow.observe(viewLifecycleOwner, ::handleChatState)
        viewModel.messageStateFlow.observe(viewLifecycleOwner) { binding.inputView.setState(it) }
        // The credits row stays hidden until the first credits value arrives and then stays
        // visible.
        viewModel.creditsStateFlow.observe(viewLifecycleOwner) { credits ->
            binding.llCredits.isVisible = true
            binding.tvCredits.text = credits.toString()
        }
    }

    private fun handleChatState(state: ChatState) = with(binding) {
        // Both overlays are set from the state type on every update, so any other state hides them
        // both.
        chatLoading.root.isVisible = state is ChatState.InitLoading
        chatEmpty.root.isVisible = state is ChatState.NoData
        when (state) {
            is ChatState.Success -> adapter.submitList(state.messages) {
                if (state.scrollBottom) scrollToBottom()
            }
            is ChatState.Error -> {
                // The toast always shows. When the error state carries items, they replace the
                // list so messages already loaded stay on screen.
                showToast(context, state.message)
                state.items?.let { adapter.submitList(it) }
            }
            // These states change nothing beyond the overlays set above.
            ChatState.ChatCreated, ChatState.InitLoading, ChatState.NoData -> Unit
        }
    }

    private fun onChatEvent(event: ChatEvent) {
        when (event) {
            // The adapter asks for more through LoadMore, and the view model loads the messages.
            ChatEvent.LoadMore -> viewModel.loadMessages()
            is ChatEvent.OnErrorEvent -> showMessageStatus(event.message)
        }
    }

    private fun showMessageStatus(message: ChatListItem.MessageBody) {
        // The sheet is built from the failed message's status, and both callbacks act on that same
        // message in the view model.
        MessageStatusBottomSheet.newInstance(message.status)
            .setOnRetryCallback { viewModel.retryMessage(message) }
            .setOnDeleteCallback { viewModel.deleteMessage(message) }
            .show(childFragmentManager, MessageStatusBottomSheet::class.java.simpleName)
    }

    private fun scrollToBottom() {
        // Because the layout is reversed, position 0 is the bottom, and the item count check skips
        // scrolling an empty list.
        if (adapter.itemCount > 0) binding.rvMessages.scrollToPosition(0)
    }
}
