/*
 * Shows the participants of the badge passed in the launching intent. onCreate inflates the
 * binding, attaches the adapter and toolbar, starts observing the view model's participants
 * LiveData, and only then hands the badge to the view model. Each UiState turns the shimmer on or
 * off; Loaded also sets the empty placeholder and fills the list. Adapter events either ask the
 * view model to load more for this badge or open a user's profile.
 */
package com.evrinex.evrinex.bundleBadge.view.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.badges.ParticipantsAdapter
import badgemodel.ParticipantEvent
import badgemodel.BadgeListItem
import app.badge3.BadgeParticipantsViewModel
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import app.state.UiState
import app.ui.binding.BadgeParticipantsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.observeActivity
import app.util.setShimmerActive

class BadgeParticipantsScreen : GamifiedActivity() {

    private lateinit var binding: BadgeParticipantsBinding

    private val viewModel: BadgeParticipantsViewModel by viewModel()

    /**
     * Lazy, so the intent extras are read on first use rather than during construction. It is null
     * when the extra is absent or is not a BadgeItem.
     */
    private val badgeItem: BadgeItem? by lazy { readSelectedBadge() }

    private val adapter = ParticipantsAdapter { event -> handleAdapterEvent(event) }

    private fun readSelectedBadge(): BadgeItem? {
        return intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("selected_badge_extra", BadgeItem::class.java)
            } else {
                extras.getParcelable<Parcelable>("selected_badge_extra") as? BadgeItem
            }
        }
    }

    private fun observeState() {
        observeActivity(viewModel.participantsLiveData, this) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: UiState<List<BadgeListItem>>) {
        when (state) {
            is UiState.Loading -> {
                binding.shimmerViewContainer.setShimmerActive(true)
            }
            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                val items = state.data
                // The placeholder shows only for an empty list, but the list view is made visible
                // in both cases.
                binding.emptyContentRoot.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                binding.participantsList.visibility = View.VISIBLE
                adapter.submitList(items)
            }
            is UiState.Error -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                // An error keeps the current placeholder and list visibility and only stops the
                // shimmer.
                showError(state.message)
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        ToolbarUtils.setupToolbar(toolbar, this, false, Color.BLACK, Color.WHITE)
        binding.navigationTitle.setTranslatedText(R.string.label_recipients, Color.WHITE)
        // The adapter is attached here, so setupToolbar must run after the binding is inflated in
        // onCreate.
        binding.participantsList.adapter = adapter
    }

    private fun openProfile(profile: User) {
        // Without the permission the click does nothing.
        if (permissionsManager.canReadOtherProfile()) {
            val intent = Intent(this, ProfileScreen::class.java)
            intent.putExtra("user_id_extra", profile.id)
            startActivity(intent)
        }
    }

    private fun handleAdapterEvent(adapterEvent: ParticipantEvent) {
        when (adapterEvent) {
            is ParticipantEvent.HeaderClick -> {
                // The header click is ignored when either the badge or its id is null; both cases
                // end in an early return.
                val item = badgeItem ?: return
                viewModel.loadMore(item.id ?: return)
            }
            is ParticipantEvent.ProfileClick -> openProfile(adapterEvent.profile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BadgeParticipantsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Observation starts before the badge is handed over. With no badge extra, addBadge is
        // never called and no state comes from this screen.
        observeState()
        badgeItem?.let {
            viewModel.addBadge(it)
        }
    }
}
