/*
 * Shows a user's profile screen: a collapsing header with avatar, cover, name, level and a KPI
 * grid, tabbed pages below it, and buttons for messaging, favoriting and linking a contact.
 * onCreateView inflates the binding once and asks the view model to load the profile for the user
 * id argument. bindViewModel then routes each UiState from the view model's streams into the bind,
 * toast and navigation methods. The AppBarLayout offset drives updateHeaderAnimation and
 * applyHeaderScale, which shrink and move the avatar as the header collapses. Edited data comes
 * back through editProfileLauncher, and favorite or contact changes go out as package-scoped
 * broadcasts, which a receiver registered in onCreate also picks up.
 */
package com.evrinex.evrinex.core.profile.presentation

import app.attributes.KpiAdapter
import app.attributes.ProfileTabsAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.mediapicker.BaseScreen
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.bundleTorveFen.contacts.ContactDetailsActivity
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton
import com.evrinex.evrinex.core.common.utils.loadImage
import app.state.UiState
import com.evrinex.evrinex.core.profile.model.AvatarArgs
import app.contactlink.ContactLinkBottomSheet
import contactlink.LinkContactFragment
import app.ui.binding.FragmentProfileBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.contacts2.AddContactDialog
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.contacts.mapping.toContactUIModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ext.showToaster
import app.profile.ContactSheetDialog
import app.profile.UserProfileViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.roundToInt

class FragmentProfile : BaseScreen(R.layout.fragment_profile) {
    /**
     * Set to the selected tab's position as a string, for example "1", and sent with the analytics
     * bundle; null until a tab is selected.
     */
    private var tabName: String? = null
    /**
     * Flipped on the first offset callback, when the toolbar has been laid out and has a height,
     * so collapseOffset is computed only once.
     */
    private var headerInitialized = false
    /**
     * Fixed at 2 on the first offset callback, so that the upper half of the collapse range, 0.5
     * to 1, maps to a travel fraction of 0 to 1.
     */
    private var avatarScaleFactor = 0f
    private var collapseOffset = 0f
    /**
     * Pixel sizes read in setupViews; they stay 0 until then, so header math must not run before
     * setupViews.
     */
    private var avatarSizeLarge = 0f
    private var avatarSizeSmall = 0f
    /**
     * first is the header state (2 fully expanded, 0 partly collapsed, 1 collapsed) and second is
     * 1 when that state changed on the last callback; null until the first offset callback, so
     * that first callback runs no transition animation.
     */
    private var lastHeaderState: Pair<Int, Int>? = null
    /**
     * Set by bindTabs; with more than one tab the tab strip and bottom divider are shown.
     */
    private var tabCount: Int = 0
    /**
     * Kept so bindTabs can remove the previous listener before adding a new one, since bindTabs
     * runs again on every Loaded profile state.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Set by the receiver when an update for this user arrives while the fragment is stopped;
     * onResume consumes it once with compareAndSet.
     */
    private val resumeRefresh = AtomicBoolean(false)
    /**
     * Kept across view recreation: onCreateView inflates only when this is not yet initialized, so
     * setupViews and the first loadProfile run once per fragment instance.
     */
    private lateinit var binding: FragmentProfileBinding

    private val viewModel: UserProfileViewModel by viewModel()
    private val profileManager: CurrentProfileManager by inject()
    private val permissionsManager: PermissionsManager by inject()

    /**
     * Null only when the fragment has no arguments; Bundle.getLong returns 0 for a missing key in
     * an existing bundle.
     */
    private val userIdArg: Long? by lazy {
        arguments?.getLong(EXTRA_USER_ID)
    }

    private val contactIdArg: String? by lazy {
        arguments?.getString(EXTRA_CONTACT_ID)
    }

    /**
     * Read once; compared with userIdArg and profile.id to decide whether the screen shows the
     * signed-in user.
     */
    private val currentUserId: Long? by lazy {
        profileManager.getCurrentUser()?.id
    }

    private val profileAdapter: KpiAdapter by lazy {
        KpiAdapter()
    }

