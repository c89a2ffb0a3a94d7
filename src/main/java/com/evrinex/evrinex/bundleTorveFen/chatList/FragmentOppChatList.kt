/*
 * Shows the user's chats in a list and reacts to two view-model streams: chat-list states set the
 * shimmer, the empty view and the list rows, and load results either show a progress overlay or
 * toast or open the chat screen. Taps, swipes, deletes, searches and new-chat picks go through
 * bottom sheets and dialogs back into the view model. Only one swiped row is tracked at a time,
 * and it is closed before other swipes and navigation. Between onViewCreated and onDestroyView the
 * fragment is a registered chat event listener that passes status, reaction and unread-count
 * events on to the view model.
 */
package com.evrinex.evrinex.bundleTorveFen.chatList

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ChatListAdapter
import app.chats.ChatsState
import app.chats.OppChatUIModel
import app.contacts.editor.ContactEditorBottomSheet
import app.contacts.mapping.toContactUIModel
import app.ext.animateBoundsChange
import app.ext.showToaster
import app.cytatix.CytaTixViewModel
import app.ui.binding.ContactChatListBinding
import app.util.addDivider
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.showToast
import com.melaleuca.cn.R
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity
import com.evrinex.evrinex.bundleTorveFen.chatList.deleteChat.DeleteChatDialog
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.core.common.view.ui.FixedSwipeLayout
import contacts.ContactsBottomSheet
import com.squareup.pollexor.Thumbor
import chatevents.ChatEventListener
import chat.ChatNotifier
import app.chat.resources.ChatResources
import chat.state.ChatListItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

/**
 * Acts as both the chat-list screen and a ChatEventListener, so it receives chat events only while
 * registered with chatEventSource.
 */
class FragmentOppChatList : Fragment(R.layout.fragment_contact_chat_list), ChatEventListener {

    private val chatViewModel: CytaTixViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val thumbor: Thumbor by inject()
    private val chatEventSource: ChatNotifier by inject()
    private val chatSettings: ChatResources by inject()

    /**
     * Inflated once in onCreateView and reused when the view is recreated, so setupViews and its
     * listeners are set up only once per fragment instance.
     */
    private lateinit var binding: ContactChatListBinding
    /**
     * The row that is swiped open, or null when none is tracked.
     */
    private var currentSwipedLayout: FixedSwipeLayout? = null
    /**
     * Built on first use, which is in setupViews; its load-more callback goes straight to
     * reloadChats.
     */
    private val chatAdapter: ChatListAdapter by lazy { createChatAdapter() }

    private fun createChatAdapter(): ChatListAdapter {
        return ChatListAdapter(
            configuration = configurationsManager.getConfiguration(),
            thumbor = thumbor,
            chatResources = chatSettings,
            onItemClick = { chat -> openChatDetails(chat) },
            onRemoveChat = { chat -> onRemoveChatClicked(chat) },
            onItemSwiped = { layout -> onItemSwiped(layout) },
            onLoadMore = chatViewModel::reloadChats,
        )
    }

    private fun openChatDetails(chat: OppChatUIModel) {
        openChat(chat)
    }

    private fun onItemSwiped(layout: FixedSwipeLayout) {
        setSwipedLayout(layout)
    }

    private fun onRemoveChatClicked(chat: OppChatUIModel) {
        onDeleteChatRequested(chat)
    }

    /**
     * Closes the tracked row and also forgets it, so a later swipe of the same row counts as new.
     */
    private fun resetSwipedLayout(animated: Boolean) {
        currentSwipedLayout?.close(animated)
        currentSwipedLayout = null
    }

    private fun observeViewModels() {
        // Observers are tied to viewLifecycleOwner, so each recreated view gets its own pair and
        // old ones stop with the destroyed view.
        chatViewModel.chatsState.observe(viewLifecycleOwner) { state -> handleViewState(state) }
        chatViewModel.sendResult.observe(viewLifecycleOwner) { state -> handleLoadState(state) }
    }

