package com.evrinex.evrinex.bundleTorveFen.todos.list

import todo.reminder.TodoBottomSheetFragment
import app.todo.adapter.TodoListAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.todo.picker.TodoAuthorPickerSheet
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.oppmantodo.model.TodoAuthorType
import com.evrinex.core.oppmantodo.model.TodoSortOrder
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoSwipeableItem
import create.OppManCreateToDoBottomSheetFragment
import app.ui.binding.FragmentOppToDoListBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import filterselector.FilterSelectorSheet
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import java.util.concurrent.atomic.AtomicBoolean
import com.evrinex.core.oppmantodo.model.ActionTheme
import app.todo2.ThemeFilterAction
import app.todo2.TodoFilter
import app.todo2.TodosState
import app.todo2.TodoEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import todo.sort.TodoSortDialog
import todo.time.TodoTimeFormatter
import app.contacts.mapping.ShareSource
import app.ext.showToast
import app.todo.TodoListViewModel

@Suppress("TooManyFunctions")
class ToDoListFragment : Fragment(R.layout.fragment_opp_to_do_list) {

    private lateinit var binding: FragmentOppToDoListBinding

    /**
     * Id carried by the latest ACTION_UPDATE_TODOS broadcast that has not been handled yet; later
     * broadcasts overwrite it, so only the last id is refreshed.
     */
    private var pendingTodoId: String? = null
    /**
     * The row that most recently started a drag; handleSwipeEvents re-enables swiping on the
     * previous row when another row starts.
     */
    private var swipedItem: TodoSwipeableItem? = null

    private val viewModel by viewModel<TodoListViewModel>()
    private val translations by inject<TranslationsManager>()
    private val thumbor by inject<Thumbor>()
    private val configurationsManager by inject<ConfigurationsManager>()
    private val screenViewAnalytics by inject<ScreenViewAnalytics>()
    private val todoTimeFormatter by inject<TodoTimeFormatter>()

    private val configuration by lazy { configurationsManager.configuration }
    /**
     * Null when there is no configuration, config or parameters; the color lookups then fall back
     * to their resource defaults.
     */
    private val parameters by lazy { configuration?.config?.parameters }

    /**
     * Set when a to-do broadcast arrives while the fragment is not resumed; onResume clears it
     * with compareAndSet so the deferred refresh runs once.
     */
    private val pendingTodoUpdate = AtomicBoolean(false)
    /**
     * Set when a contact broadcast was applied to the view model while the fragment was stopped;
     * onResume reloads the items once.
     */
    private val pendingContactRefresh = AtomicBoolean(false)

