/*
 * Shows a custom report screen built from a report item and slug read out of the fragment
 * arguments. The view model loads the report's tabs by page id or by slug, and the screen then
 * shows either a tabbed pager or a single widgets child fragment. A shimmer shows while loading.
 * The widgets child sends back a fragment result saying whether it has content, which switches
 * between the widgets container and the empty state. Screen-view logging is enabled only after a
 * tabs state has been handled, and uses the report title plus the selected tab name.
 */
package com.evrinex.evrinex.core.reports

import reports.ui.ReportTabsAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.report.model.ReportTab
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import app.ui.binding.MenuReportBinding
import app.ui.listeners.DefaultTabSelectedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.observeFragment
import app.util.setOnSafeClick
import app.util.setShimmerActive

class FragmentMenuReport :
    BaseScreen(R.layout.layout_fragment_menu_report) {

    private val viewModel: ReportTabsViewModel by viewModel()

    private lateinit var binding: MenuReportBinding

    private var title: String? = null
    /**
     * Backs isScreenLogEnabled; it turns true once the first tabs or error state has been handled.
     */
    private var loaded = false
    /**
     * Set once a screen view has actually been logged with a title, so later state deliveries
     * don't log again.
     */
    private var titleApplied  = false

    private var selectedTab: ReportTab? = null

    private var tabSelectedListener: DefaultTabSelectedListener? = null

    private val configuration: Configuration? by lazy {
        configurationsManager.configuration
    }

    /**
     * Lazy because it needs a context; toColorInt throws on a color string it cannot parse, and a
     * missing configured color falls back to the brand resource.
     */
    private val accentColor: Int by lazy {
        configuration?.config?.parameters?.colorSecondary?.value
            ?.toColorInt()
            ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private val customReport: NavigationItem.CustomReport? by lazy {
        arguments?.let {
            // From API 33 the typed getParcelable is used; older versions use the untyped call
            // plus a safe cast, so a parcelable of another type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("custom_report_extra", NavigationItem.CustomReport::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("custom_report_extra") as? NavigationItem.CustomReport
            }
        }
    }

    private val location: String? by lazy {
        customReport?.data?.location
    }
    private val description: String? by lazy {
        customReport?.data?.description
    }
    private val reportsPageId: String? by lazy {
        customReport?.data?.reportsPageId
    }

    private val slug: String? by lazy {
        arguments?.getString("custom_report_slug_extra")
    }

    override val isScreenLogEnabled: Boolean
        get() = loaded

    /**
     * Ignores the passed screenName and logs under the report title; while title is null nothing
     * is logged and titleApplied stays false, so the next state retries.
     */
    override fun logScreenView(screenName: String?) {
        title?.let { title ->
            super.logScreenView(title)
            titleApplied = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so it outlives view recreation; a result without the flag counts
        // as empty, and any result ends the shimmer.
        childFragmentManager.setFragmentResultListener(
            "widgets_fragment_result_key",
            this
        ) { _, bundle ->
            val isEmpty = bundle.getBoolean(
                "widgets_is_empty_extra",
                true
            )

            updateVisibility(false, isEmpty)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so inflation, toolbar setup and the tab load
        // run once, while the observer below is attached on every call.
        if (!::binding.isInitialized) {
            binding = MenuReportBinding.inflate(inflater, container, false)

            // Arguments may be null, hence the extra false fallback.
            val arrowUpEnabled = arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false

            title = customReport?.title

            binding.apply {
                val screen = requireActivity() as HomeScreen
                if (arrowUpEnabled) {
                    ToolbarUtils.setupToolbar(
                        toolbar,
                        screen,
                        false,
                        accentColor,
                        Color.WHITE
                    )
                }

                navigationTitle.text = title

                searchIcon.setOnSafeClick {
                    openGlobalSearch()
                }

                emptyStateLabel.setTranslated(R.string.label_no_reports_available, -1)

                // Initial layout: shimmer running, widgets container and empty state hidden.
                updateVisibility(true, false)
            }

            // Load by page id first, falling back to the slug
            reportsPageId?.let {
                // With neither a page id nor a slug, onCreateView returns null, so no view is
                // shown and no observer is attached.
                viewModel.loadTabsById(it)
            } ?: viewModel.loadTabsBySlug(slug ?: return null)
        }
        observeFragment(viewModel.getTabs(), this) { state ->
            when (state) {
                is ReportTabsState.TabsReceived -> {
                    // Tabs are shown only for two or more report tabs; with one or zero, the
                    // widgets fragment is embedded directly.
                    val tabs = state.tabs.reportTabs.size > 1
                    binding.apply {
                        // A title from the arguments takes priority; the loaded title fills in
                        // only when none was given.
                        this@FragmentMenuReport.title = this@FragmentMenuReport.title ?: state.tabs.title
                        navigationTitle.text = this@FragmentMenuReport.title

                        tvDescription.text = this@FragmentMenuReport.description
                        tvDescription.visibility = if (!this@FragmentMenuReport.description.isNullOrBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        this.tabs.visibility = if (tabs) View.VISIBLE else View.GONE
                        fragmentContainerWidgets.visibility = if (tabs) View.GONE else View.VISIBLE
                        shimmerViewContainer.visibility = View.GONE

                        if (tabs) {
                            val adapter = ReportTabsAdapter(
                                childFragmentManager,
                                viewLifecycleOwner.lifecycle,
                                state.tabs.reportTabs
                            )
                            viewpager.visibility = View.VISIBLE

                            viewpager.adapter = adapter
                            // Keeps the pager from restoring saved state into the freshly built
                            // adapter.
                            viewpager.isSaveEnabled = false

                            this.tabs.setTabTextColors(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.secondary_text_color
                                ),
                                accentColor
                            )
                            this.tabs.setSelectedTabIndicatorColor(accentColor)

                            // Removes the listener from an earlier delivery so listeners don't
                            // pile up when the state arrives again.
                            tabSelectedListener?.let { this.tabs.removeOnTabSelectedListener(it) }
                            tabSelectedListener = object : DefaultTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab) {
                                    // selectedTab is set before logging so createScreenBundle can
                                    // add the tab name; selecting position 2 picks reportTabs[2].
                                    selectedTab = state.tabs.reportTabs[tab.position]
                                    logScreenView()
                                }
                            }.also { this.tabs.addOnTabSelectedListener(it) }

                            // For example, four tabs make the strip scrollable, while two or three
                            // keep the layout's default mode.
                            if (state.tabs.reportTabs.size > 3) {
                                this.tabs.tabMode = TabLayout.MODE_SCROLLABLE
                            }

                            TabLayoutMediator(this.tabs, viewpager) { tab, position ->
                                tab.text = state.tabs.reportTabs[position].title
                            }.attach()
                        } else {
                            // An argument location takes priority over the first tab's location;
                            // with zero tabs, firstOrNull yields null and the widgets fragment
                            // gets a null location.
                            showWidgets(
                                location ?: state.tabs.reportTabs.firstOrNull()?.location
                            )
                        }
                    }
                }

                is ReportTabsState.Error -> {
                    // An error only stops the shimmer; the containers keep their current
                    // visibility.
                    binding.shimmerViewContainer.setShimmerActive(false)
                    showErrorToast(state.message)
                }
            }

            // Runs for both success and error, so logging is enabled either way.
            setLoaded(true)

            if (!titleApplied) {
                logScreenView()
            }
        }

        return binding.root
    }

    protected open fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    /**
     * The tab name is added only after a tab has been selected; before that the base bundle is
     * returned unchanged.
     */
    override fun createScreenBundle(screenName: String?): Bundle {
        return super.createScreenBundle(screenName).also {
            selectedTab?.title?.let { tabName ->
                it.putString(InteractionParam.TAB_NAME.toAnalyticsParam(), tabName)
            }
        }
    }

    /**
     * (true, false) shows only the shimmer, (false, true) shows the empty state, and (false,
     * false) shows the widgets container.
     */
    private fun updateVisibility(
        shimmer: Boolean,
        isEmptyState: Boolean
    ) {
        binding.apply {
            fragmentContainerWidgets.visibility =
                if (!shimmer && !isEmptyState) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            shimmerViewContainer.setShimmerActive(shimmer)

            emptyStateContainer.visibility =
                if (isEmptyState) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * replace swaps out any earlier widgets fragment in the container rather than stacking another
     * one.
     */
    private fun showWidgets(location: String?) {
        childFragmentManager.commit {
            replace<WidgetsFragment>(R.id.fragmentContainerWidgets, args = bundleOf("widget_location_extra" to location))
        }
    }
}