    /**
     * Lazy so resources are read only once the fragment is attached; the border widths are rounded
     * because setBorderWidth takes whole pixels.
     */
    private val marginS: Float by lazy { resources.getDimension(R.dimen.margin_s) }
    private val borderWidth6: Int by lazy { resources.getDimension(R.dimen.border_6).roundToInt() }
    private val borderWidth1: Int by lazy { resources.getDimension(R.dimen.border_1).roundToInt() }

    /**
     * Lazy because requireContext throws before the fragment is attached; the value is computed
     * once and reused by the progress bar, tabs and message button.
     */
    private val brandSecondaryColor by lazy {
        parameters?.colorSecondary
            .parseColorParameter(requireContext(), R.color.brand_secondary)
    }

    private val secondary600Color by lazy {
        parameters?.colorSecondaryP600
            .parseColorParameter(requireContext(), R.color.secondary600)
    }

    private val onSecondaryColor by lazy {
        parameters?.onSecondaryColor
            .parseColorParameter(requireContext(), R.color.on_secondary)
    }

    /**
     * Loaded once and reused by updateFavoriteIcon on every favorite change.
     */
    private val heartOutlinedDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_outlined_24dp)
    }

    private val heartFilledDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_filled_24dp)
    }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created; both the edit-profile and avatar screens report back through
     * handleEditResult.
     */
    private val editProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleEditResult(result)
        }

    /**
     * Reacts only when the broadcast's profile id equals userIdArg; the -1 default becomes null,
     * so an intent without an id matches only when there is no user id argument.
     */
    private val profileUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // CREATED means the fragment has been stopped, so the view is not on screen and the
            // reload is deferred to onResume.
            val isCreated = lifecycle.currentState == Lifecycle.State.CREATED
            val profileId = intent.getLongExtra(EXTRA_PROFILE_ID, -1).takeIf { it != -1L }
            if (userIdArg == profileId) {
                // Refresh on the next resume if the update arrived while in the background
                if (isCreated) {
                    resumeRefresh.set(true)
                }
                // From API 33 the typed getParcelableExtra is used; older releases use the untyped
                // call with a safe cast, so an extra of another type becomes null.
                val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EXTRA_CONTACT, Contact::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(EXTRA_CONTACT) as? Contact
                }
                // The contact is applied to the views only while resumed.
                if (contact != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    applyContact(contact)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered as not exported, so only broadcasts from inside the app reach it;
        // broadcastUpdates also sets the package on its intents.
        context?.let {
            ContextCompat.registerReceiver(
                it,
                profileUpdateReceiver,
                IntentFilter(ACTION_UPDATE_PROFILE),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Guards against re-inflating and reloading when the view is recreated, for example on
        // return from the back stack, so the old header state and loaded data stay.
        if (!::binding.isInitialized) {
            binding = FragmentProfileBinding.inflate(inflater, container, false)
            setupViews()
            userIdArg?.also { viewModel.loadProfile(it) }
        }
        // Runs on every view creation, unlike the one-time setup above.
        bindViewModel()
        return binding.root
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        context?.unregisterReceiver(profileUpdateReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        // compareAndSet clears the flag while reading it, so several updates received while
        // stopped lead to a single reload.
        if (resumeRefresh.compareAndSet(true, false)) {
            userIdArg?.also { viewModel.loadProfile(it) }
        }
        super.onResume()
    }

    /**
     * The passed label is ignored; the screen name and section depend on whether the shown user is
     * the signed-in one. For example, when userIdArg equals currentUserId, the bundle uses
     * SCREEN_MY_PROFILE and SECTION_MY_PROFILE.
     */
    override fun createScreenBundle(label: String?): Bundle {
        val isMe = currentUserId == userIdArg
        val section = if (isMe) SECTION_MY_PROFILE else SECTION_USER_PROFILE
        val name = if (isMe) SCREEN_MY_PROFILE else SCREEN_USER_PROFILE
        return super.createScreenBundle(name).apply {
            putString(InteractionParam.TAB_NAME.toAnalyticsParam(), tabName)
            putString(InteractionParam.SECTION.toAnalyticsParam(), section)
        }
    }

    private fun setupViews() {
        avatarSizeLarge = resources.getDimension(R.dimen.image_view_120)
        avatarSizeSmall = resources.getDimension(R.dimen.image_view_24)

        binding.ivBackButton.setOnSafeClick {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.ivUserAvatar.setOnSafeClick {
            viewModel.publishAvatarArgs()
        }
        // verticalOffset is 0 when expanded and minus totalScrollRange when collapsed, so the
        // ratio gives 0 to 1. For example, a range of 300 and an offset of -150 give 0.5. With a
        // 56px toolbar and a 24px small avatar, collapseOffset is (56 - 24) * 2 = 64.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                if (!headerInitialized) {
                    avatarScaleFactor = 2f
                    collapseOffset = (binding.toolbar.height - avatarSizeSmall) * 2
                    headerInitialized = true
                }
                updateHeaderAnimation(abs(verticalOffset / layout.totalScrollRange.toFloat()))
            },
        )
        binding.progress.indeterminateTintList = ColorStateList.valueOf(brandSecondaryColor)
        binding.stateView.setTranslated(R.string.label_no_data, -1)
    }

    private fun bindViewModel() {
        viewModel.profileStateLive.observeFragment(this) { state ->
            when (state) {
                is UiState.Loaded -> bindProfile(state.data as Profile)
                is UiState.Error -> {
                    // A failed load still records the screen view, since no tab selection will
                    // trigger it.
                    logScreenViewIfNeeded()
                    updateVisibility(false)
                    showErrorToast(state.message)
                }
                is UiState.Loading -> updateVisibility(true)
            }
        }

        viewModel.conversationResult.observeSingleFragment(this, ::onConversationReceived)

        viewModel.avatarArgsSignal.observeSingleFragment(this, ::onAvatarClicked)

        viewModel.editProfileEvent.observeSingleFragment(this) { openEditProfile() }

        viewModel.communicationMethodsUi.observeSingleFragment(this) { showCommunicationMethods(it) }

        // The loader covers the screen only while a contact request is in flight; Loading needs no
        // other handling.
        viewModel.contactState.observeFragment(this) { state ->
            binding.loaderContainer.visibility =
                if (state is UiState.Loading) View.VISIBLE else View.GONE
            when (state) {
                is UiState.Loaded -> onContactLoaded(state.data)
                is UiState.Error -> showErrorToast(state.message)
                UiState.Loading -> Unit
            }
        }

        viewModel.favoriteResult.observeSingleFragment(this, ::processFavoriteEvent)

        // After the view model reports a contact change, other screens are told through
        // broadcasts.
        viewModel.contactUpdatedEvent.observeSingleFragment(this) {
            broadcastUpdates()
        }
    }

    /**
     * isMe is null on the loading and error paths, which then take the own-profile branch. For
     * another user without widget permission, pager, tabs and divider are hidden and the empty
     * state is shown whatever showEmpty is. For the own profile with tabs, showEmpty is false, so
     * tabs show and the empty state hides. While loading, the default showEmpty hides tabs and
     * pager, and !loading keeps the empty state hidden.
     */
    private fun updateVisibility(loading: Boolean, showEmpty: Boolean = true, isMe: Boolean? = null) {
        binding.appBarLayout.visibility = if (loading) View.GONE else View.VISIBLE
        binding.loaderContainer.visibility = if (loading) View.VISIBLE else View.GONE
        if (isMe == false) {
            val canRead = permissionsManager.canReadAnotherUserWidget()
            binding.viewPager.visibility =
                if (canRead) View.VISIBLE
                else View.GONE
            binding.tabs.visibility =
                if (canRead) View.VISIBLE
                else View.GONE
            binding.bottomDivider.visibility =
                if (canRead) View.VISIBLE
                else View.GONE
            binding.emptyStateContainer.visibility =
                if (showEmpty || canRead.not()) View.VISIBLE
                else View.GONE
        } else {
            binding.emptyStateContainer.visibility =
                if (showEmpty && !loading) View.VISIBLE
                else View.GONE
            binding.tabs.visibility =
                if (showEmpty) View.GONE
                else View.VISIBLE
            binding.viewPager.visibility =
                if (showEmpty) View.GONE
                else View.VISIBLE
            binding.bottomDivider.visibility =
                if (showEmpty) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * percentage runs from 0 when expanded to 1 when collapsed. Up to 0.9 the avatar keeps full
     * opacity and the thick border; above that it gets the thin border. Exactly 0.9 matches the
     * first range.
     */
    private fun updateHeaderAnimation(percentage: Float): Pair<Int, Int> {
        when (percentage) {
            in 0f..0.9f -> {
                binding.ivUserAvatar.alpha = 1f
                binding.ivUserAvatar.setBorderWidth(borderWidth6)
            }

            in 0.9f..1f -> binding.ivUserAvatar.setBorderWidth(borderWidth1)
        }
        // newState copies the previous second value, so the inequality below differs only when the
        // first value, the header state, changes.
        val lastState = lastHeaderState?.second ?: 0

        // first: 2 = fully expanded, 0 = partly collapsed, 1 = collapsed
        val newState: Pair<Int, Int> = when {
            percentage == 0f -> 2 to lastState
            percentage < 0.8f -> 0 to lastState
            else -> 1 to lastState
        }

        // For example, moving from 0.5 to 0.85 turns state 0 into 1: the header fades out and the
        // collapsed name fades in over 500 ms. Further callbacks in the same state only record
        // second as 0.
        if (lastHeaderState != null && lastHeaderState != newState) {
            when (newState.first) {
                0 -> {
                    // On partial collapse the header is restored and the divider comes back only
                    // when there is more than one tab, matching bindTabs.
                    fadeHeader(1f)
                    binding.tvNameCollapsed.visibility = View.INVISIBLE
                    binding.bottomDivider.visibility = if (tabCount > 1) View.VISIBLE else View.GONE
                }

                1 -> {
                    fadeHeader(0f)
                    binding.tvNameCollapsed.apply {
                        visibility = View.VISIBLE
                        alpha = 0f
                    }.animate().setDuration(500).alpha(1f)
                    binding.bottomDivider.visibility = View.GONE
                }

                // Fully expanded resets the avatar transform that applyHeaderScale leaves when the
                // header scrolls back.
                2 -> binding.ivUserAvatar.apply {
                    translationY = 0f
                    translationX = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            // second: 1 when the state has just changed
            lastHeaderState = newState.first to 1
        } else lastHeaderState = newState.first to 0

        // Scaling runs on every callback, not only on state changes, so the avatar follows the
        // scroll continuously.
        applyHeaderScale(percentage)
        return newState
    }

    /**
     * All header parts fade together over 250 ms; the favorite overlay is animated only when marks
     * can be used.
     */
    private fun fadeHeader(alpha: Float) {
        binding.ivCover.animate().setDuration(250).alpha(alpha)
        binding.tvLevel.animate().setDuration(250).alpha(alpha)
        binding.tvName.animate().setDuration(250).alpha(alpha)
        binding.tvSubtitle.animate().setDuration(250).alpha(alpha)
        binding.bottomDivider.animate().setDuration(250).alpha(alpha)

        if (permissionsManager.canUseMarks()) {
            binding.ivFavButtonOverlay.animate().setDuration(250).alpha(alpha)
        }
    }

    /**
     * Works only past the halfway point. For example, at 0.75 the travel is (0.75 - 0.5) * 2 =
     * 0.5; with a 120px large and a 24px small avatar, the target size is 120 - 96 * 0.5 = 72. The
     * scale is that size over the view's laid-out width. Below half, only the translations are
     * cleared; the scale stays until state 2 resets it.
     */
    private fun applyHeaderScale(percentage: Float): CircleImageView {
        val avatar = binding.ivUserAvatar
        if (percentage > 0.5f) {
            val travelPercentage = (percentage - 0.5f) * avatarScaleFactor
            val size =
                avatarSizeLarge - ((avatarSizeLarge - avatarSizeSmall) * travelPercentage)
            val horizontalSize = marginS
            val userNameSize =
                (binding.tvNameCollapsed.width / 2) - horizontalSize
            avatar.scaleX = (size / avatar.width)
            avatar.scaleY = (size / avatar.height)
            // The vertical target is half the scroll range less collapseOffset, less the current
            // size and half the large avatar minus the margin. Multiplying by the travel fraction
            // keeps the move at 0 at the midpoint and full at the collapsed end.
            val fullOffsetY =
                ((binding.appBarLayout.totalScrollRange / 2) - collapseOffset) - size -
                    ((avatarSizeLarge / 2) - horizontalSize)
            // The avatar slides left by half the collapsed name's width minus the margin, while
            // the collapsed name shifts right by size * travel, leaving room for the small avatar.
            avatar.translationX = -userNameSize * travelPercentage
            avatar.translationY = fullOffsetY * travelPercentage
            binding.tvNameCollapsed.translationX = (size * travelPercentage)
        } else avatar.layoutParams.apply {
            avatar.translationX = 0f
            avatar.translationY = 0f
        }
        return avatar
    }

    /**
     * Does nothing when the result has no data. With a returned Profile, returned URLs override
     * the profile's own avatar and cover, and the view model gets the whole profile. Without one,
     * only the URLs present are stored and shown.
     */
    private fun handleEditResult(result: ActivityResult) {
        result.data?.also { data ->
            val avatarUrl = data.getStringExtra(EXTRA_AVATAR_URL)
            val coverUrl = data.getStringExtra(EXTRA_COVER_URL)
            val profile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(EXTRA_PROFILE, Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Parcelable>(EXTRA_PROFILE) as? Profile
            }

            if (profile != null) {
                loadImage(
                    avatarUrl ?: profile.avatar,
                    binding.ivUserAvatar,
                    binding.ivUserAvatar.layoutParams.width,
                    binding.ivUserAvatar.layoutParams.height,
                )
                loadImage(
                    coverUrl ?: profile.cover,
                    binding.ivCover,
                    binding.ivCover.layoutParams.width,
                    binding.ivCover.layoutParams.height,
                )
                bindNames(profile)
                bindLevel(profile)
                viewModel.updateProfile(profile)
            } else {
                coverUrl?.let {
                    viewModel.setCoverUrl(it)
                    loadImage(
                        it,
                        binding.ivCover,
                        binding.ivCover.layoutParams.width,
                        binding.ivCover.layoutParams.height,
                    )
                }
                avatarUrl?.also {
                    viewModel.setAvatarUrl(it)
                    loadImage(
                        it,
                        binding.ivUserAvatar,
                        binding.ivUserAvatar.layoutParams.width,
                        binding.ivUserAvatar.layoutParams.height,
                    )
                }
            }
        }
    }

    /**
     * Uses the same launcher as edit profile, so changes made on the avatar screen arrive in
     * handleEditResult.
     */
    private fun onAvatarClicked(args: AvatarArgs) {
        Intent(requireContext(), AvatarScreen::class.java).apply {
            putExtra(EXTRA_AVATAR_ARGS, args)
            editProfileLauncher.launch(this)
        }
    }

    /**
     * A null contact means not favorite and a link-contact button. The message button is rebound
     * from the view model's current profile, if one is loaded.
     */
    private fun applyContact(contact: Contact?) {
        val isFavorite = contact?.isFavorite ?: false
        viewModel.setFavoriteMark(isFavorite)
        updateFavoriteIcon(isFavorite)
        updateContactButton(contact)
        viewModel.setContact(contact)
        viewModel.profile?.also { bindMessageButton(it) }
    }

    /**
     * Reached from contactState and from the link dialog's callback; besides updating the header,
     * it opens the contact details with a translated label as the name.
     */
    private fun onContactLoaded(contact: Contact) {
        applyContact(contact)
        val contactName = translations.getTranslatedValue(R.string.label_profile_linked_to_contact)
        openContactDetails(contact, contactName)
    }

    /**
     * Loading needs no handling; a loaded conversation opens the messaging screen with its id.
     */
    private fun onConversationReceived(state: UiState<Conversation>) {
        when (state) {
            is UiState.Loading -> Unit
            is UiState.Loaded -> {
                Intent(requireContext(), MessagingActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_CONVERSATION_ID, state.data.id)
                    startActivity(this)
                }
            }
            is UiState.Error -> showErrorToast(state.message)
        }
    }

    private fun openEditProfile() {
        Intent(requireContext(), EditProfileScreen::class.java).also {
            editProfileLauncher.launch(it)
        }
    }

    /**
     * Does nothing when the fragment has no user id argument.
     */
    private fun openContactDetails(contact: Contact, fakedName: String?) {
        val context = requireContext()
        userIdArg?.also { userId ->
            val intent = ContactDetailsActivity.createIntent(context, userId, contact.toContactUIModel(), fakedName)
            startActivity(intent)
        }
    }

    /**
     * The icon always updates on success; the toaster and broadcasts need an attached activity,
     * and Loading is ignored.
     */
    private fun processFavoriteEvent(state: UiState<Boolean>) {
        when (state) {
            is UiState.Loaded -> {
                val messageKey = if (state.data) {
                    R.string.message_favorite_user_added
                } else {
                    R.string.message_favorite_user_removed
                }
                val message = translations.getTranslationValueByKey(messageKey)
                updateFavoriteIcon(state.data)
                activity?.also { activity ->
                    activity.showToaster(
                        message,
                        R.drawable.ic_done_white_24dp,
                    )
                    broadcastUpdates()
                }
            }
            is UiState.Error -> showErrorToast(state.message)
            else -> Unit
        }
    }

    /**
     * Runs on every Loaded state, so parts that add to views, such as the divider decoration and
     * the tab listener, guard against duplicates.
     */
    private fun bindProfile(profile: Profile) {
        val empty = profile.profileTabs.isEmpty()
        val isMe = currentUserId == profile.id

        updateVisibility(loading = false, showEmpty = empty, isMe = isMe)
        loadImage(
            profile.avatar,
            binding.ivUserAvatar,
            binding.ivUserAvatar.layoutParams.width,
            binding.ivUserAvatar.layoutParams.height,
        )
        loadImage(
            profile.cover,
            binding.ivCover,
            binding.ivCover.layoutParams.width,
            binding.ivCover.layoutParams.height,
        )
        bindNames(profile)
        bindLevel(profile)
        updateContactVisibility(profile)
        bindMessageButton(profile)
        updateFavoriteOverlay(profile)

        val pointsDecorator = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.HORIZONTAL,
        )
        // Adds the divider only on the first bind; a later profile reload would otherwise stack
        // another decoration.
        if (binding.rvPoints.itemDecorationCount == 0) {
            binding.rvPoints.addItemDecoration(pointsDecorator)
        }
        binding.rvPoints.adapter = profileAdapter
        // One column per header KPI, with at least 1. For example, three KPIs give a single row of
        // three columns; a null or empty list gives 1, and the grid is then hidden.
        val spanCount = (profile.headerKpi?.size?.takeIf { it >= 1 } ?: 1)
        (binding.rvPoints.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        binding.rvPoints.visibility =
            if (profile.headerKpi.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        profileAdapter.submitList(profile.headerKpi)

        // Tabs are bound only for the own profile or with widget permission. With no tabs the
        // screen view is logged here; otherwise logging comes from the tab listener.
        if (profile.id == currentUserId || permissionsManager.canReadAnotherUserWidget()) {
            bindTabs(profile, 0)
            if (empty) logScreenViewIfNeeded()
        } else {
            logScreenViewIfNeeded()
        }
    }

    /**
     * fullName wins; otherwise first and last names are joined and trimmed. For example, "Ann" and
     * "" give "Ann".
     */
    private fun bindNames(profile: Profile) {
        val fullName =
            profile.fullName ?: listOf(profile.firstName, profile.lastName)
                .joinToString(" ")
                .trim()
        binding.tvName.text = fullName
        binding.tvNameCollapsed.text = fullName
    }

    /**
     * A null level leaves tvLevel as it was.
     */
    private fun bindLevel(profile: Profile) {
        profile.level?.also { level ->
            binding.tvLevel.visibility = View.VISIBLE
            binding.tvLevel.text = level.title
            binding.tvLevel.backgroundTintList = ColorStateList.valueOf(secondary600Color)
        }
    }

    /**
     * Replaces the pager adapter with one built from this profile. The tab strip and divider show
     * only with more than one tab, and more than three tabs make the strip scrollable.
     */
    private fun bindTabs(profile: Profile, activeTabIndex: Int) {
        tabCount = profile.profileTabs.size
        val adapter = ProfileTabsAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            profile,
            profile.profileTabs,
        )
        binding.viewPager.apply {
            offscreenPageLimit = 2
            visibility = View.VISIBLE
            this.adapter = adapter
            isSaveEnabled = false
            currentItem = activeTabIndex
        }

        binding.bottomDivider.visibility = if (tabCount > 1) View.VISIBLE else View.GONE
        binding.tabs.visibility = if (tabCount > 1) View.VISIBLE else View.GONE
        binding.tabs.setSelectedTabIndicatorColor(brandSecondaryColor)
        binding.tabs.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.text),
            brandSecondaryColor,
        )

        // Removes the listener from an earlier bind so each tab selection logs once.
        tabSelectedListener?.let { binding.tabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabName = tab.position.toString()
                logScreenViewIfNeeded()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        }.also { binding.tabs.addOnTabSelectedListener(it) }

        if (tabCount > 3) {
            binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        }

        // Tab titles come from profileTabs by position, so the adapter and the mediator must share
        // the same list.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = profile.profileTabs[position].title
        }.attach()
    }

    /**
     * Shown only for another user who is a teammate, and only when both contact permissions are
     * granted; the button's label and action are set only when it is visible.
     */
    private fun updateContactVisibility(profile: Profile) {
        val isMe = currentUserId == profile.id
        val isTeammate = profile.isTeammate ?: false
        val isEnabled =
            permissionsManager.canUseTorveFen && permissionsManager.canLinkContactsToUser
        binding.btnContactAction.visibility = if (!isMe && isTeammate && isEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (binding.btnContactAction.isVisible) {
            updateContactButton(profile.relatedContactCard)
        }
    }

    /**
     * Not shown on the own profile. For example, without mark permission a favorited user still
     * shows a disabled filled heart, while a non-favorite is hidden.
     */
    private fun updateFavoriteOverlay(profile: Profile) {
        if (profile.id == currentUserId) return

        val isFavorite = profile.isFavorite()
        val canUse = permissionsManager.canUseMarks()

        binding.ivFavButtonOverlay.visibility = if (!canUse && !isFavorite) View.GONE else View.VISIBLE
        binding.ivFavButton.visibility = if (!canUse && !isFavorite) View.GONE else View.VISIBLE
        binding.ivFavButton.isEnabled = canUse

        updateFavoriteIcon(isFavorite)
        binding.ivFavButton.setOnSafeClick { viewModel.toggleFavorite() }
    }

    /**
     * The label is edit profile for the own profile, send message when there are no communication
     * methods, and contact otherwise. The button hides only for another user with neither methods
     * nor a conversation URL, and the settings icon is set only for the own profile.
     */
    private fun bindMessageButton(profile: Profile) {
        val isMe = currentUserId == profile.id
        val hasComms = !profile.getCommunicationMethods().isNullOrEmpty()
        val labelKey = when {
            isMe -> R.string.label_profile_settings_edit_profile
            !hasComms -> R.string.button_send_message
            else -> R.string.label_contact
        }
        val buttonLabel = translations.getTranslationValueByKey(labelKey)
        val buttonIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings_outline_24)
        val messageButton: TranslatableMaterialButton = binding.btnMessage
        val tint = onSecondaryColor

        binding.btnMessage.backgroundTintList = ColorStateList.valueOf(brandSecondaryColor)
        binding.btnMessage.setTextColor(ColorStateList.valueOf(onSecondaryColor))

        messageButton.apply {
            visibility =
                if (!isMe && !hasComms && profile.conversationUrl == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            text = buttonLabel
            if (isMe) {
                icon = buttonIcon
            }
            iconTint = ColorStateList.valueOf(tint)
            setOnSafeClick {
                viewModel.onMessageButtonClicked(isMe)
            }
        }
    }

    /**
     * When the linked contact is the one whose id opened this screen, the click goes back instead
     * of opening a second details screen for the same contact.
     */
    private fun updateContactButton(contact: Contact?) {
        val hasContact = contact != null
        val icon = ContextCompat.getDrawable(
            requireContext(),
            if (hasContact) R.drawable.ic_view_contact_20dp else R.drawable.ic_link_contact_20dp,
        )
        val label = translations.getTranslatedValue(
            if (hasContact) R.string.button_view_contact else R.string.button_link_contact,
        )
        binding.btnContactAction.apply {
            this.icon = icon
            text = label
            setOnSafeClick {
                if (hasContact) {
                    if (contact != null) {
                        if (contact.id == contactIdArg) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        } else {
                            openContactDetails(contact, fakedName = null)
                        }
                    }
                } else {
                    showLinkDialog()
                }
            }
        }
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        binding.ivFavButton.setImageDrawable(if (isFavorite) heartFilledDrawable else heartOutlinedDrawable)
    }

    /**
     * Confirming opens the picker to link an existing contact; cancelling asks the view model to
     * create a new one.
     */
    private fun showLinkDialog() {
        val userId = userIdArg ?: return
        ContactLinkBottomSheet.newInstance(userId)
            .setOnConfirm { showLinkContactDialog() }
            .setOnCancel { viewModel.createContact() }
            .show(childFragmentManager, AddContactDialog::class.java.simpleName)
    }

    private fun showLinkContactDialog() {
        val userId = userIdArg ?: return
        LinkContactFragment.newInstance(userId)
            .setResultCallback { onContactLoaded(it as Contact) }
            .show(childFragmentManager, LinkContactFragment::class.java.simpleName)
    }

    /**
     * The list goes to the sheet as a fragment argument under EXTRA_COMMUNICATION_METHODS.
     */
    private fun showCommunicationMethods(communicationMethods: List<*>) {
        ContactSheetDialog().also {
            it.arguments = bundleOf(EXTRA_COMMUNICATION_METHODS to communicationMethods)
        }.show(childFragmentManager, ContactSheetDialog::class.java.simpleName)
    }

    /**
     * Sends two broadcasts limited to this app's package: a contact update carrying the UI model,
     * and a profile update carrying the raw contact and this user's id. This fragment's own
     * receiver also gets the profile update, so every open instance for the same user applies the
     * contact.
     */
    private fun broadcastUpdates() {
        activity?.also { activity ->
            Intent(ACTION_UPDATE_CONTACT).also {
                it.putExtra(EXTRA_CONTACT_ID, viewModel.profile?.relatedContactCard?.id)
                it.putExtra(EXTRA_CONTACT, viewModel.profile?.relatedContactCard?.toContactUIModel())
                it.setPackage(activity.packageName)
                activity.sendBroadcast(it)
            }
        }
        activity?.also { activity ->
            Intent(ACTION_UPDATE_PROFILE).also {
                it.putExtra(EXTRA_PROFILE_ID, userIdArg)
                it.putExtra(EXTRA_CONTACT_ID, viewModel.profile?.relatedContactCard?.id)
                it.putExtra(EXTRA_CONTACT, viewModel.profile?.relatedContactCard)
                it.setPackage(activity.packageName)
                activity.sendBroadcast(it)
            }
        }
    }

    /**
     * The extra keys and actions must match between the code that sends and the code that reads
     * them, including this fragment's own receiver and broadcastUpdates.
     */
    companion object {
        private const val SECTION_USER_PROFILE = "user_profile"
        private const val SECTION_MY_PROFILE = "my_profile"
        private const val SCREEN_USER_PROFILE = "User profile"
        private const val SCREEN_MY_PROFILE = "My profile"

        private const val EXTRA_USER_ID = "user_id_extra"
        private const val EXTRA_CONTACT_ID = "contact_id_extra"
        private const val EXTRA_PROFILE_ID = "profile_id_extra"
        private const val EXTRA_CONTACT = "contact_extra"
        private const val EXTRA_AVATAR_URL = "avatar_url_extra"
        private const val EXTRA_COVER_URL = "cover_url_extra"
        private const val EXTRA_PROFILE = "profile_updated_extra"
        private const val EXTRA_COMMUNICATION_METHODS = "communication_methods_extra"
        private const val INTENT_EXTRA_CONVERSATION_ID = "intent_extra_conversation_id"
        private const val ACTION_UPDATE_PROFILE = "ACTION_UPDATE_PROFILE"
        private const val ACTION_UPDATE_CONTACT = "ACTION_UPDATE_CONTACT"
        private const val EXTRA_AVATAR_ARGS = "avatar_args_extra"
    }
}
