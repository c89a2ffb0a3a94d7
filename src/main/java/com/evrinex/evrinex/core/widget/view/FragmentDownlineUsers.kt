/*
 * Shows the downline users behind one dashboard widget entry, with a search box, filter and sort
 * chips, and profile, contact and messaging actions for each row. The widget, dashboard item and
 * attribute arrive as parcelables in the fragment arguments and fill the header. onCreateView
 * inflates the binding, sets up the header and views, subscribes to the view model and only then
 * calls restoreState, so the first emissions find their observers. Chip taps open a selector sheet
 * whose picks go back to the view model, which answers with FilterState and LoadableState values
 * that redraw the chips, list, loader and empty state. A receiver registered in onCreate and
 * removed in onDestroy reruns the current search on profile or contact updates.
 */
package com.evrinex.evrinex.core.widget.view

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
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.dashboard.model.DashboardAttribute
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import app.dashboard.state.DashboardAction
import app.dashboard.state.DashboardFilter
import app.dashboard.state.FilterState
import app.dashboard.state.UserSelection
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import app.contacts.mapping.CommunicationMethodType
import app.dashboard.DashboardEventAdapter
import app.ui.binding.DownlineUsersBinding
import app.profile.ContactSheetDialog
import app.profile.InfoBottomSheetDialog
import filterselector.FilterSelectorSheet
import filters.FilterItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.addDivider
import app.util.hideKeyboardFromActivity
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.viewmodel.DashboardWidgetViewModel

class FragmentDownlineUsers : BaseScreen(R.layout.fragment_downline_users) {

    /**
     * Assigned only in onCreateView, so code that can run before the view exists, like the
     * broadcast receiver, must check isInitialized first.
     */
    private lateinit var binding: DownlineUsersBinding

    private val viewModel: DashboardWidgetViewModel by viewModel()