    private fun handleViewState(state: ChatsState) {
        // Visibility is updated before the adapter list changes, so the list and empty views match
        // the new state.
        updateUi(state)
        when (state) {
            ChatsState.ChatsLoading -> chatAdapter.submitList(emptyList())
            is ChatsState.Error -> {
                // An error keeps the list only when it carries chats; with null chats the adapter
                // keeps whatever it showed before.
                state.chats?.let { chatAdapter.submitList(it) }
                context?.showToast(state.message)
            }

            ChatsState.InitLoading -> chatAdapter.submitList(emptyList())
            // The adapter is left as is; updateUi shows the empty view for this state.
            ChatsState.NoData -> Unit
            is ChatsState.Success -> chatAdapter.submitList(state.chats) { scrollAfterUpdate(state) }
        }
    }

    /**
     * Runs from the submitList commit callback, so positions refer to the new list; scrollToTop
     * wins over softScrollToPosition.
     */
    private fun scrollAfterUpdate(state: ChatsState.Success) {
        if (state.scrollToTop) {
            binding.rvChats.scrollToPosition(0)
            return
        }
        if (state.softScrollToPosition != RecyclerView.NO_POSITION) {
            scrollToPosition(state.softScrollToPosition)
        }
    }

    private fun handleLoadState(state: UiState) {
        // The progress overlay is shown only while loading and hidden on both success and error.
        binding.flProgress.isVisible = state is UiState.Loading
        when (state) {
            is UiState.Error -> context?.showToast(state.message)
            is UiState.Success -> openChat(state.data as OppChatUIModel)
            UiState.Loading -> Unit
        }
    }

    private fun setSwipedLayout(layout: FixedSwipeLayout) {
        // Swiping the same row again does nothing; swiping a different row closes the old one with
        // animation first.
        if (currentSwipedLayout != layout) {
            currentSwipedLayout?.close(true)
            currentSwipedLayout = layout
        }
    }

    private fun onDeleteChatRequested(chat: OppChatUIModel) {
        // The reference is dropped without closing the row, so the row stays open behind the
        // dialog.
        currentSwipedLayout = null
        showDeleteDialog(chat)
    }

    private fun openChat(chat: OppChatUIModel) {
        // Any open row is closed at once, without animation, before the chat screen starts.
        resetSwipedLayout(animated = false)
        val context = requireActivity()
        startActivity(
            ContactChatActivity.createIntent(
                context,
                chat.contact,
                chat.id,
                chat.phoneNumber
            )
        )
    }

    // Scrolls only when the position is currently between the first and last visible items.
    private fun scrollToPosition(position: Int) {
        // Returns silently if the layout manager isn't linear. With items 2 to 9 visible, position
        // 5 scrolls and position 10 does not.
        val layoutManager = binding.rvChats.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val isVisible = position in first..last
        if (isVisible) {
            binding.rvChats.scrollToPosition(position)
        }
    }

    private fun sendContactsUpdateBroadcast() {
        context?.let {
            Intent("UPDATE_CONTACTS_KEY").also { intent ->
                intent.`package` = it.packageName
                it.sendBroadcast(intent)
            }
        }
    }

    private fun showEmptyState(isSearch: Boolean) {
        // In search mode the start-conversation text and new-chat button are hidden, and the
        // no-results image and text are shown.
        binding.chatsEmpty.apply {
            tvStartConversation.isVisible = !isSearch
            btnNewChat.isVisible = !isSearch
            ivEmpty.setImageResource(if (isSearch) R.drawable.ic_nothing_found_180dp else R.drawable.ic_no_conversations_yet_180dp)
            tvEmpty.text =
                translationsManager.getTranslatedValue(if (isSearch) R.string.search_no_results else R.string.label_no_conversations_yet)
        }
    }

