/*
 * Shows a paged list of a profile's orders under a toolbar whose title and optional info text come
 * from a widget passed in the arguments. onCreateView builds the binding only once, then sets up
 * the toolbar and list and has the view model restore the profile from the arguments. Observers
 * are registered on every call. Order state switches between the progress bar and the list.
 * Tapping an order opens its details with that order and the current profile, and the adapter's
 * load-more callback asks the view model for the next page.
 */
package com.evrinex.evrinex.core.orders.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import orderhistory.OrderHistoryAdapter
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.ui.binding.FragmentOrderHistoryBinding
import app.profile.InfoBottomSheetDialog
import orders.OrderListItem
import menu.NavigationRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import app.util.addDivider
import app.util.dpToPx
import app.util.observeFragment
import app.util.setOnSafeClick
import app.orders.history.OrderHistoryViewModel

class OrderHistoryFragment : BaseScreen(R.layout.fragment_order_history) {

    private val navigation: NavigationRouter by inject()
    /**
     * This is null when the parent manager holds no fragment with that id. The null value is still
     * passed to navigateTo.
     */
    private val navController: NavController? by lazy {
        parentFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
            ?.findNavController()
    }
    private val profileManager: CurrentProfileManager by inject()

    // The typed getParcelable overload is only available from API 33 on
    @Suppress("DEPRECATION")
    private val widget: Widget.OrderHistoryWidget? by lazy {
        // With no arguments, or a value of another type, the widget is null, so the title is null
        // and the info icon stays hidden.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("widget_extra", Widget.OrderHistoryWidget::class.java)
            } else {
                args.getParcelable<Parcelable>("widget_extra") as? Widget.OrderHistoryWidget
            }
        }
    }
    private val adapter by lazy {
        // The profile is read from profileState when the order is tapped, not when the adapter is
        // built.
        OrderHistoryAdapter(
            onItemClick = { order ->
                navigation.navigateTo(
                    id = R.id.action_open_fragmentOrderDetails,
                    navController = navController,
                    args = bundleOf(
                        "order_extra" to order,
                        "profile_extra" to viewModel.profileState.value
                    )
                )
            },
            onLoadMore = { viewModel.loadNextPage() }
        )
    }
    private lateinit var binding: FragmentOrderHistoryBinding
    private val viewModel by viewModel<OrderHistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On view recreation the same binding and views are returned, so setup and restoreProfile
        // run only the first time, while observing runs on every call.
        if (!::binding.isInitialized) {
            binding = FragmentOrderHistoryBinding.inflate(inflater, container, false)
            setupToolbar()
            setupRecyclerView()
            viewModel.restoreProfile(arguments)
        }
        observeViewModel()
        return binding.root
    }

    private fun setupToolbar() {
        (requireActivity() as? AppCompatActivity)?.let { activity ->
            binding.toolbar.setupToolbar(activity)
        }
        binding.apply {
            titleText.text = widget?.title
            infoIcon.isGone = widget?.descriptionHtml.isNullOrBlank()
            infoIcon.setOnSafeClick {
                showDescriptionDialog()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.rvOrders.apply {
            adapter = this@OrderHistoryFragment.adapter
            // 16 dp converted to pixels is used for both divider arguments.
            val divider = 16.dpToPx()
            addDivider(divider, divider)
        }
    }

    private fun observeViewModel() {
        viewModel.profileState.observeFragment(this, ::bindProfileName)
        viewModel.ordersState.observeFragment(this, ::handleOrderHistoryState)
    }

    private fun handleOrderHistoryState(state: LoadableState<List<OrderListItem>>) {
        // Loading hides the list. In the other states the list's visibility is set by showOrders
        // from whether the data is empty.
        when (state) {
            is LoadableState.Loading -> {
                binding.progress.isVisible = true
                binding.rvOrders.isVisible = false
            }

            is LoadableState.Loaded -> {
                binding.progress.isVisible = false
                showOrders(state.data)
            }

            is LoadableState.Error -> {
                binding.progress.isVisible = false
                showErrorToast(state.message)
                // An error carries no orders, so the list shows empty and is hidden.
                showOrders(emptyList())
            }
        }
    }

    private fun bindProfileName(profile: Profile?) {
        // The subtitle shows only when the profile's id differs from the current user's and its
        // name is not blank. Viewing your own orders, or two null ids, hides it.
        binding.subtitleText.visibility = if (
            profileManager.getCurrentUser()?.id != profile?.id &&
            !profile?.fullName.isNullOrBlank()
        )
            View.VISIBLE
        else
            View.GONE
        // The text is set even when the subtitle is hidden.
        binding.subtitleText.text = profile?.fullName
    }

    private fun showDescriptionDialog() {
        InfoBottomSheetDialog().apply {
            // The description may be null here if the widget has none.
            arguments = bundleOf("description_html_extra" to widget?.descriptionHtml)
        }.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    private fun showOrders(orders: List<OrderListItem>) {
        // Each item is copied, so the adapter gets new instances rather than the ones held in the
        // state. An empty list leaves the list view hidden.
        adapter.submitList(orders.map { it.copy() })
        binding.rvOrders.isVisible = orders.isNotEmpty()
    }

}
