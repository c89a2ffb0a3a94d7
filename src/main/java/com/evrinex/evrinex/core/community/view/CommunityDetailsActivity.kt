/*
 * Shows one community's details by observing three view-model streams (community, participation
 * and tabs) and binding each state into the inflated layout. onCreate builds the views and
 * registers the observers before handing the launch extras to the view model, so the handlers are
 * in place when arguments are read. The participation status decides both the single action button
 * (member, join, request, withdraw or hidden) and whether the tabs or the locked-content view is
 * visible. The last loaded status is kept so that a failed join or leave can put the button back.
 * Back navigation returns RESULT_OK with a flag telling the caller whether membership changed.
 */
package com.evrinex.evrinex.core.community.view

import community.CommunityTabsAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.core.community.model.ParticipationStatus
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.refactor.ParticipantsListScreen
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.ui.binding.CommunityDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.htmlToTrimmedText
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.community3.CommunityDetailsViewModel

class CommunityDetailsActivity : GamifiedActivity() {

    private lateinit var binding: CommunityDetailsBinding

    private val viewModel: CommunityDetailsViewModel by viewModel()
    private val primaryTextColor by lazy { ContextCompat.getColor(this, R.color.n900) }
    private val dividerColor by lazy { ContextCompat.getColor(this, R.color.black_opacity_10) }

    /**
     * Becomes true once logScreenView has logged with a loaded community; bindCommunity checks it
     * so later community emissions do not log the screen again.
     */
    private var titleApplied = false
    /**
     * Returned by shouldLogScreenView, which decides whether screen views are logged.
     */
    private var titleEnabled = true
    /**
     * Last participation status that arrived as Loaded; the Loading state blanks the button, so an
     * Error state uses this to restore it.
     */
    private var lastParticipation: ParticipationStatus? = null

