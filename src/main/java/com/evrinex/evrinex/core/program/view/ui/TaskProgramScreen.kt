package com.evrinex.evrinex.core.program.view.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.task.model.UserTask
import com.evrinex.evrinex.core.common.customs.views.NotificationPopupView
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.history.TaskHistoryScreen
import com.squareup.picasso.Picasso
import contract.ExtrasPassthroughContract
import app.ui.binding.TaskProgramScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusselector.StatusSelectorFragment
import app.tags.selector.TagsSelectorFragment
import app.tasks.TaskListAdapter
import app.uistate.ItemsLoadState
import app.uistate.ItemsState
import app.uistate.ProgramState
import app.uistate.SelectionState
import app.util.NotificationPopupController
import app.util.applyColor
import app.util.observeActivity
import app.util.srcAtopColorFilter
import app.ext.withAlpha
import app.usertasks.UserTaskListViewModel

/**
 * Screen that shows the details of a task program and its tasks.
 */
class TaskProgramScreen : GamifiedActivity(), NotificationPopupView.OnPopupClickedListener {

    private lateinit var binding: TaskProgramScreenBinding

    private val viewModel by viewModel<UserTaskListViewModel>()

    private val taskAdapter by lazy {
        TaskListAdapter(
            colorScheme = appColorScheme,
            onProgramClick = { openTaskHistory(it) },
            onTaskClick = { task, _ -> openTaskDetails(task) },
            onLoadMore = { viewModel.loadNextPage() }
        )
    }

