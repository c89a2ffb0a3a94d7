/*
 * Hosts the app's bottom navigation bar next to a nested navigation host, and sends menu taps,
 * back presses and launch-intent extras to screens. On create it inflates the layout, requests
 * notification permission, starts a profile sync, and observes two view-model streams: menu load
 * results build or refresh the bar, and single menu items are opened through the adapter's
 * selection. Every navigation goes through the injected NavigationRouter, whose history the back
 * callback uses to re-select the previous tab. Intent extras are mapped to a screen in
 * resolveScreenName. Once the bar has been laid out, an insets animation callback is attached to
 * the root view.
 */
package com.evrinex.evrinex.core.home.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.GamifiedActivity
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.DefaultScreenName
import com.evrinex.data.torvefen.md5
import app.BaseApplication
import app.ui.binding.HomeBinding
import insets.BottomBarInsetsCallback
import menu.NavigationMenuItem
import menu.MenuLoadResult
import menu.NavigationRouter
import menu.NavigationViewModel
import navigation.getActiveScreenName
import navigation.indexOfMenuItem
import navigation.indexOfSelectedItem
import app.navigation.NavigationMenuAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import app.startup.AppStartupViewModel
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.parseColorParameter

class HomeScreen : GamifiedActivity() {

    private lateinit var binding: HomeBinding
    private val viewModel: AppStartupViewModel by viewModel()
    /**
     * Shared by the click lambda, the back callback and every navigation path, so its history
     * reflects taps and intent-driven opens alike.
     */
    private val menuController: NavigationRouter by inject()