    private fun setupViews() {
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(chatSettings.colorScheme.accentColor())
        binding.rvChats.adapter = chatAdapter
        binding.rvChats.layoutManager = LinearLayoutManager(context)
        // The divider is added only when no decoration exists, so rerunning setup can't stack
        // dividers.
        if (binding.rvChats.itemDecorationCount == 0) {
            val dividerInset = resources.getDimensionPixelOffset(R.dimen.opp_man_contact_divider_offset)
            binding.rvChats.addDivider(dividerInset)
        }
        binding.searchView.setHint(translationsManager.getTranslatedValue(R.string.label_search))
        binding.chatsEmpty.tvStartConversation.text =
            translationsManager.getTranslatedValue(R.string.label_start_chat_from_contact_list)
        binding.chatsEmpty.btnNewChat.text =
            translationsManager.getTranslatedValue(R.string.button_new_chat)

        binding.toolbar.title = translationsManager.getTranslatedValue(R.string.label_chats)
        binding.tvCancelSearch.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.tvCancelSearch.setOnSafeClick { clearSearchFocus(it) }

        binding.searchView.addSearchListener { onSearchQueryChanged(it) }
        binding.searchView.setOnFocusChanged { onSearchFocusChanged(it) }
        binding.chatsEmpty.btnNewChat.setOnSafeClick { onNewChatClicked(it) }
        binding.ivAdd.setOnSafeClick { onAddContactClicked(it) }
        binding.ivInfo.setOnSafeClick { onInfoClicked(it) }
    }

    private fun clearSearchFocus(v: View) {
        binding.searchView.clear()
        binding.searchView.hideKeyboard()
        binding.searchView.clearFocus()
    }

