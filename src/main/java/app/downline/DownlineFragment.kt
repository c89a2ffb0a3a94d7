/*
 * Shows a downline dashboard item as a tinted header (title, count, up to three avatars) above a
 * clickable list of attributes. The widget, dashboard item and profile come lazily from the
 * fragment arguments, and the profile falls back to the current user. On first view creation the
 * fragment binds the views, observes the view model's loading state and asks it for the overview
 * of the widget, profile and item. The loading state then switches between loader, list and empty
 * state. Tapping an attribute or "see all" navigates to the downline users destination with the
 * same arguments, and the attribute tap also passes the attribute.
 */
package app.downline

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.dashboard.DashboardAttributeAdapter
import app.mediapicker.BaseScreen
import app.state.UiState
import app.ui.binding.FragmentDownlineBinding
import app.util.DrawableUtils
import app.util.addDivider
import app.util.formatWithSpaces
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.viewmodel.DashboardWidgetViewModel
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.dashboard.model.DashboardAttribute
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.utils.loadImage
import menu.NavigationRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownlineFragment : BaseScreen(R.layout.fragment_downline) {

    private lateinit var binding: FragmentDownlineBinding

    private val viewModel: DashboardWidgetViewModel by viewModel()
    private val navigator: NavigationRouter by inject()
    /**
     * Finds the NavController of the fragment hosted in evrinex_navigation_parent on the activity;
     * it is null when that fragment is absent and is handed to the navigator as is.
     */
    private val navController by lazy { resolveNavController() }
    private val profileManager: CurrentProfileManager by inject()

    /**
     * These lazy values are first read inside onCreateView through bindViews, and the colour ones
     * call requireContext, so they must not be read before the fragment is attached.
     */
    private val configuration by lazy { loadConfiguration() }
    private val secondaryColor by lazy { resolveSecondaryColor() }
    private val secondary030Color by lazy { resolveSecondary030Color() }
    private val secondary100Color by lazy { resolveSecondary100Color() }
    private val dashboardWidget by lazy { loadDashboardWidget() }
    private val widgetId by lazy { resolveWidgetId() }
    private val dashboardItem by lazy { loadDashboardItem() }
    private val profile by lazy { resolveProfile() }
    private val profileId by lazy { resolveProfileId() }

    private var enabled: Boolean = true

    override val isScreenLogEnabled: Boolean get() = enabled

    private val attributesAdapter = DashboardAttributeAdapter(
        onAttributeClick = { attribute ->
            openUsersForAttribute(attribute)
        }
    )

    /**
     * The incoming screenName is ignored and replaced by "title (id)", for example "Team (5)"; a
     * missing widget gives the literal text "null (null)" through string templates.
     */
    override fun createScreenBundle(screenName: String?) = super.createScreenBundle(
        "${dashboardWidget?.title} (${dashboardWidget?.id})"
    ).apply {
        putString(
            InteractionParam.TAB_NAME.toAnalyticsParam(),
            dashboardItem?.title
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives view recreation, so a second onCreateView returns the same root
        // without rebinding, re-observing or reloading.
        if (!::binding.isInitialized) {
            binding = FragmentDownlineBinding.inflate(inflater, container, false)
            bindViews()
            observeState()
            // Without a dashboard item argument no load is requested.
            dashboardItem?.let { viewModel.loadOverview(widgetId, profileId, it.id) }
        }
        return binding.root
    }

    private fun loadConfiguration() = configurationsManager.configuration

    private fun resolveSecondaryColor(): Int {
        val secondaryColor = configuration?.config?.parameters?.colorSecondary
        // A null or unset configured colour is handed to parseColorParameter together with
        // R.color.brand_secondary as the fallback resource.
        return secondaryColor.parseColorParameter(requireContext(), R.color.brand_secondary)
    }

    /**
     * From API 33 the typed getParcelable is used; on older versions the untyped result is
     * safe-cast, so a value of another type becomes null instead of throwing.
     */
    private fun loadDashboardWidget() = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable("widget_extra", Widget.DashboardWidget::class.java)
        } else
            it.getParcelable<Parcelable?>("widget_extra") as? Widget.DashboardWidget
    }

    /**
     * A missing widget sends id 0 to loadOverview.
     */
    private fun resolveWidgetId(): Long = dashboardWidget?.id ?: 0

    private fun resolveSecondary030Color(): Int {
        val secondary030Color = configuration?.config?.parameters?.colorSecondaryP030
        return secondary030Color.parseColorParameter(requireContext(), R.color.secondary030)
    }

    private fun resolveSecondary100Color(): Int {
        val secondary100Color = configuration?.config?.parameters?.colorSecondaryP100
        return secondary100Color.parseColorParameter(requireContext(), R.color.secondary100)
    }

    private fun loadDashboardItem() = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable("dashboard_item_extra", DashboardItem::class.java)
        } else
            it.getParcelable<Parcelable?>("dashboard_item_extra") as? DashboardItem
    }

    /**
     * The elvis applies to the whole let result, so the current user is used both when there are
     * no arguments and when the arguments lack profile_extra.
     */
    private fun resolveProfile() = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable("profile_extra", Profile::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Parcelable?>("profile_extra") as? Profile
        }
    } ?: profileManager.getCurrentUser()

    /**
     * Null only when neither the arguments nor the profile manager provide a profile.
     */
    private fun resolveProfileId(): Long? = profile?.id

    private fun resolveNavController() =
        requireActivity()
            .supportFragmentManager
            .findFragmentById(R.id.evrinex_navigation_parent)
            ?.findNavController()


    private fun observeState() {
        viewModel.getLoadingState().observeFragment(this) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: UiState<List<DashboardAttribute>>) {
        when (state) {
            is UiState.Error -> {
                // On error only the loader is hidden; the list and the empty state keep their
                // previous visibility.
                binding.loader.visibility = View.GONE
                showErrorToast(state.message)
            }
            is UiState.Loaded -> {
                // An empty list shows the empty container and hides the recycler, but the list is
                // still submitted to the adapter.
                showEmptyState(state.data.isEmpty())
                attributesAdapter.submitList(state.data)
            }
            is UiState.Loading -> binding.loader.visibility = View.VISIBLE
        }
    }

    private fun showEmptyState(show: Boolean) {
        binding.loader.visibility = View.GONE
        binding.rvAttributes.visibility = if (!show) View.VISIBLE else View.GONE
        binding.emptyStateContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openUsersForAttribute(attribute: DashboardAttribute) {
        // The filter event is logged with the current dashboard item before navigating.
        viewModel.logDashboardFilter(attribute, dashboardItem)
        val args = bundleOf(
            "widget_extra" to dashboardWidget,
            "dashboard_item_extra" to dashboardItem,
            "attribute_extra" to attribute,
            "profile_extra" to profile
        )
        navigator.navigateTo(
            id = R.id.action_open_fragmentDownlineUsers,
            navController = navController,
            args = args,
        )
    }

    private fun bindViews() = with(binding) {
        headerBackground.backgroundTintList = ColorStateList.valueOf(secondary030Color)
        ivIcon.backgroundTintList = ColorStateList.valueOf(secondary100Color)
        ivIcon.imageTintList = ColorStateList.valueOf(secondaryColor)
        with(tvSeeAll) {
            // A null count counts as 0, so "see all" appears only for a positive count.
            visibility = if ((dashboardItem?.count ?: 0) > 0) View.VISIBLE else View.GONE
            setTranslated(R.string.button_see_all, -1)
            setTextColor(secondaryColor)
            setOnSafeClick {
                openUsersFromView(it)
            }
        }
        tvTitle.text = dashboardItem?.title
        tvCount.text = dashboardItem?.count?.formatWithSpaces()
        tvEmptyTitle.setTranslated(R.string.label_no_users_to_display, -1)
        tvEmptyDescription.setTranslated(R.string.label_team_will_appear_here_upon_grow, -1)
        loader.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        ivDownlineEnd.visibility = View.GONE
        ivDownlineMid.visibility = View.GONE
        // All slots start hidden so that only the filled slots show; with two URLs, ivDownlineEnd
        // and ivDownlineMid appear and ivDownlineStart stays hidden.
        ivDownlineStart.visibility = View.GONE
        // Only the first three avatars get an image slot
        dashboardItem?.avatars?.forEachIndexed { index, url ->
            val view = when (index) {
                0 -> ivDownlineEnd
                1 -> ivDownlineMid
                2 -> ivDownlineStart
                else -> return@forEachIndexed
            }
            view.visibility = View.VISIBLE
            // Each image is requested at the size set in the slot's layout params.
            loadImage(url, view, view.layoutParams.width, view.layoutParams.height)
        }
        rvAttributes.adapter = attributesAdapter
        with(rvAttributes) {
            // The divider is added once per inflated binding, because bindViews runs only inside
            // the binding guard.
            addDivider(DrawableUtils.dpToPx(64))
        }
    }

    private fun openUsersFromView(v: View?) {
        // Same arguments as the attribute path but without attribute_extra, so the users screen
        // opens with no attribute filter.
        val args = bundleOf(
            "widget_extra" to dashboardWidget,
            "dashboard_item_extra" to dashboardItem,
            "profile_extra" to profile
        )
        navigator.navigateTo(
            id = R.id.action_open_fragmentDownlineUsers,
            navController = navController,
            args = args,
        )
    }
}
