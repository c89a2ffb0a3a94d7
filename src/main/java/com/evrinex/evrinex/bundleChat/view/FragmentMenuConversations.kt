/*
 * Lists the user's chat conversations and lets them start a new chat or open an existing one.
 * onCreateView inflates the binding only once, then wires the views and starts observing the view
 * model's conversation results. Each onResume reloads the conversations and shows the loading
 * shimmer. Loaded and Error states are then mapped onto updateContentState, the one place that
 * decides whether the list, shimmer or placeholder is visible. Clicks lead to the recipient
 * selector or to the messaging screen for the chosen conversation id.
 */
package com.evrinex.evrinex.bundleChat.view

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.BaseScreen
import app.messaging.ConversationAdapter
import app.chat2.state.ConversationsState
import app.chat2.ConversationListViewModel
import com.melaleuca.cn.R
import app.ui.binding.ChatsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class FragmentMenuConversations : BaseScreen(R.layout.layout_fragment_chats) {

    private lateinit var binding: ChatsBinding

    private val viewModel: ConversationListViewModel by viewModel()

    /**
     * Screen logging follows the animation flag, which starts true and is not reassigned in this
     * class.
     */
    override val isScreenLogEnabled: Boolean get() = animation

    /**
     * Lazy, so requireContext() is first called once the fragment is attached. Parameters may be
     * null, so the parse gets a nullable value along with the brand_secondary resource.
     */
    private val secondaryColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(
            requireContext(),
            R.color.brand_secondary
        )
    }

    private val adapter: ConversationAdapter by lazy {
        // A null conversation id from the adapter is dropped, so openMessaging always receives a
        // non-null Long.
        ConversationAdapter { conversationId ->
            conversationId?.let(::openMessaging)
        }
    }

    private var animation: Boolean = true

    private fun observeState() {
        observeFragment(viewModel.getConversationsResult(), this) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: ConversationsState) {
        when (state) {
            is ConversationsState.Loaded -> {
                // An empty Loaded result still calls submitList, which clears any previously shown
                // rows.
                updateContentState(loading = false, empty = state.conversations.isEmpty())
                adapter.submitList(state.conversations)
            }
            is ConversationsState.Error -> {
                // An error ends loading and shows a toast; the list keeps what it held before, and
                // the placeholder shows when it holds nothing.
                updateContentState(loading = false, empty = adapter.itemCount == 0)
                Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun updateContentState(loading: Boolean, empty: Boolean = false) {
        // Worked cases: loading=true, empty=false hides the list and placeholder and runs the
        // shimmer. loading=false, empty=true hides the list and shows the placeholder. Only
        // loading=false, empty=false shows the list.
        binding.chatsList.visibility = if (loading || empty) View.GONE else View.VISIBLE
        binding.shimmerViewContainer.setShimmerActive(loading)
        binding.emptyContentRoot.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        binding.createChatButton.setOnClickListener { openRecipientSelector(it) }
        val toolbarBinding = binding.includedToolbar
        toolbarBinding.toolbarRoot.setBackgroundColor(Color.WHITE)
        toolbarBinding.backButton.visibility = View.GONE

        // The button tint and the placeholder image share the same resolved secondary colour.
        binding.createChatButton.backgroundTintList = ColorStateList.valueOf(secondaryColor)
        binding.createChatButton.colorFilter = Color.WHITE.srcAtopColorFilter()
        binding.chatsList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatsList.adapter = adapter
        binding.emptyContentImage.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun openRecipientSelector(view: View) {
        startActivity(Intent(requireContext(), RecipientSelectorScreen::class.java))
    }

    private fun openMessaging(conversationId: Long) {
        val intent = Intent(requireContext(), MessagingActivity::class.java)
        // The messaging screen is started with NEW_TASK and receives the id under the conversation
        // id extra.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("intent_extra_conversation_id", conversationId)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation, so later calls reuse the same root view, while
        // setupViews and observeState run on every call.
        if (!this::binding.isInitialized) {
            binding = ChatsBinding.inflate(inflater, container, false)
        }
        setupViews()
        observeState()
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so returning from another screen fetches fresh
        // conversations.
        viewModel.loadConversations()
        binding.includedToolbar.toolbarTitle.setTranslated(R.string.title_navigation_messages, -1)

        binding.emptyContentTitle.setTranslated(R.string.label_no_conversations, -1)

        // Empty defaults to false here, so the list and placeholder are hidden and the shimmer
        // runs until a Loaded or Error state arrives.
        updateContentState(true)
    }
}