    /**
     * Resolved on first use and then cached, so the first access must come after setContentView
     * has placed the host fragment; a null found then is kept.
     */
    private val navController: NavController? by lazy {
        supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)?.findNavController()
    }

    /**
     * Declared above the adapter because property initializers run in order, and the adapter
     * captures this lambda at construction. The fragment manager is handed to the router again on
     * each tap before navigating.
     */
    private val onMenuItemClick: (NavigationMenuItem) -> Unit = { item ->
        menuController.setFragmentManager(supportFragmentManager)
        menuController.navigateToMenuItem(
            menuItem = item,
            navController = navController,
            isFirst = true
        )
    }

    private val navigationViewModel: NavigationViewModel by viewModel()

    private val adapter = NavigationMenuAdapter(onMenuItemClick)

    /**
     * Returns the configured companyId only when the configuration, its config and a non-empty
     * companyId all exist; otherwise it returns the empty value.
     */
    private val compId: String
        get() {
            val isSuffix = ""
            if (configurationsManager.configuration != null &&
                configurationsManager.configuration?.config != null &&
                !configurationsManager.configuration?.config?.companyId.isNullOrEmpty()
            ) {
                return configurationsManager.configuration?.config?.companyId ?: isSuffix
            }
            return isSuffix
        }

    /**
     * Returns the current user's id as text, or the empty value when no user is set.
     */
    private val currentUserId: String
        get() {
            val isSuffix = ""
            if (userDataManager.currentUser != null) {
                return userDataManager.currentUser!!.id.toString()
            }
            return isSuffix
        }

    /**
     * Parsed once on first use; a missing or unparsable menuBackgroundColor falls back to the
     * default primary color resource.
     */
    private val navBarColor: Int by lazy {
        val configuration = configurationsManager.configuration
        configuration?.config?.parameters?.menuBackgroundColor.parseColorParameter(
            context = this,
            defaultColorRes = R.color.design_default_color_primary,
        )
    }

    init {
        // The callback is registered enabled, so it handles every back press. It
        // follows the menu history back and closes the screen when the nested host has nothing
        // left to pop.
        onBackPressedDispatcher.addCallback(this, true) {
            val navHost = supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
            // Read before popBackStack, so the finish decision uses the count from before the pop.
            // With one entry the router pops and the last history item is re-selected; with zero,
            // or no host, the activity finishes.
            val child = navHost?.childFragmentManager?.backStackEntryCount ?: 0

            val navController = navHost?.findNavController()
            menuController.popBackStack(navController)

            if (child > 0 && menuController.history.isNotEmpty())
                adapter.selectByUuid(menuController.history.last())
            if(child == 0){
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).onSessionExpired()

        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestNotificationPermission()
        navigationViewModel.navigateBack()
        viewModel.syncUserProfile()

        navigator.setBottomNavigationVisible(false)

        // Null states are ignored; each non-null MenuLoadResult goes to handleState.
        observeActivity(navigationViewModel.navigationEvents, this) { state -> state?.let { handleState(it) } }

        observeActivity(navigationViewModel.menuItems, this) {
            it?.let { openMenuItem(it) }
        }

        // A notification event triggers a reload of the menu, which arrives again through
        // navigationEvents.
        observeSingleActivity(viewModel.notificationHelper, this) {
            navigationViewModel.refreshNavigation()
        }

        // The base URL key is the MD5 of the company id followed by the user id, and is set only
        // when both are non-empty.
        if (compId.isNotEmpty() && currentUserId.isNotEmpty()) {
            val base = (compId + currentUserId).md5()
            (application as? BaseApplication)?.setBaseUrl(base)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            // Replacing the stored intent makes later reads of intent, such as the bundle in
            // openMenuItemNow, see the new extras.
            setIntent(intent)
            handleIntentNavigation(intent)
        }
    }


    /**
     * An empty adapter means this is the first load, which builds the bar and opens a screen;
     * later loads only refresh the items and keep the current selection.
     */
    private fun handleState(state: MenuLoadResult) = when (state) {
        is MenuLoadResult.MenuItemsLoaded -> {
            val selectedIndex: Int

            if (adapter.currentList.isEmpty()) {
                val menuList = state.items
                // The list must contain a selected item; first throws when none is.
                val activeScreen = menuList.first {
                    it.isSelected
                }

                val hasTitleEnabledItem = menuList.isNotEmpty() && menuList.any { !it.isTitleEnabled }
                // Expanded is true only when every item has its title enabled, which includes an
                // empty list. Three items with one isTitleEnabled false give expanded false.
                adapter.expanded = !hasTitleEnabledItem
                val itemCount = menuList.size
                // Spreads the items evenly across the bar's width
                val lm = object : LinearLayoutManager(this@HomeScreen, RecyclerView.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                        // Sets each child's width as a side effect and accepts the params. Integer
                        // division drops the remainder: a 1080 px bar with 4 items gives 270 px
                        // each, while 1000 px with 3 items gives 333 px and leaves 1 px unused.
                        lp.width = width / itemCount
                        return true
                    }
                }
                binding.bottomBar.apply {
                    layoutManager = lm
                    itemAnimator = null
                    adapter = this@HomeScreen.adapter
                }
                adapter.submitList(menuList)

                // Set up insets handling once the bottom bar has been laid out
                binding.bottomBar.post {
                    // Posting defers this until the bar has gone through a layout pass.
                    setupInsetsDeferred()
                }

                // The active (selected) screen is opened when no screen was requested, and once
                // after a session timeout; the timeout flag is cleared so later loads skip this.
                if (BaseApplication.isTimedOut() || intent.extras == null || intent.extras!!.isEmpty) {
                    menuController.navigateToMenuItem(
                        menuItem = activeScreen,
                        navController = navController
                    )
                    BaseApplication.setTimedOut(false)
                }
                // Both blocks can run in one load: after a timeout with extras present, the active
                // screen is opened first and the requested one after it. A screen name that
                // matches a menu entry is opened by selecting its tab; otherwise
                // handleIntentNavigation decides.
                if(intent.extras != null && !intent.extras?.isEmpty!!){
                    val name = resolveScreenName(intent)
                    if(name != null){
                        val menuItem = menuList.firstOrNull { it.screenName == name }
                        if(menuItem != null) {
                            openMenuItem(menuItem)
                        } else {
                            handleIntentNavigation(intent)
                        }
                    } else {
                        handleIntentNavigation(intent)
                    }
                }
            } else {
                // The previously selected position is carried over by index, not by identity: if
                // item 2 was selected, item 2 of the new list becomes selected even when the items
                // were reordered.
                selectedIndex = adapter.currentList.indexOfSelectedItem()
                val items = state.items.toMutableList()
                // Expand the adapter only when no item has its title disabled
                val hasTitleEnabledItem = items.isNotEmpty() && items.any { !it.isTitleEnabled }
                adapter.expanded = !hasTitleEnabledItem

                items.forEachIndexed { index, item ->
                    items[index] = item.copyWithSelection(
                        isSelected = selectedIndex == index,
                        titleEnabled = adapter.expanded
                    )
                }
                adapter.submitList(items)
            }

            // Keep nav bar color consistent
            window.navigationBarColor = navBarColor
        }

        is MenuLoadResult.MenuError -> showError(state.message)
    }

    private fun setupInsetsDeferred() {
        setupInsets()
    }

    /**
     * Selection happens first, and navigation runs in the adapter's callback once position idx is
     * selected.
     */
    private fun openMenuItem(item: NavigationMenuItem) {
        val list = adapter.currentList
        val idx =list.indexOfMenuItem(item)
        adapter.selectPosition(idx) {
            openMenuItemNow(item)
        }
    }

    /** Shared logic to open a menu item */
    private fun openMenuItemNow(item: NavigationMenuItem) {
        // Passes the current intent's extras along, so data from a launch or onNewIntent reaches
        // the opened screen.
        menuController.navigateToMenuItem(
            menuItem = item,
            navController = navController,
            bundle = intent?.extras
        )
    }

    /** Opens the screen requested by the intent extras, falling back to the active menu screen */
    private fun handleIntentNavigation(intent: Intent) {
        // Checks run in order: a named screen, then the report extra, then the adapter's active
        // screen as a fallback.
        val screenName = resolveScreenName(intent)

        if (screenName != null) {
            navigationViewModel.openScreen(screenName)
            return
        }

        if (intent.hasExtra("report_page_trigger_extra")) {
            menuController.navigateTo(
                id = R.id.action_open_fragmentMenuReport,
                navController = navController,
                args = intent.extras
            )
            return
        }

        val activeScreen = adapter.currentList.getActiveScreenName()
        navigationViewModel.openScreen(activeScreen)
    }

    private fun resolveScreenName(intent: Intent): DefaultScreenName? {
        // The first matching key wins, so an intent carrying both help_page_trigger_extra and
        // tasks resolves to FAQ. Three different keys all map to HOME.
        return when {
            intent.hasExtra("help_page_trigger_extra") -> DefaultScreenName.FAQ
            intent.hasExtra("dl_page_trigger_extra") -> DefaultScreenName.DIGITAL_LIBRARY
            intent.hasExtra("profile_settings_trigger") -> DefaultScreenName.PREFERENCES
            intent.hasExtra("contact_us") -> DefaultScreenName.CONTACT_US
            intent.hasExtra("discussions") -> DefaultScreenName.DISCUSSIONS
            intent.hasExtra("communities") -> DefaultScreenName.COMMUNITIES
            intent.hasExtra("leader_boards") -> DefaultScreenName.LEADERBOARDS
            intent.hasExtra("conversations") -> DefaultScreenName.MESSAGES
            intent.hasExtra("tasks") ||
                    intent.hasExtra("task_programs") ||
                    intent.hasExtra("home_page_trigger_extra") -> DefaultScreenName.HOME
            else -> null
        }
    }


    /** Setup bottom bar insets animation */
    private fun setupInsets() {

        val targetView = binding.bottomBar

        val insetsCallback = BottomBarInsetsCallback(targetView)
        // Storing the callback as a tag on the root view keeps a reference to it that can be read
        // back or cleared.
        targetView.rootView.setTag(R.id.tag_insets_callback, insetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(
            targetView.rootView,
            insetsCallback
        )


        val root = binding.root

        // While attached, the callback is cleared once the root detaches; otherwise it is cleared right away.
        if (root.isAttachedToWindow) {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    // The listener removes itself first, so the cleanup runs only once.
                    root.removeOnAttachStateChangeListener(this)
                    // When actually detaching, ensure we don't keep references
                    binding.bottomBar.rootView.setTag(R.id.tag_insets_callback, null)
                    ViewCompat.setWindowInsetsAnimationCallback(binding.bottomBar.rootView, null)
                }
            })
        } else {
            // Not attached: drop the callback immediately
            binding.bottomBar.rootView.setTag(R.id.tag_insets_callback, null)
            ViewCompat.setWindowInsetsAnimationCallback(binding.bottomBar.rootView, null)
        }
    }

    private fun requestNotificationPermission() {
        // The runtime notification permission exists only from Android 13, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            componentHelper.withPermissions(Permission.NotificationPermission).launch()
        }
    }
}
