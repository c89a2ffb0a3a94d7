/*
 * Builds a menu screen. On view creation it colours the toolbar and container from parameters,
 * falling back to theme colours, and loads the header logo. It also attaches a long-lived list
 * adapter and refreshes the company switch view model. Menu rows arrive through the logout view
 * model's navigation state and are submitted to the adapter. Taps come back through
 * menuItemHandler and go, by item type, to the navigation router, the help provider or logout. A
 * finished logout reinitialises the application and restarts at InitialActivity.
 */
package com.evrinex.evrinex.core.navigation.sidebar

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.observeFragment
import app.ui.binding.FragmentMenuMoreBinding
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import app.BaseApplication
import logout.LogoutViewModel
import app.util.callback.IntercomProvider
import app.companies.CompanySwitchViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mediapicker.BaseScreen
import menu.NavigationMenuItem
import menu.MenuLoadResult
import menu.NavigationRouter
import app.navigation.NavigationMenuAdapter

/**
 * Main menu screen for navigation.
 * Handles navigation menu display and user actions.
 */
class FragmentMenuMore : BaseScreen(R.layout.layout_fragment_more) {

    private val navigator by inject<NavigationRouter>()
    private val intercomProvider by inject<IntercomProvider>()

    /**
     * Null when there are no parameters or no logo value, and loadImage then receives that null
     * unchanged.
     */
    private val headerLogoUrl: String? by lazy {
        parameters?.menuHeaderLogo?.value
    }

    /**
     * Both colours are lazy and call requireContext, so they are first read in onViewCreated, once
     * the fragment is attached.
     */
    private val menuBackgroundColor: Int by lazy { resolveMenuBackgroundColor() }
    private val headerBackgroundColor: Int by lazy { resolveHeaderBackgroundColor() }
    private val logoutViewModel: LogoutViewModel by viewModel()
    private val companySwitchViewModel: CompanySwitchViewModel by viewModel()
    private lateinit var binding: FragmentMenuMoreBinding

    /**
     * Resolved once and then cached, so later taps reuse the same controller or the same null.
     */
    private val navController: NavController? by lazy { findNavController() }

    private val menuItemHandler: (NavigationMenuItem) -> Unit = { menuItem ->
        handleMenuItem(menuItem)
    }

    /**
     * Created with the fragment rather than the view, so its current list outlives view recreation
     * and is reattached to each new RecyclerView.
     */
    private val menuAdapter = NavigationMenuAdapter(menuItemHandler)

    // Bind the top navigation menu data
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMenuMoreBinding.bind(view)

        // Runs on every view creation, including after returning from the back stack.
        companySwitchViewModel.refresh()

        with(binding) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)

            toolbar.setBackgroundColor(headerBackgroundColor)

            menuContainer.setBackgroundColor(menuBackgroundColor)

            val logo = headerLogoUrl
            loadImage(logo, ivLogo, ivLogo.layoutParams.width, ivLogo.layoutParams.height, false)


            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                itemAnimator = null
                adapter = menuAdapter
            }
        }

        // Null events are skipped. A loaded event replaces the whole adapter list, and an error
        // only shows a toast.
        logoutViewModel.navigationState.observeFragment(this) { menuEvent ->
            menuEvent?.let { handleMenuEvent(it) }
        }

        // Every emission triggers logout handling; the emitted value is never read.
        logoutViewModel.logoutState.observeFragment(this) {
            handleLogout()
        }
    }

    /**
     * Searches the activity's fragment manager for the container with this id, not this fragment's
     * parent. Returns null when that container holds no fragment.
     */
    private fun findNavController(): NavController? {
        return requireActivity().supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
            ?.let { it.findNavController() }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
     * other text, so only a missing value falls back to the default.
     */
    private fun resolveMenuBackgroundColor(): Int {
        return parameters?.menuBackgroundColor?.value
            ?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(requireContext(), R.color.design_default_color_primary)
    }

    private fun resolveHeaderBackgroundColor(): Int {
        return parameters?.menuHeaderBackgroundColor?.value
            ?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private fun handleMenuItem(menuItem: NavigationMenuItem) {
        when (menuItem) {
            is NavigationMenuItem.HelpCenterMenuItem -> showHelpCenter(menuItem)
            is NavigationMenuItem.SwitchCompanyMenuItem -> navigateToMenuItem(menuItem)
            is NavigationMenuItem.CommonMenuItem -> {
                // Set right before each common-item navigation, so the router is given this
                // fragment's child fragment manager.
                navigator.setFragmentManager(childFragmentManager)
                navigator.navigateToMenuItem(menuItem, navController)
            }

            is NavigationMenuItem.LogoutMenuItem -> logoutViewModel.logout()
            // Dividers and the More entry itself open nothing.
            else -> Unit
        }
    }

    private fun handleMenuEvent(event: MenuLoadResult) {
        when (event) {
            is MenuLoadResult.MenuItemsLoaded -> menuAdapter.submitList(event.items)
            is MenuLoadResult.MenuError -> showErrorToast(event.message)
        }
    }

    /**
     * Application setup is re-run only when the application is a BaseApplication. finishAffinity
     * then closes this activity and those below it with the same affinity, so Back cannot return
     * to them.
     */
    private fun handleLogout() {
        (activity?.application as? BaseApplication)?.onInit()
        startActivity(Intent(requireContext(), InitialActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun navigateToMenuItem(menuItem: NavigationMenuItem.SwitchCompanyMenuItem) {
        navigator.navigateToMenuItem(menuItem, navController)
    }

    /**
     * The item itself is ignored, so every help center entry opens the same provider view.
     */
    private fun showHelpCenter(menuItem: NavigationMenuItem.HelpCenterMenuItem) {
        intercomProvider.show()
    }

}
