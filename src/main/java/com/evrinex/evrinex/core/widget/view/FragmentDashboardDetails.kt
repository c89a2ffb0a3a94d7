/*
 * Shows one dashboard widget as a swipeable pager of its dashboard items, with a toolbar header,
 * an optional profile name, an info button and a dot indicator. The widget, the starting item and
 * the profile are read lazily from the fragment arguments, and the starting page is found by
 * matching the item id. onCreateView builds the header, then the pager, then the indicator. The
 * indicator follows the pager through a scroll callback and is re-synced in onResume.
 */
package com.evrinex.evrinex.core.widget.view

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.DashboardPagerAdapter
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import app.profile.InfoBottomSheetDialog
import app.ui.binding.FragmentDashboardBinding
import app.util.DrawableUtils
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import org.koin.android.ext.android.inject

class FragmentDashboardDetails : BaseScreen(R.layout.fragment_dashboard) {

    private lateinit var binding: FragmentDashboardBinding
    private val currentProfileManager: CurrentProfileManager by inject()

    private val configuration: Configuration? by lazy {
        configurationsManager.configuration
    }

    /**
     * Resolved on first use through requireContext, so it must only be read while the fragment is
     * attached; both indicator dot delegates use it.
     */
    private val secondaryColor: Int by lazy {
        configuration?.config?.parameters?.colorSecondary.parseColorParameter(requireContext(),
            R.color.brand_secondary)
    }

    private val dashboardWidget: Widget.DashboardWidget? by lazy {
        arguments?.run {
            // On API 33 and above the typed getParcelable is used; older versions cast with as?,
            // so a value of another type gives null instead of throwing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    "widget_extra",
                    Widget.DashboardWidget::class.java)
            } else {
                @Suppress("DEPRECATION") getParcelable("widget_extra") as? Widget.DashboardWidget
            }
        }
    }

    private val dashboardItems: List<DashboardItem> by lazy {
        // A missing widget or missing data gives an empty list, so the indicator is hidden and the
        // position search yields -1.
        dashboardWidget?.data?.dashboardItems ?: emptyList()
    }

    private val profile: Profile? by lazy {
        val extraProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelable("profile_extra", Profile::class.java)
        else
            @Suppress("DEPRECATION") arguments?.getParcelable("profile_extra") as? Profile

        // Falls back to the signed-in user when no profile was passed in the arguments.
        extraProfile ?: currentProfileManager.getCurrentUser()
    }

    private val dashboardItem: DashboardItem? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelable("dashboard_item_extra", DashboardItem::class.java)
            else
                @Suppress("DEPRECATION") getParcelable("dashboard_item_extra") as? DashboardItem
        }
    }

    // Index of the first item matching the requested dashboard item, or -1
    private val selectedPosition: Int by lazy {
        // The position == -1 guard keeps the first match: ids [a, b, b] with requested b give 1,
        // and no match leaves -1.
        var position = -1
        dashboardItems.forEachIndexed { index, dashboardItem ->
            if(position == -1 && dashboardItem.id == this.dashboardItem?.id) {
                position = index
            }
        }
        position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Bound before the setup calls, because each of them reads the binding.
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        setupToolbarAndHeader()
        // Must run before setupIndicator, which takes its dot count from the adapter set here.
        setupPager()
        setupIndicator()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Scrolling keeps the indicator in step through the page callback, so this re-applies the
        // page the pager currently shows when the screen resumes.
        binding.indicator.setCurrentSelectedPosition(binding.pager.currentItem)
    }

    private fun setupToolbarAndHeader(): ImageView {
        val requireActivity = requireActivity()
        val toolbar: Toolbar = binding.toolbar

        if (requireActivity is AppCompatActivity) {
            // The toolbar is configured only when the host is an AppCompatActivity; other hosts
            // leave it as inflated.
            ToolbarUtils.setupToolbar(
                toolbar,
                requireActivity,
                false,
                Color.BLACK,
                Color.WHITE
            )
        }

        binding.title.text = dashboardWidget?.title

        binding.profileName.apply {
            val isProfileBlank = profile?.fullName.isNullOrBlank()
            // The name is shown only for another person's nonblank profile, so viewing your own
            // dashboard hides it; two null ids also count as the same user.
            val isSameUser = profile?.id == currentProfileManager.getCurrentUser()?.id
            isVisible = !isProfileBlank && isSameUser.not()
            text = profile?.fullName
        }

        val infoButton = binding.infoButton
        // Hidden when the widget has no description or a blank one, so a tap can never open an
        // empty dialog.
        infoButton.isVisible = dashboardWidget?.descriptionHtml.isNullOrBlank().not()
        infoButton.setOnSafeClick {
            showDescriptionDialog()
        }

        return infoButton
    }

    private fun setupPager() {
        val dashboardItems = dashboardItems
        // With no widget, no adapter is attached and the pager stays empty.
        dashboardWidget?.let {
            val adapter = DashboardPagerAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                dashboardItems,
                it,
                profile
            )
            binding.pager.apply {
                this.adapter = adapter
                // Keeps one page on each side of the visible one created.
                offscreenPageLimit = 1
                // Jumps to the requested item without a scroll animation.
                setCurrentItem(selectedPosition, false)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        // Passes the fractional offset on so the highlighted dot moves between
                        // positions as the user drags.
                        binding.indicator.onPageScrolled(position, positionOffset)
                    }
                })
            }
        }
    }

    private fun setupIndicator() {
        val dashboardItems = dashboardItems
        binding.indicator.apply {
            // With zero or one item there is nothing to page between, so the dots are hidden.
            isVisible = dashboardItems.size > 1
            setCurrentSelectedPosition(selectedPosition)

            // The same 12 by 24 dp params are shared by the selected and unselected dot views.
            val params = FrameLayout.LayoutParams(DrawableUtils.dpToPx(12), DrawableUtils.dpToPx(24))
            setHighlighterViewDelegate { parent ->
                ImageView(requireContext()).apply {
                    setImageResource(R.drawable.selected_pager_dot)
                    layoutParams = params
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setColorFilter(srcAtopColorFilter(secondaryColor))
                }
            }

            setUnselectedViewDelegate { parent ->
                ImageView(requireContext()).apply {
                    setImageResource(R.drawable.default_pager_dot)
                    layoutParams = params
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Unselected dots use the same tint as the selected one and differ only by 30%
                    // opacity.
                    alpha = 0.3F
                    setColorFilter(srcAtopColorFilter(secondaryColor))
                }
            }
            // Uses 0 when setupPager attached no adapter.
            updateIndicatorCounts(binding.pager.adapter?.itemCount ?: 0)
        }
    }

    private fun showDescriptionDialog() {
        val dialog = InfoBottomSheetDialog()
        // The description goes under "description_html_extra", and the dialog is shown in the
        // child fragment manager with its class's simple name as the tag.
        dialog.arguments = bundleOf("description_html_extra" to dashboardWidget?.descriptionHtml)
        dialog.show(childFragmentManager, dialog::class.java.simpleName)
    }
}