    init {
        // Registered in init, before onCreate; viewModel is only read when back is pressed, so it
        // is resolved by then. Back always finishes with RESULT_OK and puts isMembershipChanged
        // under "update_communities_extra" so the caller can decide whether to refresh its list.
        onBackPressedDispatcher.addCallback(this) {
            val intent = Intent()
            intent.putExtra("update_communities_extra", viewModel.isMembershipChanged)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // Runs last, after the views and observers exist.
        viewModel.readArguments(intent?.extras)
    }

    override fun shouldLogScreenView(): Boolean {
        return titleEnabled
    }

    /**
     * The screenTitle argument is ignored; the title is built from the loaded community, e.g.
     * title "Runners" with id 42 logs "Runners (42)". While the community is not Loaded nothing is
     * logged and titleApplied stays false, so the next bindCommunity call tries again.
     */
    override fun logScreenView(screenTitle: String?) {
        ((viewModel.community.value as? UiState.Loaded<*>)?.data as Community?)?.let {
            super.logScreenView("${it.title} (${it.id})")
            titleApplied = true
        }
    }

    /**
     * The shimmer and the real content are mutually exclusive: true shows only the shimmer, false
     * shows only the content.
     */
    private fun showLoading(visible: Boolean) {
        binding.shimmerViewContainer.setShimmerActive(visible)
        binding.contentContainer.isVisible = !visible
        binding.content.root.isVisible = !visible
    }

    private fun setupViews() {
        setupToolbar()
        setupShowMoreButton()

        // schemeAccentColor is used as the accent colour for the progress indicator, tab text and tab
        // indicator.
        binding.content.progressCommunityAction.indeterminateTintList = ColorStateList.valueOf(schemeAccentColor)
        binding.tabs.setTabTextColors(primaryTextColor, schemeAccentColor)
        binding.tabs.setSelectedTabIndicatorColor(schemeAccentColor)
        // Swiping is off, so pages change only through the tab strip.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun observeViewModel() {
        observeActivity(viewModel.community, this) { it ->
            handleCommunityState(it)
        }

        observeActivity(viewModel.participation, this) { it ->
            handleParticipationState(it)
        }

        observeActivity(viewModel.tabs, this) { it ->
            handleTabsState(it)
        }
    }

    private fun openSearch() {
        val intent = Intent(this, GlobalSearchScreen::class.java)
        startActivity(intent)
    }

    private fun openParticipants(communityId: Long) {
        val intent = Intent(this, ParticipantsListScreen::class.java)
        intent.putExtra("community_id_extra", communityId)
        startActivity(intent)
    }

    private fun setupShowMoreButton(): TranslatableMaterialButton {
        return binding.content.apply {
            btnShowMore.setTranslated(R.string.button_show_more, -1)
            btnShowMore.setTextColor(schemeAccentColor)

            // Toggles the description between collapsed (3 lines) and fully expanded
            btnShowMore.setOnSafeClick {
                // A maxLines of Integer.MAX_VALUE marks the expanded state; anything else is
                // treated as collapsed.
                if (description.maxLines == Integer.MAX_VALUE) {
                    description.maxLines = 3
                    btnShowMore.setTranslated(R.string.button_show_more, -1)
                } else {
                    description.maxLines = Integer.MAX_VALUE
                    btnShowMore.setTranslated(R.string.button_show_less, -1)
                }
            }
        }.btnShowMore
    }

    /**
     * Shared by the join and request-membership states; both call joinCommunity and differ only in
     * the label. The icon is cleared because the member state may have set a check icon on the
     * same button.
     */
    private fun TranslatableMaterialButton.showJoinButton(text: Int) {
        setTranslated(text, -1)
        isEnabled = true
        setTextColor(schemeAccentColor)
        strokeColor = ColorStateList.valueOf(schemeAccentColor)
        icon = null
        setOnSafeClick {
            viewModel.joinCommunity()
        }
    }

    private fun TranslatableMaterialButton.showWithdrawButton() {
        setTranslated(R.string.button_community_withdraw_membership, -1)
        isEnabled = true
        setTextColor(primaryTextColor)
        strokeColor = ColorStateList.valueOf(dividerColor)
        icon = null
        setOnSafeClick {
            viewModel.leaveCommunity()
        }
    }

    /**
     * The button is disabled in this state, so the click listener left by an earlier state cannot
     * fire.
     */
    private fun TranslatableMaterialButton.showMemberButton() {
        setTranslated(R.string.button_you_are_member, -1)
        isEnabled = false
        setTextColor(schemeAccentColor)
        setIconResource(R.drawable.ic_check_white_24dp)
        iconTint = ColorStateList.valueOf(schemeAccentColor)
        strokeColor = ColorStateList.valueOf(schemeAccentColor)
    }

    private fun setupToolbar() {
        with(binding.toolbarBinding) {
            ToolbarUtils.setupToolbar(toolbar, this@CommunityDetailsActivity, false, schemeAccentColor, -1)

            searchIcon.setColorFilter(primaryTextColor)
            searchIcon.setOnClickListener { openSearch() }
            title.setTextColor(primaryTextColor)
        }
    }

    private fun bindCommunity(community: Community): TranslatableMaterialButton {
        with(binding.content) {
            // The community has just been emitted as Loaded, so this call can build the real title
            // and set titleApplied.
            if (!titleApplied) logScreenView()

            loadImage(community.cover, ivCover, ivCover.width, ivCover.height)
            loadImage(community.avatar, ivAvatar, ivAvatar.width, ivAvatar.height)

            binding.toolbarBinding.title.text = community.title
            title.text = community.title
            groupTitle.text = community.communityGroup?.title

            val text = community.description
            with(description) {
                isVisible = !text.isNullOrBlank()

                // Once laid out, collapse long descriptions and offer the "show more" button
                post {
                    val hasTooManyLines = lineCount > 3

                    if (hasTooManyLines) {
                        maxLines = 3
                    }

                    btnShowMore.isVisible = hasTooManyLines
                }

                this.text = text?.htmlToTrimmedText()
            }

            // The members button only appears when displayParticipants is set; its label is chosen
            // by participantsCount.
            return btnMembers.apply {
                setTranslated(R.string.label_community_members_plural, community.participantsCount)
                isVisible = community.displayParticipants
                setOnSafeClick {
                    openParticipants(community.id)
                }
            }
        }
    }

    private fun updateActionButton(participation: ParticipationStatus) {
        // Only participants see the tabs; everyone else sees the locked-content container.
        binding.tabsContainer.isVisible = participation.isParticipant
        binding.lockedContentContainer.isVisible = !participation.isParticipant

        binding.content.btnCommunityAction.isVisible = true
        // The order decides overlapping flags: a participant always gets the member button even if
        // canWithdraw is set, and canJoin wins over canApply. If no flag is set, the button is
        // hidden.
        when {
            participation.isParticipant -> {
                binding.content.btnCommunityAction.showMemberButton()
            }
            participation.canJoin -> {
                binding.content.btnCommunityAction.showJoinButton(R.string.button_community_join)
            }
            participation.canApply -> {
                binding.content.btnCommunityAction.showJoinButton(R.string.button_community_request_membership)
            }
            participation.canWithdraw -> {
                binding.content.btnCommunityAction.showWithdrawButton()
            }
            else -> {
                binding.content.btnCommunityAction.isVisible = false
            }
        }
    }

    private fun setupTabs(tabs: List<CommunityTab>) {
        // With one tab the strip is hidden and the bottom divider is shown instead; e.g. 1 tab
        // gives a hidden strip and a visible divider, while 3 tabs give a visible strip and no
        // divider.
        binding.tabs.isVisible = tabs.size > 1
        binding.viewBottomTabsDivider.isVisible = tabs.size <= 1
        binding.viewPager.adapter =
            CommunityTabsAdapter(supportFragmentManager, lifecycle, tabs)
        // The pager does not save or restore its own state; instead a new adapter is built on each
        // tabs emission.
        binding.viewPager.isSaveEnabled = false
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = tabs[position].title
        }.attach()
    }

    private fun handleCommunityState(state: UiState<Any?>) {
        when (state) {
            UiState.Loading -> showLoading(true)
            is UiState.Loaded<*> -> {
                showLoading(false)
                bindCommunity(state.data as Community)
            }
            is UiState.Error -> {
                // Only the shimmer is stopped; content visibility is not changed by showLoading
                // here.
                binding.shimmerViewContainer.setShimmerActive(false)
                showError(state.message)
            }
        }
    }

    private fun handleParticipationState(state: UiState<Any?>) {
        val binding = binding.content
        when (state) {
            // While a join or leave is running, the button is blanked and the progress spinner is
            // shown on it.
            UiState.Loading -> {
                binding.btnCommunityAction.apply {
                    icon = null
                    text = ""
                }

                binding.progressCommunityAction.visibility = View.VISIBLE
            }
            is UiState.Loaded<*> -> {
                lastParticipation = state.data as ParticipationStatus
                updateActionButton(state.data)

                binding.progressCommunityAction.visibility = View.GONE
            }
            is UiState.Error -> {
                // If no status was ever loaded, the button stays blank after the error.
                lastParticipation?.let { updateActionButton(it) }
                binding.progressCommunityAction.visibility = View.GONE
                showError(state.message)
            }
        }
    }

    private fun handleTabsState(state: UiState<Any?>) {
        // Loading and Error are ignored, so tabs already set up stay on screen.
        if (state is UiState.Loaded<*>) {
            val tabs = state.data as List<CommunityTab>

            setupTabs(tabs)
        }
    }
}
