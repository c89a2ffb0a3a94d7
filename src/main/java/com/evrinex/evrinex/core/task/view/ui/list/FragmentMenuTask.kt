/*
 * Builds a home screen whose layout depends on the configured homepage type. On a tasks homepage
 * it embeds grouped tasks and homepage widgets as child fragments, shows the KPI header and loads
 * featured communities. Otherwise it embeds the channels fragment and hides the communities
 * section. Profile states from the view model drive the greeting, logo, avatar and KPIs.
 * Communities states drive the adapter and its shimmer. Colors and chatbot settings are resolved
 * lazily on first read, which happens in onViewCreated. The new-task receiver is registered in
 * onResume and unregistered in onPause, so the two calls stay paired.
 */
package com.evrinex.evrinex.core.task.view.ui.list

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.util.DrawableUtils
import app.util.KpiFormatter
import app.util.PushNotificationRouter
import app.util.observeFragment
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.toIntent
import app.ui.binding.HomeFragmentBinding
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.core.config.model.HomepageType
import com.evrinex.core.profile.model.KpiType
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.channels.FragmentMenuChannels
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback as loadImageWithCallback
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.ncenter.view.NCenterScreen
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import com.squareup.picasso.Picasso
import menu.MenuViewModel
import app.tasks.grouped.TaskGroupedFragment
import app.state.UiState
import app.community.FeaturedCommunitiesViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mediapicker.BaseScreen
import app.profile.UserProfileViewModel
import community.FeaturedCommunityAdapter
import app.ui.listeners.ImageLoadListener
import menu.NavigationRouter
import community.CommunityEventType

/**
 * Home screen that hosts tasks or channels, featured communities, homepage widgets and the profile header KPIs.
 */
