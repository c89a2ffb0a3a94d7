package com.evrinex.evrinex.core.reports

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.mediapicker.BaseScreen
import app.navigation.report.ReportListAdapter
import app.ui.binding.FragmentMenuReportsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import menu.toMenuItem
import menu.NavigationRouter
import org.koin.android.ext.android.inject

/**
 * Reports menu screen.
 *
 * Lists the custom reports carried by the `reports_extra` argument; when there
 * are none, the embedded [WidgetsFragment] is shown with the `metric` location.
 */
final class FragmentMenuReports : BaseScreen(R.layout.layout_fragment_menu_reports) {
    /** Router used to navigate to a selected report's screen. */
    private val navigator by inject<NavigationRouter>()

    /**
     * NavController resolved from the activity's `evrinex_navigation_parent`
     * fragment, or `null` when that fragment is absent.
     */
    private val navController by lazy { resolveNavController() }

    /** List adapter for the custom reports; tapping a row opens the report. */
    private val adapter by lazy { createAdapter() }

    /** View binding for fragment's layout. Assigned in [onViewCreated]. */
    private lateinit
    var binding: FragmentMenuReportsBinding

    /** Header/children payload carried by the `reports_extra` argument, when present. */
    private val reportsItem: NavigationItem.ReportsItem? by lazy { getReportsArgument() }
    private var toolbarVisible: Boolean = true

    /**
     * Binds the header and the empty-state message, then shows the list of
     * reports if available, otherwise the widgets.
     */
    private fun showReports() {
        bindHeader()
        // The message is bound up front whatever the outcome; its container only becomes visible
        // once the widgets child reports an empty result.
        binding.messageView.setTranslated(R.string.label_no_reports_available, -1)
        // A missing payload, null children and an empty list all count as "no reports" and fall
        // through to the widgets.
        val hasReports = reportsItem?.children.isNullOrEmpty().not()
        if (hasReports) {
            showReportList()
        } else {
            showWidgets()
        }
    }

    private fun resolveNavController() = requireActivity()
        .supportFragmentManager
        .findFragmentById(R.id.evrinex_navigation_parent)
        ?.findNavController()

    /**
     * Consumes the widgets-loaded result and updates container visibility
     * accordingly.
     *
     * @param requestKey Fragment result request key published by the widgets child.
     * @param bundle Result payload containing the `widgets_is_empty_extra` flag.
     */
    private fun handleWidgetsResult(requestKey: String, bundle: Bundle) {
        // A missing flag defaults to true, so a result without the key is treated as empty and
        // shows the empty state.
        val isEmpty = bundle.getBoolean("widgets_is_empty_extra", true)
        binding.fragmentContainerWidgets.visibility = if (isEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.emptyStateContainer.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Creates the list adapter for the reports screen.
     *
     * @return [ReportListAdapter] that opens the tapped report.
     */
    private fun createAdapter(): ReportListAdapter = ReportListAdapter { report ->
        openReport(report)
    }

    private fun openReport(report: NavigationItem.CustomReport) {
        // navController is null when the parent navigation fragment is missing, and that null is
        // passed through as is.
        navigator.navigateToMenuItem(
            menuItem = report.toMenuItem(arrowUpEnabled = true),
            navController = navController,
        )
    }

    /**
     * Reads the `reports_extra` payload from the fragment arguments, handling
     * API-specific parceling (API 33+ uses the strongly typed overload).
     *
     * @return ReportsItem argument or `null` when unavailable or of another type.
     */
    private fun getReportsArgument(): NavigationItem.ReportsItem? {
        val arguments = this.arguments ?: return null

        // On API 33+ the typed overload returns null for a value of another class; below it, the
        // safe cast does the same instead of throwing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(
                "reports_extra",
                NavigationItem.ReportsItem::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable?>("reports_extra") as? NavigationItem.ReportsItem
        }
    }

    /**
     * Mounts the report list and hands it the report children for the adapter.
     */
    private fun showReportList() {
        binding.reportsList.visibility = View.VISIBLE
        binding.reportsList.adapter = adapter

        // The report list was already checked as non-empty, but orEmpty keeps this from passing
        // null if it is called another way.
        adapter.submitList(reportsItem?.children.orEmpty())
    }

    /**
     * Binds the header title from [reportsItem] and wires the search icon.
     */
    private fun bindHeader() {
        with(binding) {
            titleView.text = reportsItem?.title

            searchIcon.setOnSafeClick(::onSearchClicked)
        }
    }

    /**
     * Search-icon click handler.
     */
    private fun onSearchClicked(v: View) {
        openGlobalSearch()
    }

    /**
     * Mounts the embedded [WidgetsFragment] inside the configured container.
     *
     * Invoked only when the screen has no report children — i.e. either the
     * caller passed no reports payload or the payload's children list is empty.
     */
    private fun showWidgets() {
        binding.fragmentContainerWidgets.visibility = View.VISIBLE
        with(childFragmentManager.beginTransaction()) {
            replace(
                R.id.fragmentContainerWidgets,
                WidgetsFragment::class.java,
                bundleOf("widget_location_extra" to "metric"),
                null,
            )
            commit()
        }
    }

    /**
     * toolbarVisible is never changed in this class, so screen logging stays on.
     */
    override val isScreenLogEnabled: Boolean
        get() = this.toolbarVisible

    /** @see [Fragment.onCreate] */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before showWidgets adds the child, so no result from it is
        // missed. With this fragment as lifecycle owner, results arrive only while it is started,
        // after binding is assigned.
        childFragmentManager.setFragmentResultListener(
            "widgets_fragment_result_key",
            this,
        ) { requestKey: String, bundle: Bundle ->
            handleWidgetsResult(requestKey, bundle)
        }
    }

    /** @see [Fragment.onViewCreated] */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before showReports, which reads binding throughout; reading it earlier throws
        // because it is lateinit.
        this.binding = FragmentMenuReportsBinding.bind(view)

        showReports()
    }
}
