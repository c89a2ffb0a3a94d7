/*
 * Lists teammates to pick a conversation participant from, with search and paging, and creates a
 * conversation with the selected user. Typing only stores the query in
 * ConversationCreationViewModel; the search key, the back button and paging drive loading, and
 * loaded pages are appended to the adapter's list, so each new search empties the list first. A
 * successful creation opens MessagingActivity with the new id under the extra key that screen
 * reads.
 */
package com.evrinex.evrinex.bundleChat.view

import app.messaging.RecipientAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.data.translate.manager.utils.MessageSelector
import app.ui.binding.ActivityRecipientSelectorBinding
import app.util.hideKeyboardFromActivity
import app.util.replaceCountPlaceholder
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import listutil.copyParticipants
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat2.state.CreateConversationState
import app.chat2.state.TeammatesState
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import app.chat2.ConversationCreationViewModel

/**
 * Allows users to create new conversations or start one from existing participants.
 * - Includes behaviour for managing states (loading, searching, start conversation, error handling).
 * - Initialize and updates UI.
 * - Implement user and system actions in the UI.
 */

class RecipientSelectorScreen : GamifiedActivity() {
    //region Object Fields ──────────────────────────────────────────────────────────────────────

    private lateinit var binding: ActivityRecipientSelectorBinding

    private val viewModel: ConversationCreationViewModel by viewModel<ConversationCreationViewModel>()

    /**
     * Lazy so the adapter can hold a bound reference to loadMoreParticipants, which it calls to
     * request the next page.
     */
    private val participantsAdapter by lazy {
        RecipientAdapter(this::loadMoreParticipants)
    }

    // endregion

    //region Lifecycles ──────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecipientSelectorBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupParticipantList()
        observeViewModel()

        viewModel.loadTeammates()
    }

    // endregion

    private fun setLoadingState(isLoading: Boolean, isEmpty: Boolean = false) {
        // The list shows only when not loading and not empty, and the empty view follows isEmpty
        // alone; e.g. (false, true) hides the list, stops the shimmer and shows the no-results
        // label, while (true) hides both list and empty view.
        binding.participantsList.visibility =
            if (isLoading.not() && isEmpty.not()) View.VISIBLE else View.GONE

        binding.shimmerViewContainer.setShimmerActive(isLoading)
        binding.emptyContentRoot.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    //region Internal Methods ──────────────────────────────────────────────────────────────────────

    private fun setupParticipantList(): RecyclerView {
        binding.createButton.backgroundTintList =
            ColorStateList.valueOf(schemeAccentColor)
        binding.createButton.setColorFilter(srcAtopColorFilter(Color.WHITE))
        binding.createButton.setOnClickListener { createConversation() }
        binding.emptyState.setTranslated(R.string.label_no_results, -1)
        // The back button clears the search instead of leaving the screen.
        binding.backButton.setOnClickListener { clearSearch() }

        // Header
        binding.toolbar.setupToolbar(this, false, schemeAccentColor, -1)

        binding.participantsTitle.setTranslated(R.string.label_participants, -1)

        // Search
        binding.searchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                refreshParticipants()
                true
            } else false
        }

        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke only updates the stored query; no load is requested here.
                viewModel.setSearchQuery(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // RecyclerView
        binding.participantsList.run {
            layoutManager = LinearLayoutManager(this@RecipientSelectorScreen)
            adapter = participantsAdapter
            return this
        }
    }

    private fun clearSearch() {
        // Clearing the Editable fires the TextWatcher, so the view model's query becomes empty
        // before reset() runs.
        binding.searchBar.text?.clear()
        // The list is emptied because loaded pages are appended to whatever the adapter already
        // holds.
        participantsAdapter.submitList(emptyList())
        setLoadingState(true)
        viewModel.reset()
    }

    private fun openConversation(conversationId: Long) {
        // The extra key must match the one MessagingActivity reads, or that screen falls back to
        // conversation id 0.
        setLoadingState(false)
        startActivity(
            Intent(this, MessagingActivity::class.java).apply {
                putExtra(
                    "intent_extra_conversation_id",
                    conversationId
                )
            }
        )
    }

    private fun createConversation() {
        // Creation needs a selected user with a hydraId. Otherwise a toast is shown: the members
        // label's form for a count of 0, with the count filled in.
        val hydraId = participantsAdapter.getSelectedUser()?.hydraId
        if (hydraId != null) {
            // The new conversation lists only the selected user's hydraId; the shimmer stays on
            // until handleSelectorState receives the result.
            setLoadingState(true)
            viewModel.createConversation(
                ConversationBody(participants = listOf(hydraId))
            )
        } else {
            Toast.makeText(
                this,
                MessageSelector.choose(
                    getString(R.string.label_community_members_plural),
                    0,
                    getLocale()
                )?.replaceCountPlaceholder(0),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun refreshParticipants() {
        // Emptied before the refresh since Success appends to the current list; otherwise old
        // results would stay ahead of the new ones.
        participantsAdapter.submitList(emptyList())
        hideKeyboardFromActivity()
        setLoadingState(true)
        viewModel.refresh()
    }

    private fun loadMoreParticipants() {
        viewModel.nextPage()
    }

    private fun observeViewModel() {
        observeActivity(viewModel.getTeammatesResult(), this) {
            handleParticipantsState(it)
        }

        observeSingleActivity(viewModel.getConversationResult(), this) {
            handleSelectorState(it)
        }
    }

    private fun handleParticipantsState(state: TeammatesState) {
        // The shimmer is stopped for every state, so after an error the current list stays
        // visible.
        setLoadingState(false)

        when (state) {
            is TeammatesState.Success -> {
                val users = ArrayList(participantsAdapter.currentList).copyParticipants()
                users += state.items
                participantsAdapter.submitList(users)
            }

            is TeammatesState.End -> {
                val users = ArrayList(participantsAdapter.currentList).copyParticipants()
                participantsAdapter.submitList(users)
                // End reapplies the state with the list's emptiness, so End with nothing loaded
                // hides the list and shows the no-results label, while a non-empty list stays
                // visible.
                setLoadingState(false, users.isEmpty())
            }

            is TeammatesState.Error -> {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun handleSelectorState(state: CreateConversationState) {
        // Success leaves the shimmer to openConversation, which turns it off before starting the
        // next screen; errors turn it off here.
        when (state) {
            is CreateConversationState.Success -> openConversation(state.conversationId)
            is CreateConversationState.Error -> {
                setLoadingState(false)
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    // endregion
}