class FragmentMenuTask : BaseScreen(
    layoutResId = R.layout.layout_fragment_menu_tasks
) {

    /**
     * Assigned in onViewCreated; every handler and callback below reads it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: HomeFragmentBinding

    private val profileViewModel: UserProfileViewModel by viewModel()
    private val menuViewModel: MenuViewModel by viewModel()
    private val featuredCommunitiesViewModel: FeaturedCommunitiesViewModel by viewModel()
    private val currentProfileManager: CurrentProfileManager by inject()
    private val kpiFormatter: KpiFormatter by inject()
    private val navigationHelper: NavigationRouter by inject()
    /**
     * These lazy values are computed on first read and then cached for the fragment instance, so a
     * change to parameters afterwards is not picked up. The ones that call requireContext need the
     * fragment to be attached at that first read.
     */
    private val secondaryColor: Int by lazy { resolveSecondaryColor() }
    private val headerBackgroundColor: Int by lazy { resolveHeaderBackgroundColor() }
    private val onHeaderBackgroundColor: Int by lazy { resolveOnHeaderBackgroundColor() }
    private val kpiColor: Int by lazy { resolveKpiColor() }
    /**
     * A null or blank link hides the chat button in onViewCreated and makes onChatBotClick return
     * early.
     */
    private val chatBotLink: String? by lazy { resolveChatBotLink() }
    private val chatBotIcon: String? by lazy { resolveChatBotIcon() }
    private val pushNotificationRouter: PushNotificationRouter by inject()
    private val tagManager: TagManager by inject()
    /**
     * The three id lists are parallel: index i in each names the block, icon and count of one KPI
     * slot. bindHeaderKpis therefore shows at most three KPIs.
     */
    private val kpiBlockIds = listOf(R.id.first_block, R.id.second_block, R.id.third_block)
    private val kpiIconIds = listOf(R.id.first_icon, R.id.second_icon, R.id.third_icon)
    private val kpiCountIds = listOf(R.id.first_count, R.id.second_count, R.id.third_count)

    /**
     * The cache is cleared only when the action matches and the router reports its flag. The
     * action test repeats the IntentFilter given at registration.
     */
    private val newTaskReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "broadcast_event_new_task_available" && pushNotificationRouter.hasNotificationFlag()) {
                tagManager.clearCache()
            }
        }
    }

    /**
     * Created on first access in onViewCreated; its callback turns adapter events into navigation
     * or paging calls.
     */
    private val communitiesAdapter: FeaturedCommunityAdapter by lazy(::createCommunitiesAdapter)

    /**
     * Assigned only when a Loaded profile state arrives. bindGreeting and bindHeaderKpis read it
     * and would throw UninitializedPropertyAccessException if called earlier.
     */
    lateinit var profile: Profile

    /**
     * Resolved once on first click; it stays null if the activity has no fragment with the
     * navigation parent id.
     */
    private val navController: NavController? by lazy(::resolveNavController)

    override val isScreenLogEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so a result the widgets
        // child sets under this key is delivered once this fragment is started.
        childFragmentManager.setFragmentResultListener("widgets_fragment_result_key", this) { _, bundle ->
            onWidgetsResult(bundle)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering a receiver that is not registered throws IllegalArgumentException. Pairing
        // this call with the registration in onResume keeps the two balanced.
        requireContext().unregisterReceiver(newTaskReceiver)
    }

    override fun onResume() {
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside the app reach the receiver.
        ContextCompat.registerReceiver(
            requireContext(),
            newTaskReceiver,
            IntentFilter("broadcast_event_new_task_available"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Reloads on every resume so the header reflects changes made on other screens; the result
        // arrives through the profileStateLive observer.
        profileViewModel.reloadProfile()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HomeFragmentBinding.bind(view)
        // The shimmer runs until the first profile state of any kind arrives, because the observer
        // hides its container unconditionally.
        binding.shimmerViewContainer.startShimmer()
        binding.userAvatar.setOnSafeClick(::onAvatarClick)
        binding.chatBot.setOnSafeClick(::onChatBotClick)
        binding.chatBot.isVisible = !chatBotLink.isNullOrBlank()
        DrawableUtils.tint(
            binding.chatBot.background,
            secondaryColor,
            0
        )
        // When an icon URL is set, Picasso loads it and falls back to the messenger drawable on
        // error. The elvis branch runs only when the icon is null or blank, because let returns
        // Unit otherwise.
        chatBotIcon?.takeIf { it.isNotBlank() }?.let { icon ->
            Picasso.get()
                .load(icon)
                .error(R.drawable.ic_fb_messenger)
                .into(binding.chatBotIcon)
        } ?: binding.chatBotIcon.setImageResource(R.drawable.ic_fb_messenger)
        binding.mainHeaderContent.setBackgroundColor(headerBackgroundColor)
        // One border color and a 1 dp width are shared by the three KPI blocks and both header
        // buttons.
        val borderColor = DrawableUtils.withAlpha(onHeaderBackgroundColor, 0.1f)
        val borderWidth = DrawableUtils.dpToPx(1)
        DrawableUtils.setStroke(
            binding.secondBlock.background.mutate(),
            borderColor,
            borderWidth
        )
        DrawableUtils.setStroke(
            binding.firstBlock.background.mutate(),
            borderColor,
            borderWidth
        )
        DrawableUtils.setStroke(
            binding.thirdBlock.background.mutate(),
            borderColor,
            borderWidth
        )
        binding.btnNotifications.apply {
            strokeColor = ColorStateList.valueOf(borderColor)
            iconTint = ColorStateList.valueOf(onHeaderBackgroundColor)
            setOnSafeClick(::onNotificationsClick)
        }
        binding.btnSearch.apply {
            strokeColor = ColorStateList.valueOf(borderColor)
            iconTint = ColorStateList.valueOf(onHeaderBackgroundColor)
            // The search button's handler opens global search through onRetryClick.
            setOnSafeClick(::onRetryClick)
        }
        binding.helloText.setTextColor(onHeaderBackgroundColor)
        binding.dailyInfoText.setTextColor(onHeaderBackgroundColor)
        binding.featuredCommunities.seeAllLabel.apply {
            setTranslated(R.string.button_see_all, -1)
            setTextColor(secondaryColor)
            setOnSafeClick(::onCommunitiesClick)
        }
        binding.featuredCommunities.featuredCommunitiesTitle.setTranslated(R.string.label_featured_communities, -1)
        binding.featuredCommunities.communitiesList.adapter = communitiesAdapter
        // Every toggle below follows isTasksHomepage; the channels top space is the only inverse
        // one.
        binding.channelsTopSpace.isVisible = !isTasksHomepage()
        binding.taskScrollRoot.isVisible = isTasksHomepage()
        binding.tasks.isVisible = isTasksHomepage()
        binding.badges.isVisible = isTasksHomepage()
        binding.points.isVisible = isTasksHomepage()
        binding.userProfileContainer.isVisible = isTasksHomepage()

        // Children are attached with replace rather than add, so a repeated call swaps out the
        // existing child instead of stacking another.
        if (isTasksHomepage()) {
            showGroupedTasks()
            showHomepageWidgets()
        } else {
            showChannelsFragment()
        }
        // Both observers are set up after the visibility toggles; observeTasksState returns early
        // on a channels homepage.
        observeHeaderProfile()
        observeTasksState()
    }

    private fun handleTasksState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded -> {
                // The data is cast to List<*>, and items that are not CommunityItem are dropped.
                // For example, two items make the section visible, while an empty list hides it.
                val communities = (state.data as List<*>).filterIsInstance<CommunityItem>()
                // A fresh mutable copy is handed to the adapter.
                communitiesAdapter.submitList(communities.toMutableList())
                binding.featuredCommunities.root.isGone = communities.isEmpty()
                setLoading(false)
            }

            is UiState.Error -> {
                // On error the shimmer is stopped and whatever list was shown before stays
                // visible.
                showErrorToast(state.message)
                setLoading(false)
            }

            UiState.Loading -> {
                setLoading(true)
            }
        }
    }

    private fun isTasksHomepage(): Boolean {
        // Returns false when the configuration or its config is null, so a missing configuration
        // falls back to the channels layout.
        return configurationsManager.configuration?.config?.homepageType == HomepageType.TASKS
    }

    private fun showChannelsFragment() {
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.channels_container,
                FragmentMenuChannels.newInstance(false),
                "page_channels"
            )
            // commit() schedules the transaction, so the child attaches later on the main thread,
            // not during this call.
            commit()
        }
    }

    private fun openCommunityDetails(community: Community) {
        val intent = Intent(requireContext(), CommunityDetailsActivity::class.java)
        // Only the community id is passed to the details screen, under this extra key.
        intent.putExtra("selected_community_extra_id", community.id)
        startActivity(intent)
    }

    private fun showGroupedTasks() {
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.tasks_container,
                TaskGroupedFragment(),
                "page_grouped"
            )
            commit()
        }
    }

    private fun openProfileScreen() {
        startActivity(
            Intent(requireContext(), ProfileScreen::class.java).apply {
                // The user id extra is null when there is no current user.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this.putExtra(
                    "user_id_extra",
                    currentProfileManager.getCurrentUser()?.id
                )
            }
        )
    }

    private fun bindHeaderKpis() {
        // Returns when the profile has no header KPIs or the view is already destroyed. Otherwise
        // the container is first made visible and the count decides below.
        val kpis = profile.headerKpi ?: return
        val content = view ?: return
        binding.userProfileContainer.isVisible = true
        // The weight sum shrinks as the count grows: 1 gives 1.5, 2 gives 0.9 and 3 gives 0.3.
        // Zero or more than three KPIs hide the whole container.
        when (kpis.size) {
            1 -> binding.userProgressLayout.weightSum = 1.5f
            2 -> binding.userProgressLayout.weightSum = 0.9f
            3 -> binding.userProgressLayout.weightSum = 0.3f
            else -> binding.userProfileContainer.isVisible = false
        }
        // All blocks are hidden first, so a slot left visible by an earlier bind with more KPIs
        // does not stay on screen.
        kpiBlockIds.forEach { block ->
            content.findViewById<View>(block)?.isVisible = false
        }
        // For example, with two KPIs slots 0 and 1 are shown and filled, while slot 2 stays hidden
        // from the loop above.
        profile.headerKpi?.take(kpiBlockIds.size)?.forEachIndexed { index, kpi ->
            val block = content.findViewById<RelativeLayout>(kpiBlockIds[index])
            // The icon view is force-unwrapped and throws if missing, while a missing block or
            // count is skipped.
            val icon = content.findViewById<ImageView>(kpiIconIds[index])!!
            val count = content.findViewById<TextView>(kpiCountIds[index])
            block?.isVisible = true
            count?.text = kpiFormatter.formatKpiValue(kpi)
            loadImageWithCallback(kpi.icon, icon, icon.layoutParams.width, icon.layoutParams.height, object : ImageLoadListener {
                override fun onError(error: Exception?) {
                    // If the fragment detached before the load failed, the icon is left as is.
                    val context = context ?: return
                    // Points, badge and completed-task KPIs fall back to a bundled drawable. Other
                    // types keep their current image, but every type gets the KPI tint.
                    when (kpi.type) {
                        KpiType.KPI_TYPE_POINTS -> {
                            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_points_active))
                        }
                        KpiType.KPI_TYPE_BADGE -> {
                            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_achievements_active))
                        }
                        KpiType.KPI_TYPE_COMPLETED_TASKS -> {
                            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kpi_tasks_active))
                        }
                        else -> {}
                    }
                    icon.setColorFilter(kpiColor)
                }
            })
        }
    }

    private fun showHomepageWidgets() {
        childFragmentManager.beginTransaction().apply {
            // WidgetsFragment is built from its class with the "homepage" location argument; it
            // reports back through the result listener set up in onCreate.
            replace(
                R.id.fragmentContainerWidgets,
                WidgetsFragment::class.java,
                bundleOf(
                    "widget_location_extra" to "homepage"
                ),
                null
            )
            commit()
        }
    }

    private fun onWidgetsResult(bundle: Bundle) {
        // A missing flag counts as empty, so the widgets container stays hidden until the child
        // reports otherwise.
        val isEmpty = bundle.getBoolean("widgets_is_empty_extra", true)
        binding.fragmentContainerWidgets.isVisible = !isEmpty
    }

    private fun setLoading(isLoading: Boolean) {
        binding.featuredCommunities.apply {
            // The shimmer and the real header and list are always shown inversely.
            shimmerContainer.root.setShimmerActive(isLoading)
            featuredCommunitiesHeader.isVisible = !isLoading
            communitiesList.isVisible = !isLoading
        }
    }

    private fun bindGreeting() {
        // Supports two placeholder spellings and replaces only the first one found. For example,
        // "Hi %fullName%" with a null fullName becomes "Hi ".
        var greetingText = translationsManager.getTranslationValueByKey(
            R.string.message_greeting_name
        )
        val dailyInfoText = profile.greetingText.orEmpty()
        if (greetingText.contains("%fullName%")) {
            greetingText = greetingText.replace("%fullName%", profile.fullName.orEmpty())
        } else if (greetingText.contains("%full_name%")) {
            greetingText = greetingText.replace("%full_name%", profile.fullName.orEmpty())
        }
        // An empty greeting hides its view, but the text is still assigned.
        binding.helloText.isVisible = greetingText.isNotEmpty()
        binding.helloText.text = greetingText
        binding.dailyInfoText.isVisible = dailyInfoText.isNotEmpty()
        binding.dailyInfoText.text = profile.greetingText
    }

    private fun observeTasksState() {
        // On a channels homepage the communities section is hidden and its shimmer stopped, with
        // no observer and no load request.
        val hasTasks = isTasksHomepage()
        if (!hasTasks) {
            binding.featuredCommunities.root.isGone = true
            setLoading(false)
            return
        }
        // Observation starts before the load request, so states emitted by loadCommunities reach
        // handleTasksState.
        observeFragment(featuredCommunitiesViewModel.getCommunitiesState, this) { state ->
            handleTasksState(state)
        }

        featuredCommunitiesViewModel.loadCommunities()
    }

    /**
     * Binds the header UI to the profile state.
     */
    private fun observeHeaderProfile() {
        observeFragment(profileViewModel.profileStateLive, this) { state ->
            binding.shimmerViewContainer.isVisible = false
            when (state) {
                is UiState.Loaded -> {
                    profile = state.data as Profile
                    bindGreeting()
                    // The logo click listener is attached only while the profile uses its own
                    // picture.
                    if (profile.useProfilePicture) {
                        binding.logoImage.setOnClickListener(::onProfilePictureClick)
                    }
                    // The logo shows the profile avatar or the configured header logo; either URL
                    // may be null.
                    val avatarUrl = if (profile.useProfilePicture) profile.avatar
                    else parameters?.headerLogo?.value
                    loadImage(
                        avatarUrl,
                        binding.logoImage,
                        binding.logoImage.layoutParams.width,
                        binding.logoImage.layoutParams.height
                    )
                    // The small avatar always shows profile.avatar; on failure
                    // ProfileImageCallback replaces it with a neutral color.
                    loadImageWithCallback(
                        profile.avatar,
                        binding.userAvatar,
                        binding.userAvatar.layoutParams.width,
                        binding.userAvatar.layoutParams.height,
                        ProfileImageCallback()
                    )
                    // KPIs exist only on the tasks homepage; otherwise the container is hidden
                    // explicitly.
                    if (isTasksHomepage()) {
                        bindHeaderKpis()
                    } else {
                        binding.userProfileContainer.isVisible = false
                    }
                }

                is UiState.Error -> {
                    showErrorToast(state.message)
                }

                else -> {}
            }
        }
    }

    /**
     * Opens the notification center.
     */
    private fun onNotificationsClick(view: View) {
        startActivity(Intent(requireContext(), NCenterScreen::class.java))
    }

    /**
     * Opens the current user's profile.
     */
    private fun onAvatarClick(view: View)  {
        openProfileScreen()
    }

    private fun onChatBotClick(@Suppress("unused") view: View) {
        // The view model is notified before the link check, so this call runs even when there is
        // no link.
        menuViewModel.onChatBotClicked()
        val uri: Uri = Uri.parse(chatBotLink ?: return)
        try {
            // ActivityNotFoundException is caught when no installed app can handle the link; a
            // toast is shown instead.
            startActivity(uri.toIntent())
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                R.string.message_chooser_intent_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onProfilePictureClick(@Suppress("unused") view: View) {
        openProfileScreen()
    }

    private fun onRetryClick(view: View) {
        openGlobalSearch()
    }

    /**
     * Navigates to the communities menu tab when the user taps the see-all label.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onCommunitiesClick(view: View) {
        // The controller may be null and is passed on unchanged.
        navigationHelper.navigateTo(
            id = R.id.action_open_fragmentMenuCommunity,
            navController = navController
        )
    }

    private fun resolveSecondaryColor(): Int {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
        // other strings. Without a value, the brand resource color is used.
        parameters?.colorSecondary?.value?.let {
            return Color.parseColor(it)
        }
        return ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private fun resolveChatBotIcon(): String? = parameters?.chatBotIcon?.value

    private fun resolveChatBotLink(): String? = parameters?.chatBotLink?.value

    private fun resolveHeaderBackgroundColor(): Int {
        parameters?.headerBackgroundColor?.value?.let {
            return Color.parseColor(it)
        }
        // Without a configured value the header defaults to white and its foreground to black.
        return Color.WHITE
    }

    private fun resolveOnHeaderBackgroundColor(): Int {
        parameters?.onHeaderBackgroundColor?.value?.let {
            return Color.parseColor(it)
        }
        return Color.BLACK
    }

    private fun resolveKpiColor(): Int {
        // Always taken from the resource, unlike the other colors, which parameters can override.
        return ContextCompat.getColor(requireContext(), R.color.kpi_color)
    }

    /**
     * Creates the adapter for featured communities and wires click/refresh callbacks.
     */
    private fun createCommunitiesAdapter(): FeaturedCommunityAdapter {
        return FeaturedCommunityAdapter { event ->
            when (event) {
                is CommunityEventType.OpenItem -> openCommunityDetails(event.item)
                // A Refresh event requests the next page; any other event type is ignored.
                CommunityEventType.Refresh -> featuredCommunitiesViewModel.loadNextPage()
                else -> {}
            }
        }
    }

    /**
     * Resolves the navigation controller of the activity's navigation host, if present.
     */
    private fun resolveNavController(): NavController? {
        // findNavController throws IllegalStateException if the found fragment is not within a
        // NavHost; a missing fragment yields null instead.
        val navHost = requireActivity().supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
        return navHost?.findNavController()
    }

    /**
     * Falls back to a neutral placeholder when the user avatar cannot be loaded.
     */
    private inner class ProfileImageCallback : ImageLoadListener {
        override fun onError(error: Exception?) {
            // If the fragment is detached by the time the load fails, the avatar is left as is.
            val context = context ?: return
            binding.userAvatar.setImageDrawable(
                ColorDrawable(ContextCompat.getColor(context, R.color.n100))
            )
        }
    }
}