    private var titleApplied: Boolean = false
    private var showToolbar: Boolean = true
    private val snackbarHelper: NotificationPopupController = NotificationPopupController()

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "broadcast_event_new_task_available" -> {
                    // A new task makes the cached tags stale. dismiss() reattaches the "task
                    // updated" popup prepared at the first layout, which shows it with its Reload.
                    viewModel.clearTagCache()
                    snackbarHelper.dismiss()
                }
            }
        }
    }

    /**
     * AndroidX requires result launchers to be registered before the activity is started, which is
     * why this is a field initializer and not code inside a click handler.
     */
    private val detailsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ExtrasPassthroughContract()) { result ->
        onTaskDetailsResult(result)
    }

    /**
     * This is lazy because resources cannot be read until the activity has a base context, which
     * happens after field initialization.
     */
    private val backgroundColor: Int by lazy {
        ContextCompat.getColor(this, R.color.n50)
    }

    private val accentColor: Int by lazy {
        ContextCompat.getColor(this, R.color.n500)
    }

    private val textColor: Int by lazy {
        ContextCompat.getColor(this, R.color.n900)
    }

    private val arrowDownDrawable: Drawable? by lazy {
        // mutate() gives this drawable its own state, so the color filter set in bindProgram does
        // not tint other users of the same resource.
        ContextCompat.getDrawable(this, R.drawable.arrow_line_down)?.mutate()
    }

    private val arrowUpDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.arrow_line_up)?.mutate()
    }

    /**
     * Configures the toolbar with title and color styling.
     */
    private fun setupToolbar() = with(binding.toolbarWithTitle) {
        ToolbarUtils.setup(toolbar, this@TaskProgramScreen, false, -1, schemeAccentColor)

        ivSearch.apply {
            setColorFilter(schemeAccentColor)
            setOnClickListener { openSearch() }
        }

        labelTitle.apply {
            setTextColor(textColor)
            setTranslated(R.string.label_task_programs, -1)
        }
    }

    /**
     * Displays a 'no access' state and hides the task list and header.
     */
    private fun showNoAccess() {
        binding.headerContent.isVisible = false
        binding.taskList.isVisible = false
        binding.noAccessRoot.isVisible = true
        binding.labelNoAccess.setTranslated(R.string.label_task_program_no_access, -1)
    }

    /**
     * Binds program data to the header views.
     */
    private fun bindProgram(program: TaskProgram) = with(binding) {
        // Apply main color to arrow icons dynamically
        arrowDownDrawable?.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        arrowUpDrawable?.setColorFilter(srcAtopColorFilter(schemeAccentColor))

        shimmerViewContainer.startShimmer()
        shimmerViewContainer.isVisible = true

        // Set program cover image
        Picasso.get()
            .load(program.cover)
            .fit()
            .centerCrop()
            .into(programCover)

        // Set program title
        programTitle.text = program.title

        // Hide description section if it is blank
        programDescription.isGone = program.description.isNullOrBlank()

        // Set program description
        programDescription.text = program.description

        // Update show more button visibility based on line count
        programDescription.post {
            // Posting defers the check until after the text view has been laid out. Before layout,
            // lineCount is not yet based on the new description.
            updateShowMore(binding, this@TaskProgramScreen)
        }
    }

    /**
     * Shows the "Show more" button only if the description exceeds 3 lines.
     */
    private fun updateShowMore(
        binding: TaskProgramScreenBinding,
        taskProgramScreen: TaskProgramScreen
    ) {
        with(binding) {
            // The threshold of 3 must match the collapsed maxLines used in toggleDescription, or
            // the button would appear for text that cannot expand.
            if (programDescription.lineCount > 3) {
                showMoreRoot.isVisible = true
                arrowIcon.setImageDrawable(taskProgramScreen.arrowDownDrawable)
                showMore.setTextColor(taskProgramScreen.schemeAccentColor)
                showMore.setTranslated(R.string.button_show_more, -1)
            } else {
                showMoreRoot.isVisible = false
            }
        }
    }

    /**
     * Makes the tags filter button visible if there are available tags.
     * Otherwise, keeps it hidden.
     */
    private fun updateTagsVisibility(tags: List<Tag>) {
        // An empty tag list hides the tags filter entirely.
        binding.tagsFilterRoot.isVisible = tags.isNotEmpty()
    }

    /**
     * Binds the list of tasks to the adapter and updates visibility of task list and empty placeholder.
     */
    private fun bindTasks(tasks: List<UserTask>) = with(binding) {
        taskAdapter.submitList(tasks.map { it.copy() })
        // Exactly one of the list and the empty placeholder is visible after binding.
        taskList.isVisible = tasks.isNotEmpty()
        emptyListRoot.isVisible = tasks.isEmpty()
    }

    /**
     * Observes the ViewModel's states and delegates handling to dedicated methods.
     */
    private fun observeViewModel() = with(viewModel) {
        programState.observeActivity(this@TaskProgramScreen, ::handleProgramState)
        tagState.observeActivity(this@TaskProgramScreen, ::handleTagsState)
        selectionState.observeActivity(this@TaskProgramScreen, ::handleStatusesState)
        taskListState.observeActivity(this@TaskProgramScreen, ::handleTasksState)
    }

    /**
     * Sets up the "task updated" popup with a "Reload" action,
     * anchored to the coordinator layout.
     */
    private fun showUpdatedSnackbar() {
        val buttonText = translationsManager.getTranslationValueByKey(R.string.button_task_updated)
        val buttonReload = translationsManager.getTranslationValueByKey(R.string.button_reload)

        // Passing this routes the popup button to onPopupClicked, which resets the view model.
        snackbarHelper.show(
            context = this,
            container = binding.coordinatorLayout,
            layout = R.layout.layout_popup_task_updated,
            title = buttonReload,
            message = buttonText,
            onPopupClickedListener = this
        )
    }

    /**
     * Toggles the shimmer loading state for the task list.
     * When active, hides the actual task list and empty state view,
     * and shows the shimmer placeholder.
     */
    private fun setTasksLoading(isLoading: Boolean) = with(binding) {
        shimmerViewContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            taskList.isVisible = false
            emptyListRoot.isVisible = false
            shimmerViewContainer.startShimmer()
        } else {
            shimmerViewContainer.stopShimmer()
        }
    }

    /**
     * Applies styles to the filter UI components based on the number of selected options.
     */
    private fun styleFilter(
        root: RelativeLayout,
        arrow: ImageView,
        text: TranslatableCompatTextView,
        selectedCount: Int
    ) {
        // With no selection, the filter uses neutral colors. With one or more, it uses schemeAccentColor,
        // with the background at ALPHA opacity.
        if (selectedCount == 0) {
            root.background.applyColor(backgroundColor, 0)
            arrow.setColorFilter(srcAtopColorFilter(accentColor))
            text.setTextColor(accentColor)
        } else {
            root.background.applyColor(schemeAccentColor.withAlpha(ALPHA), 0)
            arrow.setColorFilter(schemeAccentColor)
            text.setTextColor(schemeAccentColor)
        }
    }

    /**
     * Updates the statuses filter UI and label based on selected statuses.
     */
    private fun bindStatusesFilter(statuses: List<StatusItem>) = with(binding) {
        styleFilter(statusesFilterRoot, statusesArrowIcon, statusesFilter, statuses.size)

        bindFilterText(statuses, statusesFilter, "statuses_key")
    }

    /**
     * Updates the label text in the filter button based on selected items and key type.
     */
    private fun bindFilterText(filters: List<Any>, filterText: TranslatableCompatTextView, filterKey: String) {
        // Any key other than the two below leaves the label unchanged.
        when (filterKey) {
            "tags_key" -> {
                if (filters.isNotEmpty()) {
                    if (filters.size == 1) {
                        // This cast relies on "tags_key" only ever being passed with Tag items. A
                        // mismatched list of size 1 would throw ClassCastException.
                        filterText.text = (filters.first() as Tag).title
                    } else {
                        // With more than one tag, the count is passed to the translation, for
                        // example 4 for four selected tags.
                        filterText.setTranslated(R.string.label_n_tags, filters.size)
                    }
                } else {
                    filterText.setTranslated(R.string.label_task_list_all_tags, -1)
                }
            }

            "statuses_key" -> {
                if (filters.isNotEmpty()) {
                    if (filters.size == 1) {
                        // This cast relies on "statuses_key" only ever being passed with
                        // StatusItem items.
                        filterText.text = (filters.first() as StatusItem).statusName
                    } else {
                        // The count and a trailing space come first, then the translated word is
                        // appended. For example, 3 statuses gives "3 " followed by the statuses
                        // label.
                        filterText.text = "${filters.size} "
                        filterText.appendTranslated(R.string.ext_task_activity_dashboard_statuses, -1)
                    }
                } else {
                    filterText.setTranslated(R.string.label_task_list_all_statuses, -1)
                }
            }
        }
    }

    /**
     * Updates the tags filter UI and label based on selected tags.
     */
    private fun bindTagsFilter(tags: List<Tag>) = with(binding) {
        styleFilter(tagsFilterRoot, tagsArrowIcon, tagsFilter, tags.size)

        bindFilterText(tags, tagsFilter, "tags_key")
    }

    /**
     * Toggles the description between version visible (3 lines) and version fully visible.
     * Updates button text and arrow icon accordingly.
     */
    private fun toggleDescription() = with(binding) {
        // A maxLines of exactly 3 is treated as collapsed, so the view expands to lineCount. Any
        // other value collapses it back to 3.
        val newMaxLines: Int = if (programDescription.maxLines == 3) {
            showMore.setTranslated(R.string.button_show_less, -1)
            arrowIcon.setImageDrawable(arrowUpDrawable)
            programDescription.lineCount
        } else {
            showMore.setTranslated(R.string.button_show_more, -1)
            arrowIcon.setImageDrawable(arrowDownDrawable)
            3
        }
        programDescription.maxLines = newMaxLines
    }

    /**
     * Handles the loading state of the tags filter by toggling
     * both its enabled status and the visibility of the loading shimmer.
     */
    private fun setTagsFilterLoading(isLoading: Boolean) = with(binding) {
        // Disable the tags filter interaction while loading
        tagsFilterRoot.isEnabled = !isLoading

        // Show shimmer when loading, hide otherwise
        tagsFilterShimmer.isVisible = isLoading

        // Start or stop shimmer animation based on loading state
        if (isLoading) {
            tagsFilterShimmer.startShimmer()
        } else {
            tagsFilterShimmer.stopShimmer()
        }
    }

    /**
     * Handles state changes for the filter selection:
     * - When the state is [SelectionState.StatusesSelected], it calls [bindStatusesFilter]
     * - When the state is [SelectionState.TagsSelected], it calls [bindTagsFilter]
     * - When the state is [SelectionState.SelectionIdle], it resets both filters
     */
    private fun handleStatusesState(state: SelectionState) {
        when (state) {
            is SelectionState.StatusesSelected -> {
                bindStatusesFilter(state.statuses)
            }

            is SelectionState.TagsSelected -> {
                bindTagsFilter(state.tags)
            }

            // Idle resets both filter labels to their "all" text and neutral style.
            SelectionState.SelectionIdle -> {
                bindStatusesFilter(listOf())
                bindTagsFilter(listOf())
            }

            else -> Unit
        }
    }

    /**
     * Handles the program states and updates the UI accordingly:
     * - On [ProgramState.Loading], displays the "no access" message.
     * - When the program is received, binds the program data and logs the screen view.
     */
    private fun handleProgramState(state: ProgramState) = when (state) {
        ProgramState.Loading -> {
            showNoAccess()
        }

        is ProgramState.Received -> {
            bindProgram(state.program)
            logScreenViewIfEnabled()
        }
    }

    /**
     * Handles the tags loading state and updates the UI accordingly:
     * - While loading: shows the loading state for the tags filter.
     * - On completion: hides the loading state and updates the tags visibility based on the loaded tags.
     * - On error: hides the loading state and displays an error message.
     */
    private fun handleTagsState(state: ItemsLoadState) {
        when (state) {
            ItemsLoadState.Loading -> {
                setTagsFilterLoading(true)
            }

            is ItemsLoadState.Completed<*> -> {
                setTagsFilterLoading(false)
                updateTagsVisibility(state.items.filterIsInstance<Tag>())
            }

            is ItemsLoadState.Error -> {
                setTagsFilterLoading(false)
                showError(state.message)
            }
        }
    }

    /**
     * Handles the task list loading state updates for the UI:
     * - While loading: shows the tasks loading state.
     * - On reception of task items: hides the loading state and binds the tasks to the UI.
     * - On error: hides the loading state and displays an error message.
     */
    private fun handleTasksState(state: ItemsState) {
        when (state) {
            // Idle is shown as loading. The list and placeholder stay hidden until Received or
            // Error.
            ItemsState.Idle -> {
                setTasksLoading(true)
            }

            is ItemsState.Received<*> -> {
                setTasksLoading(false)
                bindTasks(state.items.filterIsInstance<UserTask>())
            }

            is ItemsState.Error -> {
                // After an error, the list and empty placeholder stay hidden because
                // setTasksLoading(true) hid them earlier.
                setTasksLoading(false)
                showError(state.message)
            }
        }
    }

    /**
     * Initializes all UI components and sets up listeners.
     */
    private fun setupViews() {
        setupToolbar()
        setupTexts()
        setupStatusesFilter()
        setupLayoutListener()
        setupLayoutTransitions()
        setupAdapter()

        // Toggle description visibility
        binding.showMoreRoot.setOnClickListener { toggleDescription() }

        // Open tags selector when tags filter is clicked
        binding.tagsFilterRoot.setOnClickListener { openTagsSelector() }
    }

    /**
     * Opens the global search screen.
     */
    private fun openSearch() {
        startActivity(Intent(this, GlobalSearchScreen::class.java))
    }

    /**
     * Opens a dialog to select task statuses and applies the selection.
     */
    private fun openStatusSelector() {
        val dialog = StatusSelectorFragment().apply {
            arguments = bundleOf(
                "statuses_filter_extra" to viewModel.statuses.map { it.copy() }
            )
            setOnSelected { viewModel.onStatusesChanged(it) }
        }
        dialog.show(supportFragmentManager, "StatusSelector")
    }

    /**
     * Opens a dialog to select tags and applies the selection if available.
     */
    private fun openTagsSelector() {
        val dialog = TagsSelectorFragment().apply {
            // args is null unless tags have finished loading. While they load, the filter is
            // disabled, so a click normally arrives after Completed.
            val args = (viewModel.tagState.value as? ItemsLoadState.Completed<*>)?.items?.filterIsInstance<Tag>()?.map { it.copy() }
            arguments = bundleOf("tags_extras_bundle_arguments" to args)
            setOnTagsSelected { viewModel.onTagsChanged(it) }
        }
        dialog.show(supportFragmentManager, "TagsSelector")
    }

    /**
     * Opens the task details screen for the given task.
     */
    private fun openTaskDetails(task: UserTask) {
        val intent = Intent(this, UserTaskDetailsActivity::class.java).apply {
            putExtra("user_task_extra_id", task.id)
        }
        detailsLauncher.launch(intent)
    }

    /**
     * Opens the task history screen for the given program.
     */
    private fun openTaskHistory(program: TaskProgram) {
        val intent = Intent(this, TaskHistoryScreen::class.java).apply {
            // A program without an id opens history with no selection extra.
            program.id?.let { putExtra(SELECTED_PROGRAM_HYDRA_IDS, longArrayOf(it)) }
        }
        startActivity(intent)
    }

    /**
     * Handles result from task details screen and updates the list on success.
     */
    private fun onTaskDetailsResult(result: ActivityResult) {
        // Cancelled or other result codes leave the list unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onTaskUpdated(result.data)
        }
    }

    /**
     * Sets up animated layout transitions for the header content.
     */
    private fun setupLayoutTransitions() {
        binding.headerContent.apply {
            // CHANGING animates size changes inside the header over 150 ms, such as the
            // description expanding or collapsing.
            layoutTransition = LayoutTransition().apply {
                setDuration(150)
                enableTransitionType(LayoutTransition.CHANGING)
            }
        }
    }

    /**
     * Initializes static text values with translations and styles.
     */
    private fun setupTexts() {
        binding.yourTasksText.setTranslated(R.string.label_your_tasks, -1)
        binding.yourTasksText.setTextColor(ContextCompat.getColor(this, R.color.n500))
        binding.viewTaskHistoryText.setTranslated(R.string.button_see_task_history, -1)
        binding.viewTaskHistoryText.setTextColor(schemeAccentColor)
        binding.viewTaskHistoryText.setOnClickListener {
            (viewModel.programState.value as? ProgramState.Received)?.program?.let { program ->
                openTaskHistory(program)
            }
        }
        binding.emptyListTitle.setTranslated(R.string.msg_you_currently_dont_have_any_tasks_to_do, -1)
        binding.emptyListSubtitle.setTranslated(R.string.msg_check_back_later_for_more_tasks_and_programs_to_complete, -1)
    }

    /**
     * Sets up a one-time global layout listener that prepares the update popup once layout is ready.
     */
    private fun setupLayoutListener() = with(binding.coordinatorLayout) {
        // onGlobalLayout fires on every layout pass. The listener removes itself after the first
        // pass, so the popup is prepared once, after coordinatorLayout has been measured.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showUpdatedSnackbar()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Initializes status filter view and listener.
     */
    private fun setupStatusesFilter() {
        binding.statusesFilterRoot.isVisible = true
        binding.statusesFilterRoot.setOnClickListener { openStatusSelector() }
        binding.statusesFilter.setTranslated(R.string.label_task_list_all_statuses, -1)
        binding.shimmerStatusFilter.isVisible = false
    }

    /**
     * Configures the RecyclerView adapter for task list.
     */
    private fun setupAdapter() {
        binding.taskList.adapter = taskAdapter
    }

    /**
     * showToolbar is never reassigned in this class, so this stays true.
     */
    override fun shouldLogScreenView(): Boolean = showToolbar

    override fun logScreenView(screenName: String?) {
        // Only the first call that finds a received program logs. It logs that program's title and
        // id in place of the passed screenName. Calls made before then do nothing and leave
        // titleApplied false, so a later call can still log.
        if (!titleApplied) {
            val program = (viewModel.programState.value as? ProgramState.Received)?.program
            if (program != null) {
                super.logScreenView("${program.title} ${program.id}")
                titleApplied = true
            }
        }
    }

    /**
     * Called when the user taps the reload button in the popup.
     */
    override fun onPopupClicked() {
        // reset() is left to the view model to reload. This screen only reacts to the states it
        // emits.
        viewModel.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupViews and observeViewModel, because both read
        // it.
        binding = TaskProgramScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Observers are attached before init, so the states that init produces reach the handlers.
        observeViewModel()
        // extras may be null when the intent carries none.
        viewModel.init(intent?.extras)
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with the registration in onResume. Unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps each registration matched by exactly
        // one unregistration. It also limits delivery to while the screen is resumed.
        // RECEIVER_NOT_EXPORTED restricts senders to this app.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            IntentFilter("broadcast_event_new_task_available"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    companion object {
        /**
         * Key for a long array of program ids. openTaskHistory always puts a one-element array
         * under it.
         */
        const val SELECTED_PROGRAM_HYDRA_IDS = "selected_programs_hydra_ids"
        /**
         * Background opacity for a filter that has a selection, as a 0–1 fraction.
         */
        const val ALPHA = 0.16F
    }
}