    /**
     * The query is trimmed before filtering, so "  ann " filters as "ann".
     */
    private fun onSearchQueryChanged(query: String) = chatViewModel.applyQuery(query.trim())

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        // The cancel button's show or hide is animated; gaining focus also closes any swiped row.
        binding.tvCancelSearch.animateBoundsChange { updateCancelSearchVisibility(hasFocus) }
        if (hasFocus) {
            resetSwipedLayout(true)
        }
    }

    private fun updateCancelSearchVisibility(visible: Boolean) {
        binding.tvCancelSearch.isVisible = visible
    }

    private fun onNewChatClicked(v: View) = showNewChatDialog()

    private fun onAddContactClicked(v: View) = showNewChatDialog()

    private fun onInfoClicked(v: View) {
        context?.showToast("Will be implemented in separate task")
    }

    private fun updateUi(state: ChatsState) {
        // Example: Success with an empty list sets isNotEmpty and isShowItEmpty, so the list stays
        // visible while the no-results view shows; NoData hides the search view and shows the
        // no-conversations view.
        val isLoading  = state == ChatsState.InitLoading
        val isLoadingChats = state == ChatsState.ChatsLoading
        val isEmpty    = state == ChatsState.NoData
        val isNotEmpty = state is ChatsState.Success
        val isShowItEmpty = state is ChatsState.Success && state.chats.isEmpty()
        // An error that carries chats keeps the list visible; one without chats hides it.
        val isShowItItems = state is ChatsState.Error && !state.chats.isNullOrEmpty()

        // Search is disabled only during the first load, and hidden only when there is no data at
        // all.
        binding.searchView.isEnabled = !isLoading
        binding.searchView.isVisible = !isEmpty
        // The shimmer runs for both the first load and a chats reload.
        binding.chatsLoading.root.setShimmerActive(isLoading || isLoadingChats)
        if (isEmpty || isShowItEmpty) showEmptyState(isShowItEmpty)
        binding.chatsEmpty.root.isVisible = isEmpty || isShowItEmpty
        binding.rvChats.isInvisible = !(isNotEmpty || isShowItItems)
    }

    private fun showNewChatDialog() {
        // Both the empty-state button and the add icon open this sheet.
        resetSwipedLayout(animated = false)
        ContactsBottomSheet()
            .setOnContactSelectedListener { contact -> onContactSelected(contact) }
            .setOnDismissCallback { onNewChatDialogDismissed() }
            .show(childFragmentManager, ContactsBottomSheet::class.java.simpleName)
    }

    private fun onContactSelected(contact: ContactUIModel) {
        // Starting the chat waits 100 ms; the view model then reports on sendResult, whose success
        // opens the chat.
        runAfterLayout { startChatWithContact(contact) }
    }

    private fun startChatWithContact(contact: ContactUIModel) {
        chatViewModel.startChatWithContact(contact)
    }

    private fun onNewChatDialogDismissed() {
        // When the contacts sheet is dismissed, the contact editor opens after the same delay.
        runAfterLayout { showContactPickerDelayed() }
    }

    private fun showContactPickerDelayed() {
        showContactPicker()
    }

    private fun showContactPicker() {
        ContactEditorBottomSheet()
            .setOnSaveCallback { contact -> onContactPicked(contact) }
            .show(childFragmentManager, ContactEditorBottomSheet::class.java.simpleName)
    }

    private fun onContactPicked(contact: Contact) {
        // After a contact is saved, other parts of the app are told to reload contacts before a
        // chat with it is started.
        sendContactsUpdateBroadcast()
        binding.searchView.clearFocus()
        chatViewModel.startChatWithContact(contact.toContactUIModel())
    }

    private fun showDeleteDialog(chat: OppChatUIModel) {
        // The dialog tag is the class simple name, which onViewCreated uses to find a restored
        // dialog.
        binding.searchView.clearFocus()
        DeleteChatDialog
            .newInstance(chat.id, chat.contact, chat.phoneNumber)
            .setOnDeleteCallback {onDeleteConfirmed(chat)}
            .show(childFragmentManager, DeleteChatDialog::class.java.simpleName)
    }

    private fun onDeleteConfirmed(chat: OppChatUIModel) {
        // The success text is translated now and shown after the delay.
        val message =
            translationsManager.getTranslatedValue(R.string.label_chat_successfully_deleted)
        runAfterLayout { showDeleteSuccess(message, chat) }
    }

    private fun showDeleteSuccess(text: String, chat: OppChatUIModel) {
        // The toaster goes through the activity and is skipped if the fragment is detached.
        activity?.showToaster(text, R.drawable.ic_check_white_24dp)
        chatViewModel.openChat(chat)
    }

    // Runs the action on the root view 100 ms later.
    private fun runAfterLayout(action: () -> Unit) {
        // The delay is measured from posting to the root view.
        binding.root.postDelayed({ action() }, 100)
    }

    override fun updateChatStatus(id: String, status: String) {
        // Each listener override passes its event straight to the view model.
        chatViewModel.updateMessageStatus(id, status)
    }

    override fun onChatMessageUpdated(id: String?, m: ChatListItem.MessageBody?) {
        chatViewModel.onReaction(m, id)
    }

    override fun onUnreadCountChanged(chatId: String?, count: Int) {
        chatViewModel.updateProgress(chatId, count)
    }

    override fun shouldShowMessage(message: CytaTixMessage): Boolean {
        val messageResult = chatViewModel.canSendMessage(message)
        // A message is shown only when the view model allows it and the fragment is resumed; a
        // paused fragment always returns false.
        val messageStatus = lifecycle.currentState == Lifecycle.State.RESUMED
        return messageResult && messageStatus
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A binding kept from an earlier view is returned as is rather than inflated again.
        if (!::binding.isInitialized) {
            binding = ContactChatListBinding.inflate(inflater, container, false)
            setupViews()
        }
        // A refresh is requested on every view creation, including a return from the back stack.
        chatViewModel.refresh()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the register call in onViewCreated, so the listener lives
        // only as long as the view.
        chatEventSource.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers and event registration are set up each time the view is created, after
        // onCreateView has ensured the binding exists.
        observeViewModels()
        chatEventSource.register(this)
        // A delete dialog restored after a rotation has lost its callback, so it is given one again
        // for the chat it names.
        (childFragmentManager.findFragmentByTag(DeleteChatDialog::class.java.simpleName) as? DeleteChatDialog)
            ?.let { dialog -> dialog.setOnDeleteCallback { onDeleteConfirmed(OppChatUIModel(dialog.requireArguments().getString("chat_id_extra")!!)) } }
    }

}