    private val todoUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The id is stored before the lifecycle check so that the deferred path in onResume
            // can still pass it to refresh.
            pendingTodoId = intent.getStringExtra("todo_item_id_extra")
            // setSnackBarVisible touches the binding, so the immediate refresh is limited to the
            // resumed state; in every other state only the flag is set.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                setSnackBarVisible(true)
                viewModel.refresh(pendingTodoId)
                pendingTodoId = null
            } else pendingTodoUpdate.set(true)
        }
    }

    // Contact changes are only taken while the fragment is stopped; the list is refreshed on resume.
    private val contactUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                // From Android 13 (TIRAMISU) the typed getParcelableExtra overload is used; older
                // releases use the untyped call with a safe cast. On both paths a missing or
                // non-ContactUIModel extra yields null and the broadcast is ignored.
                val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("contact_extra", ContactUIModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("contact_extra") as? ContactUIModel
                }
                contact?.let {
                    viewModel.updateContact(it)
                    pendingContactRefresh.set(true)
                }
            }
        }
    }

    /**
     * Built lazily because it needs the injected translations and formatters; it is first touched
     * in setupRecyclerView during the first onCreateView.
     */
    private val todosAdapter by lazy {
        TodoListAdapter(
            translationsManager = translations,
            todoResources = todoTimeFormatter,
            prettyTime = PrettyTimeFormatter(translations.getParsedLocale()),
            thumbor = thumbor,
            swipeEnabled = true,
            onToDoItemClick = ::openTodoItemDetails,
            // The next page is loaded from the current item count.
            onLoadMore = { viewModel.refreshItems() },
            onTodoAction = ::handleSwipeEvents
        )
    }

    // Labels
    private val allThemesLabel by lazy { translations.getTranslatedValue(R.string.label_all_themes) }

    // Colors
    private val colorSecondary by lazy {
        // Lazy with requireContext, so it must first be read while the fragment is attached;
        // setupViews reads it from onCreateView.
        parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }
    private val onSecondaryColor by lazy {
        parameters?.onSecondaryColor.parseColorParameter(requireContext(), R.color.on_secondary)
    }
    private val arrowUpEnabled by lazy {
        // Missing arguments or a missing key both give false, and the toolbar then gets no back
        // arrow.
        arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Both receivers are registered RECEIVER_NOT_EXPORTED, so only broadcasts sent from
            // this app reach them.
            val filter = IntentFilter("ACTION_UPDATE_TODOS")
            ContextCompat.registerReceiver(it, todoUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        context?.let {
            val filter = IntentFilter().apply {
                addAction("ACTION_UPDATE_CONTACT")
                addAction("ACTION_UPDATE_PROFILE")
            }
            ContextCompat.registerReceiver(it, contactUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding survives view destruction, for example while the fragment sits in the back
        // stack, so it is inflated and set up only the first time and the same root is returned
        // afterwards.
        if (!::binding.isInitialized) {
            binding = FragmentOppToDoListBinding.inflate(inflater, container, false)
            setupViews()
            viewModel.loadThemes()
            viewModel.loadSortOrder()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner and re-registered for every new view, which
        // prevents duplicate callbacks after the view is recreated.
        observeViewModel()
        setupToolbar()
        // Posting defers the analytics call to the view's message queue, so it runs after
        // onViewCreated returns.
        view.post {
            logScreenView()
        }
    }

    override fun onStop() {
        // Hides the action snackbar and, through setSnackBarVisible, calls cancelPendingAction
        // whenever the fragment stops.
        setSnackBarVisible(false)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet consumes the flag atomically, so a to-do broadcast received while paused
        // or stopped triggers exactly one refresh here.
        if (pendingTodoUpdate.compareAndSet(true, false)) {
            viewModel.refresh(pendingTodoId)
            pendingTodoId = null
        }
        if (pendingContactRefresh.compareAndSet(true, false)) {
            viewModel.refreshItems()
        }
    }

    override fun onDestroy() {
        context?.unregisterReceiver(todoUpdateReceiver)
        context?.unregisterReceiver(contactUpdateReceiver)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // All three LiveData streams are observed; the sort order stream drives the sort chip
        // label directly.
        viewModel.todosState.observe(viewLifecycleOwner, ::handleScriptState)
        viewModel.themeFilters.observe(viewLifecycleOwner, ::handleThemesState)
        viewModel.sortOrder.observe(viewLifecycleOwner, ::setSortOption)
    }

    // --- Rendering helpers ---

    private fun handleScriptState(state: TodosState) {
        // Visibility is updated before the list is submitted, so the RecyclerView is already shown
        // or hidden when the diff is applied.
        renderState(state)
        when (state) {
            is TodosState.Success -> todosAdapter.submitList(state.todoItems) {
                val scrollPosition = state.scrollToPosition
                val insertedPosition = state.restorePosition
                // An explicit scrollToPosition wins. Otherwise a restored row at position 0 is
                // smooth-scrolled to only when position 0 is already on screen, so a user who has
                // scrolled further down is not pulled back to the top.
                if (scrollPosition != null) {
                    binding.rvToDo.scrollToPosition(scrollPosition)
                } else if (insertedPosition != null && insertedPosition == 0) {
                    binding.rvToDo.scrollIfPositionVisible(insertedPosition)
                }
            }

            is TodosState.Error -> {
                context?.let { showToast(it, state.message) }
                // An error may still carry the last known items; they are kept on screen and a
                // null list leaves the adapter unchanged.
                state.todoItems?.let { todosAdapter.submitList(it) }
            }

            else -> Unit
        }
    }

    private fun renderState(state: TodosState) {
        val isInitLoading = state is TodosState.InitLoading
        val isTodosLoading = state is TodosState.TodosLoading
        // An error without items, or with an empty list, counts as having nothing to show.
        // Example: Error with three items gives hasItems true, so the filter bar and the list stay
        // visible next to the toast.
        val hasErrorItems = state is TodosState.Error && !state.todoItems.isNullOrEmpty()
        val isSuccess = state is TodosState.Success
        val hasItems = isSuccess || hasErrorItems
        val isNoData = state is TodosState.NoData
        val isEmptySuccess = state is TodosState.Success && state.todoItems.isEmpty()

        // Pull-to-refresh is disabled while either loading state is active, which blocks
        // overlapping refreshes.
        binding.refreshLayout.isEnabled = !isInitLoading && !isTodosLoading
        binding.emptyStateLayout.root.isVisible = isNoData
        binding.llNoResultsFound.isVisible = isEmptySuccess
        binding.llTodoContainer.isVisible = !isNoData
        binding.shimmerList.root.isVisible = isInitLoading || isTodosLoading
        binding.skeletonFilterBar.root.isVisible = isInitLoading
        binding.filterContainer.isVisible = isTodosLoading || hasItems
        // isInvisible keeps the list's layout space while it is hidden, unlike isVisible, which
        // removes the view from layout.
        binding.rvToDo.isInvisible = !hasItems
    }

    private fun handleThemesState(state: ThemeFilterAction) {
        when (state) {
            is ThemeFilterAction.ThemesLoaded -> {
                updateThemesChipEmpty(state)
            }

            is ThemeFilterAction.FiltersChanged -> {
                updateThemesChip(state.selected)
            }
        }
    }

    private fun updateThemesChipEmpty(state: ThemeFilterAction.ThemesLoaded) = with(binding) {
        chipThemes.isChecked = false
        // Loading themes clears the chip's checked state, and the chip is hidden when the theme
        // list is empty.
        chipThemes.isVisible = state.themes.isNotEmpty()
    }

    private fun updateThemesChip(themes: List<TodoFilter>) {
        binding.chipThemes.updateChipText(allThemesLabel, R.string.label_n_themes, themes)
        // The chip is scrolled into view only when at least one theme is selected, because
        // scrollChipIntoView returns early for unchecked chips.
        binding.chipThemes.scrollChipIntoView()
    }

    // --- Setup helpers ---

    private fun setupViews() {
        setupRecyclerView()
        setupSortChip()
        setupTypeChip()

        setupThemesChip()
        setupEmptyState()
        setupEmptyFilterState()
        with(binding) {
            fabCreateToDo.setOnSafeClick { showCreateTodoDialog() }
            fabCreateToDo.backgroundTintList = ColorStateList.valueOf(colorSecondary)
            fabCreateToDo.imageTintList = ColorStateList.valueOf(onSecondaryColor)

            refreshLayout.setOnRefreshListener {
                // The swipe spinner is stopped at once; loading is shown instead by the shimmer
                // that renderState displays for loading states.
                refreshLayout.isRefreshing = false
                setSnackBarVisible(true)
                viewModel.refresh()
            }

            actionSnackBar.setUndoClickListener {
                // Forwards the snackbar's undo button to the view model's pending action, which
                // comes from a complete or decline swipe.
                viewModel.undoPendingAction()
            }
        }
    }

    private fun setupToolbar() = with(binding.toolbarTodo) {
        if (arrowUpEnabled) {
            val arrowDrawable = DrawerArrowDrawable(context).apply {
                // A DrawerArrowDrawable with progress 1 is drawn as a back arrow rather than a
                // hamburger icon.
                progress = 1f
                color = colorSecondary
            }
            navigationIcon = arrowDrawable
            setNavigationOnClickListener {
                // Routes through the activity's back dispatcher, so registered back callbacks
                // still run.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        title = translations.getTranslatedValue(R.string.title_to_do)
    }

    private fun logScreenView() {
        val params = bundleOf(
            "screen_name" to InteractionParamValue.SCREEN_NAME_TODO_LIST.toAnalyticsParamValue(),
            "screen_class" to ToDoListFragment::class.java.simpleName,
            InteractionParam.SECTION.toAnalyticsParam() to InteractionParamValue.SECTION_TORVEFEN_TODOS.toAnalyticsParamValue()
        )
        screenViewAnalytics.logScreenView(params)
    }

    // --- Navigation & dialogs ---

    private fun openTodoItemDetails(todoItemUIModel: TodoUIModel) {
        findNavController().navigate(
            R.id.toDoItemDetailsFragment,
            bundleOf(
                "todo_item_id_extra" to todoItemUIModel.itemId,
                "todo_item_title_extra" to todoItemUIModel.title
            )
        )
    }

    private fun showCreateTodoDialog() {
        OppManCreateToDoBottomSheetFragment()
            .setOnSuccess { todoId ->
                setSnackBarVisible(false)
                showSwipeToast(
                    translations.getTranslatedValue(R.string.label_your_todo_created),
                    R.drawable.ic_check_white_24dp
                )
                viewModel.refresh(todoId)
            }
            .show(childFragmentManager, OppManCreateToDoBottomSheetFragment::class.java.simpleName)
    }

    private fun showSwipeToast(message: String, iconRes: Int?) {
        binding.swipeToast.setIcon(iconRes)
        binding.swipeToast.showMessage(message)
    }

    private fun showSortDialog() {
        // The dialog opens with the sort order currently held in the view model's load parameters.
        TodoSortDialog.newInstance(viewModel.loadTodoItemsParams.sortBy)
            .setOnApplyListener {
                // The chip label is updated right away instead of waiting for the sortOrder
                // observer.
                setSortOption(it)
                setSnackBarVisible(false)
                viewModel.sortBy(it)
            }
            .show(childFragmentManager, TodoSortDialog::class.java.simpleName)
    }

    private fun showTodoActionsDialog(todo: TodoUIModel) {
        TodoBottomSheetFragment.newInstance(todo)
            .setResultCallback { (it as? TodoUIModel)?.let(viewModel::updateTodo) }
            .show(childFragmentManager, TodoBottomSheetFragment::class.java.simpleName)
    }

    // --- Sort chip UI ---

    private fun setSortOption(order: TodoSortOrder) = with(binding.chipSortBy) {
        text = translations.getTranslatedValue(
            when (order) {
                TodoSortOrder.FAVORITES_FIRST -> R.string.label_sort_favorites_first
                TodoSortOrder.NEWEST_FIRST -> R.string.label_sort_newest_first
                TodoSortOrder.OLDEST_FIRST -> R.string.label_sort_oldest_first
                TodoSortOrder.EXPIRING_FIRST -> R.string.label_sort_expire_first
                TodoSortOrder.UPCOMING_REMINDERS -> R.string.label_sort_upcoming_reminders
            }
        )
        scrollChipIntoView()
    }

    private fun setupSortChip() {
        with(binding.chipSortBy) {
            isChecked = true
            setOnClickListener {
                // The checked state is inverted before the dialog opens; the real state is set
                // again by updateThemesChip, updateTypeChip and setSortOption once a choice is
                // applied.
                isChecked = !isChecked
                showSortDialog()
            }
        }
    }

    // --- Themes chip ---

    private fun setupThemesChip() {
        val themesTitle = translations.getTranslatedValue(R.string.label_themes)
        val fullThemes = allThemesLabel
        binding.chipThemes.run {
            text = fullThemes
            setOnClickListener {
                isChecked = !binding.chipThemes.isChecked
                // Passing a null theme list makes showMultiSelectDialog show nothing, so the chip
                // click has no effect until themes are loaded.
                showMultiSelectDialog(themesTitle, viewModel.themes) {
                    setSnackBarVisible(false)
                    // Only the ids of the selected filters are sent to the view model.
                    viewModel.selectThemes(it.map { theme -> theme.id })
                }
            }
        }
    }

    private fun setupEmptyState() = with(binding.emptyStateLayout) {
        message.text = translations.getTranslatedValue(R.string.label_todo_empty_check_later)
        textTitle.text = translations.getTranslatedValue(R.string.label_you_have_no_to_do)
    }

    private fun setupEmptyFilterState() = with(binding) {
        tvNoResultsTitle.text = translations.getTranslatedValue(R.string.search_no_results)
        btnClearFilter.text = translations.getTranslatedValue(R.string.button_clear_filters)
        with(binding.btnClearFilter) {
            setTextColor(ColorStateList.valueOf(colorSecondary))
            rippleColor = ColorStateList.valueOf(colorSecondary)
            setOnSafeClick {
                // Clearing filters resets the type chip to "all types" and unchecks it, then
                // clears the theme filter in the view model.
                updateTypeChip(null)
                setSnackBarVisible(false)
                viewModel.clearThemeFilter()
            }
        }
    }

    // --- Type chip ---

    private fun updateTypeChip(type: TodoAuthorType?) {
        // The chip is shown as checked only while a specific author type is chosen; null means no
        // type filter.
        binding.chipTypes.isChecked = type != null
        binding.chipTypes.text = translations.getTranslatedValue(
            when (type) {
                null -> R.string.label_all_types
                TodoAuthorType.SYSTEM -> R.string.label_todo_type_system
                TodoAuthorType.MANUAL -> R.string.label_todo_type_personal
            }
        )
        binding.chipTypes.scrollChipIntoView()
    }

    private fun setupTypeChip() {
        updateTypeChip(null)
        binding.chipTypes.setOnClickListener {
            binding.chipTypes.isChecked = !binding.chipTypes.isChecked
            showAuthorDialog()
        }
    }

    private fun showAuthorDialog() {
        // The picker is preselected with the author filter currently held in the view model's load
        // parameters.
        TodoAuthorPickerSheet.newInstance(viewModel.loadTodoItemsParams.author)
            .setListener {
                updateTypeChip(it)
                setSnackBarVisible(false)
                viewModel.filterByAuthor(it)
            }
            .show(childFragmentManager, TodoSortDialog::class.java.simpleName)
    }

    /**
     * Example: no items gives allText with the chip unchecked, one item gives that filter's title,
     * and three items give the plural string formatted with 3.
     */
    private fun Chip.updateChipText(allText: String, pluralRes: Int, items: List<TodoFilter>) {
        isChecked = items.isNotEmpty()
        text = if (items.isEmpty()) allText else {
            if (items.size == 1) items.first().filterTitle
            else translations.getTranslatedValue(pluralRes, items.size)
        }
    }

    private fun setupRecyclerView() {
        with(binding.rvToDo) {
            adapter = todosAdapter
            val spacingPx = resources.getDimensionPixelSize(R.dimen.dimen_8)
            // A transparent GradientDrawable sized spacingPx by spacingPx turns the divider into
            // plain vertical gaps between rows.
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                .apply {
                    val transparent = GradientDrawable()
                    transparent.setSize(spacingPx, spacingPx)
                    setDrawable(transparent)
                }
            // The guard keeps a second spacing decoration from being added if the RecyclerView
            // setup runs again on the same view.
            if (itemDecorationCount == 0) addItemDecoration(divider)
        }
    }

    private fun showMultiSelectDialog(
        title: String,
        items: List<TodoFilter>?,
        onSelected: (List<TodoFilter>) -> Unit
    ) {
        // When items is null no sheet is created and onSelected is never called.
        items?.let {
            FilterSelectorSheet.newInstance(title)
                .setListener(onSelected)
                .setValues(it)
                .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
        }
    }

    private fun setSnackBarVisible(visibility: Boolean) {
        // Every call cancels the pending action first, whether the snackbar is being shown or
        // hidden; refreshes, filter changes and onStop all go through here.
        viewModel.cancelPendingAction()
        if (visibility) {
            binding.actionSnackBar.isVisible = true
        } else {
            binding.actionSnackBar.isVisible = false
        }
    }

    // Scrolls to the position only while it lies within the visible range.
    private fun RecyclerView.scrollIfPositionVisible(position: Int) {
        // Works only with a LinearLayoutManager; any other layout manager makes this a no-op.
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Example: with rows 0 to 6 visible, position 0 is smooth-scrolled to; with rows 4 to 10
        // visible, nothing happens.
        if (position <= last && first <= position) {
            smoothScrollToPosition(position)
        }
    }

    private fun Chip.scrollChipIntoView() {
        if (!isChecked) return
        // Posted so the chip's x is read after layout. The filter bar scrolls so the chip's left
        // edge lines up with the content's start padding, for example x 240 with padding 16
        // scrolls to 224.
        post {
            binding.filterContainer.scrollTo(x.toInt() - binding.filterBarContent.paddingStart, top)
        }
    }

    private fun handleSwipeEvents(event: TodoEvent) {
        when (event) {
            is TodoEvent.OnCompleteClick -> {
                viewModel.completeTodo(event.todo, event.position)
                // The first argument is false here and true for decline; the second is whether the
                // to-do's type is ShareSource.PERSONAL.
                binding.actionSnackBar.showOrReplace(false, event.todo.type == ShareSource.PERSONAL)
            }

            is TodoEvent.OnDeclineClick -> {
                viewModel.declineTodo(event.todo, event.position)
                binding.actionSnackBar.showOrReplace(true, event.todo.type == ShareSource.PERSONAL)
            }

            is TodoEvent.OnRemindClick -> showTodoActionsDialog(event.todo)

            is TodoEvent.OnDragStarted -> {
                // Only one row is tracked; when a different row starts dragging, the earlier row
                // gets setSwipeEnabled(true) and the new row becomes the tracked one.
                val isNewSwipe = swipedItem != event.todoView
                if (isNewSwipe) {
                    swipedItem?.setSwipeEnabled(true)
                    swipedItem = event.todoView
                }
            }
        }
    }
}