    private val configuration by lazy { configurationsManager.configuration }
    /**
     * Lazy because requireContext() only works once attached; its first read is in setupViews,
     * when the loader is tinted. The theme parameter is passed along with R.color.brand_secondary
     * as the resource to use when the configuration gives none.
     */
    private val secondaryColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    /**
     * Never reassigned here, so isScreenLogEnabled always reports true for this screen.
     */
    private var screenLogEnabled: Boolean = true

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The receiver lives from onCreate to onDestroy, longer than the view, so a broadcast
            // can arrive before the binding is inflated; both checks guard against that.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && ::binding.isInitialized) {
                // Reruns the search with whatever text the search field holds, so the list shows
                // the profile or contact data that changed.
                viewModel.search(binding.search.searchQuery, false)
            }
        }
    }

    /**
     * On API 33 and later the typed getParcelable is used; on older versions the untyped result is
     * cast with as?, so a missing or wrong-typed value gives null rather than a crash. The same
     * pattern applies to dashboardItem and attribute below.
     */
    private val widget: Widget.DashboardWidget? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("widget_extra", Widget.DashboardWidget::class.java)
            } else {
                args.getParcelable<Parcelable>("widget_extra") as? Widget.DashboardWidget
            }
        }
    }

    private val dashboardItem: DashboardItem? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("dashboard_item_extra", DashboardItem::class.java)
            } else {
                args.getParcelable<Parcelable>("dashboard_item_extra") as? DashboardItem
            }
        }
    }

    private val attribute: DashboardAttribute? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("attribute_extra", DashboardAttribute::class.java)
            } else {
                args.getParcelable<Parcelable>("attribute_extra") as? DashboardAttribute
            }
        }
    }

    private val searchLabel by lazy {
        translations.getTranslationValueByKey(R.string.label_search)
    }

    private val adapter: DashboardEventAdapter by lazy {
        // Maps each row event: profile clicks open ProfileScreen with the user id, contact clicks
        // ask the view model for contact methods (answered through getContactMethods), and retry
        // clicks load the next page.
        DashboardEventAdapter { event ->
            when (event) {
                is DashboardAction.OnProfileClick -> {
                    val intent = Intent(requireContext(), ProfileScreen::class.java).apply {
                        putExtra("user_id_extra", event.userId)
                    }
                    startActivity(intent)
                }

                is DashboardAction.OnContactUserClick -> viewModel.loadContactMethods(event.dashboardUser)
                DashboardAction.RetryClick -> viewModel.loadNextPage()
            }
        }
    }

    private val enrollerLabel by lazy {
        translations.getTranslatedValue(R.string.label_dashboard_widget_enroller)
    }

    private val enrollerStatusLabel by lazy {
        translations.getTranslatedValue(R.string.label_dashboard_widget_enroller_status)
    }

    private val userStatusLabel by lazy {
        translations.getTranslatedValue(R.string.label_dashboard_widget_user_status)
    }

    private val sortLabel by lazy {
        translations.getTranslatedValue(R.string.label_sort)
    }

    /**
     * Each Checked state updates only its own chip; InitialState resets all chips and also submits
     * the user list.
     */
    private fun handleFilters(state: FilterState) {
        when (state) {
            is FilterState.InitialState -> this.handleInitialState(state)
            is FilterState.UserStatusChecked -> updateChip(
                binding.chipUserStatus,
                userStatusLabel,
                state.statuses
            )

            is FilterState.EnrollerNameChecked -> updateChip(
                binding.chipEnrollerName,
                enrollerLabel,
                state.names
            )

            is FilterState.EnrollerStatusChecked -> updateChip(
                binding.chipEnrollerStatus,
                enrollerStatusLabel,
                state.statuses
            )

            is FilterState.SortOptionsChecked -> updateChip(
                binding.chipSortBy,
                sortLabel,
                state.options
            )
        }
    }

    /**
     * A chip is hidden when its option list is empty, and all three filter chips are unchecked.
     * The sort chip instead reflects the order filters the view model already marks as selected,
     * so a restored sort order stays visible.
     */
    private fun handleInitialState(state: FilterState.InitialState) {
        state.apply {
            val enrollerNameIsVisible = enrollerName.isNotEmpty()
            val enrollerStatusIsVisible = enrollerStatus.isNotEmpty()
            val userStatusIsVisible = userStatus.isNotEmpty()
            binding.chipEnrollerName.visibility =
                if (enrollerNameIsVisible) View.VISIBLE else View.GONE
            binding.chipEnrollerStatus.visibility =
                if (enrollerStatusIsVisible) View.VISIBLE else View.GONE
            binding.chipUserStatus.visibility =
                if (userStatusIsVisible) View.VISIBLE else View.GONE

            binding.chipEnrollerName.isChecked = false
            binding.chipEnrollerStatus.isChecked = false
            binding.chipUserStatus.isChecked = false

            val selectedOrderFilter = viewModel.getOrderFilters().filter { it.isSelected }
            updateChip(binding.chipSortBy, sortLabel, selectedOrderFilter)
            submitUsers(usersList)
        }
    }

    /**
     * Checked exactly when something is picked. The text follows the count: none gives the default
     * label, one gives that filter's display title, three gives the plural translation filled with
     * 3.
     */
    private fun updateChip(chip: Chip, defaultLabel: String, filters: List<DashboardFilter>) {
        chip.isChecked = filters.isNotEmpty()
        chip.text = when {
            filters.isEmpty() -> defaultLabel
            filters.size == 1 -> filters.first().getDisplayTitle()
            else -> translations.getTranslatedValue(
                R.string.label_n_items_selected_plural,
                filters.size
            )
        }
    }

    /**
     * Only Loaded and Error do anything; loading or idle states are ignored. A loaded conversation
     * opens MessagingActivity by its id.
     */
    private fun onConversationReceived(state: LoadableState<Conversation>) {
        when (state) {
            is LoadableState.Loaded -> {
                val conversation = state.data

                val intent = Intent(requireContext(), MessagingActivity::class.java).apply {
                    putExtra("intent_extra_conversation_id", conversation.id)
                }

                startActivity(intent)
            }

            is LoadableState.Error -> showErrorToast(state.error)
            else -> {}
        }
    }

    /**
     * The toolbar is only set up when the host is an AppCompatActivity. Returns the info icon
     * view.
     */
    private fun setupHeader(): ImageView {
        val activity = requireActivity()
        (activity as? AppCompatActivity)?.let {
            setupToolbar(binding.toolbar, it, false, -16777216, -1)
        }

        var title = attribute?.let {
            "${it.title}: ${it.count}"
        }

        dashboardItem?.let {
            // The attribute title wins when both exist, e.g. attribute "Active" with count 5 gives
            // "Active: 5"; the dashboard item supplies the title only when there is no attribute.
            title = title ?: "${it.title}: ${it.count}"
            binding.tvSubtitle.text = it.title
        }

        binding.tvTitle.text = title

        // The subtitle always holds the dashboard item's title but is only shown alongside an
        // attribute title, where it adds context.
        binding.tvSubtitle.isVisible = attribute != null

        val ivInfo = binding.ivInfo
        // The info icon only appears when the widget has a non-blank HTML description to show in
        // the dialog.
        ivInfo.isVisible = !widget?.descriptionHtml.isNullOrBlank()
        ivInfo.setOnSafeClick { showDescriptionDialog() }

        return ivInfo
    }

    private fun setupViews() {
        setupFilterChips()
        binding.rvUsers.adapter = adapter
        binding.rvUsers.addDivider()

        binding.search.apply {
            setHint(searchLabel)
            // Clearing hides the keyboard and searches with an empty query, which brings back the
            // unfiltered list.
            setOnClearClickListener {
                requireActivity().hideKeyboardFromActivity()
                viewModel.search("")
            }
            addSearchListener { }
            // Searches only on the keyboard editor action; the text listener above does nothing,
            // so typing alone does not search.
            setOnEditorActionListener { viewModel.search(it) }
        }

        binding.loader.indeterminateTintList =
            ColorStateList.valueOf(secondaryColor)

        binding.tvNoResults.setTranslatedText(R.string.label_no_results, -1)
    }

    private fun setupFilterChips() {
        binding.chipUserStatus.text = userStatusLabel
        binding.chipEnrollerName.text = enrollerLabel
        binding.chipEnrollerStatus.text = enrollerStatusLabel

        // A checkable Chip flips its own checked state on click; flipping it back here keeps the
        // checked look driven only by FilterState through updateChip. The same pattern is used for
        // each chip below.
        binding.chipSortBy.setOnClickListener {
            val isChecked = binding.chipSortBy.isChecked
            binding.chipSortBy.isChecked = !isChecked

            // Sort is single choice with search, so only the first picked id is sent to the view
            // model.
            showFilterSelector(
                sortLabel,
                multiChoice = false,
                showSearch = true,
                list = viewModel.getOrderFilters()
            ) {
                viewModel.selectOrder(it.first() as String)
            }
        }

        binding.chipEnrollerName.setOnClickListener {
            val isChecked = binding.chipEnrollerName.isChecked
            binding.chipEnrollerName.isChecked = !isChecked

            showFilterSelector(
                enrollerLabel,
                list = viewModel.getEnrollerFilters()
            ) {
                // Multi-choice picks are narrowed to String ids before being sent; the same holds
                // for the two status chips below.
                viewModel.selectEnrollers(it.filterIsInstance<String>())
            }
        }

        binding.chipEnrollerStatus.setOnClickListener {
            val isChecked = binding.chipEnrollerStatus.isChecked
            binding.chipEnrollerStatus.isChecked = !isChecked

            showFilterSelector(
                enrollerStatusLabel,
                list = viewModel.getEnrollerLevelFilters()
            ) {
                viewModel.selectEnrollerLevels(it.filterIsInstance<String>())
            }
        }

        binding.chipUserStatus.setOnClickListener {
            val isChecked = binding.chipUserStatus.isChecked
            binding.chipUserStatus.isChecked = !isChecked

            showFilterSelector(
                userStatusLabel,
                list = viewModel.getUserLevelFilters()
            ) {
                viewModel.selectUserLevels(it.filterIsInstance<String>())
            }
        }
    }

    private fun showFilterSelector(
        title: String,
        multiChoice: Boolean = true,
        showSearch: Boolean = false,
        list: List<Any>?,
        listener: (List<Any>) -> Unit
    ) {
        // A null list from the view model means no options are available, so no sheet opens.
        if (list == null) return
        FilterSelectorSheet.newInstance(title, multiChoice, showSearch)
            .setListener<Any> { picked -> listener(picked.map { (it as? FilterItem)?.id ?: it }) }
            .setValues(list)
            .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
    }

    /**
     * On error the loader and empty state are hidden but the current list is left in place. Any
     * other non-loaded state empties the list and shows the loader once that empty list is
     * committed.
     */
    private fun onUsersReceived(state: LoadableState<List<Any>>) {
        when (state) {
            is LoadableState.Loaded -> submitUsers(state.data)

            is LoadableState.Error -> {
                binding.loaderContainer.visibility = View.GONE
                binding.llEmptyState.visibility = View.GONE
                showErrorToast(state.error)
            }

            else -> adapter.submitList(emptyList()) { showLoading() }
        }
    }

    private fun showLoading() {
        binding.loaderContainer.visibility = View.VISIBLE
        binding.llEmptyState.visibility = View.GONE
    }

    private fun submitUsers(users: List<Any>) {
        // The adapter only receives UserSelection items, but visibility is judged on the full
        // incoming list; it runs in the commit callback so the views change after the adapter has
        // the new data.
        adapter.submitList(users.filterIsInstance<UserSelection>()) { updateUsersVisibility(users) }
    }

    private fun updateUsersVisibility(users: List<Any>) {
        binding.rvUsers.visibility = if (users.isNotEmpty()) View.VISIBLE else View.GONE
        binding.llEmptyState.visibility = if (users.isNotEmpty()) View.GONE else View.VISIBLE
        binding.loaderContainer.visibility = View.GONE
    }

    private fun openContactDialog(methods: List<CommunicationMethodUI>) {
        // The chosen method is logged together with this screen's attribute, which may be null.
        ContactSheetDialog()
            .apply { arguments = bundleOf("communication_methods_extra" to methods) }
            .setCallback { viewModel.logContactDashboard(it, attribute) }
            .show(childFragmentManager, ContactSheetDialog::class.java.simpleName)
    }

    private fun showDescriptionDialog() {
        InfoBottomSheetDialog().apply {
            arguments = bundleOf("description_html_extra" to widget?.descriptionHtml)
        }.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    private fun observeViewModel() {
        // Result state drives the list, filter changes drive the chips, and contact methods and
        // conversation results open the contact sheet or the messaging screen.
        observeFragment(viewModel.getResultState(), this) {
            onUsersReceived(it)
        }
        observeSingleFragment(viewModel.getContactMethods(), this) {
            openContactDialog(it)
        }
        observeSingleFragment(viewModel.getConversationResult(), this) {
            onConversationReceived(it)
        }
        observeFragment(viewModel.getFilterChanges(), this) { state ->
            handleFilters(state)
        }
    }

    override val isScreenLogEnabled: Boolean get() = screenLogEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Registered as not exported, so only broadcasts from inside the app for these two
            // action strings reach it. With no context nothing is registered, which matches the
            // context?. guard in onDestroy.
            ContextCompat.registerReceiver(
                it,
                updateReceiver,
                IntentFilter().apply {
                    addAction("ACTION_UPDATE_PROFILE")
                    addAction("ACTION_UPDATE_CONTACT")
                },
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DownlineUsersBinding.inflate(inflater, container, false)

        setupHeader()
        setupViews()
        observeViewModel()
        // Called last so every observer above is attached before the view model restores its state
        // from the same arguments.
        viewModel.restoreState(arguments)
        return binding.root
    }

    override fun onDestroy() {
        // Unregistered before super so the receiver cannot fire into a destroyed fragment.
        context?.unregisterReceiver(updateReceiver)
        super.onDestroy()
    }

    override fun createScreenBundle(screenTitle: String?): Bundle {
        // The logged screen title is "title (id)" from the attribute, else the dashboard item's
        // title, else null.
        val title = attribute?.let {
            "${it.title} (${it.id})"
        } ?: dashboardItem?.title
        return super.createScreenBundle(title)
    }
}
