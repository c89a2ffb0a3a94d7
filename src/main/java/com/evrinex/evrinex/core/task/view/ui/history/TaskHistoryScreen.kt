/*
 * Shows the user's task history as a list, with filter rows for programs, tags and statuses and a
 * toggle for archived tasks. onCreate inflates the layout, wires the views and subscribes to five
 * view model streams before handing the intent extras to the view model. Each user action goes to
 * the view model, and the state it emits comes back through the observers, which restyle the
 * filter rows and redraw the list. Filter pickers receive copies of the loaded items in their
 * argument bundles. Tapping a task opens its details for a result, and an OK result is passed back
 * to the view model.
 */
package com.evrinex.evrinex.core.task.view.ui.history

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.TaskHistoryBinding
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.task.model.UserTask
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import app.community.UserTaskListViewModel
import app.filters2.FilterDialog
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusselector.StatusSelectorFragment
import app.tags.selector.TagsSelectorFragment
import app.tasks.TaskListAdapter
import app.uistate.ItemsFetchState
import app.uistate.ItemsLoadState
import app.uistate.ItemsState
import app.uistate.OpenStatusesState
import app.uistate.SelectionState
import app.util.DrawableUtils
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class TaskHistoryScreen : GamifiedActivity() {
    /**
     * The Koin delegate supplies the view model, which holds every filter choice; this screen only
     * forwards clicks to it and draws the states it emits.
     */
    private val viewModel: UserTaskListViewModel by viewModel()
    private lateinit var binding: TaskHistoryBinding

    /**
     * Lazy, so the adapter and its appColorScheme are read the first time setupTaskList touches
     * it, inside onCreate, rather than while the activity is being constructed.
     */
    private val taskAdapter by lazy { createTaskAdapter() }
    /**
     * The launcher is registered as a property initializer, during construction, which the
     * Activity Result API needs because registration must happen before the activity is started.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onTaskDetailsResult(it)
        }

    /**
     * These colors are lazy because ContextCompat.getColor needs the activity's resources, which
     * only exist once the activity is attached, after construction.
     */
    private val mutedColor by lazy { resolveColorN500() }
    private val lightColor by lazy { resolveColorN50() }
    private val strongColor by lazy { resolveColorN900() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews and the observers run, because both
        // dereference it.
        binding = TaskHistoryBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setupViews()
        observeViewModel()
        // This runs after the observers are attached, with the launching intent's extras, which
        // may be null.
        viewModel.restoreState(intent?.extras)
    }

    private fun createTaskAdapter(): TaskListAdapter =
        TaskListAdapter(
            colorScheme = appColorScheme,
            onTaskClick = ::onTaskClicked,
            onLoadMore = ::onLoadMore,
        )

    private fun onTaskClicked(task: UserTask, position: Int) {
        openTaskDetails(task)
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    private fun setupViews() {
        setupToolbar()
        setupTaskList()
        setupStatusesFilterLabel()
        setupBackButton()
        setupHideArchivedToggle()
        // Fixed labels pass -1 as the second argument, while count labels in bindFilterLabel pass
        // the list size.
        binding.emptyListText.setTranslated(R.string.msg_you_have_not_completed_any_tasks_yet, -1)
        setOnSafeClick(binding.tagsFilterRoot, ::onTagsFilterClick)
        setOnSafeClick(binding.programsFilterRoot, ::onProgramsFilterClick)
        setOnSafeClick(binding.statusesFilterRoot, ::onStatusesFilterClick)
    }

    private fun onTagsFilterClick(view: View) {
        showTagsFilter()
    }

    private fun onProgramsFilterClick(view: View) {
        showProgramsFilter()
    }

    private fun onStatusesFilterClick(view: View) {
        // The selector is not opened here; it appears only when the view model emits
        // OpenStatusesSelector, which showStatusSelector handles.
        resetStatusesFilter()
    }

    private fun resolveColorN500(): Int =
        ContextCompat.getColor(this@TaskHistoryScreen, R.color.n500)

    private fun resolveColorN50(): Int =
        ContextCompat.getColor(this@TaskHistoryScreen, R.color.n50)

    private fun resolveColorN900(): Int =
        ContextCompat.getColor(this@TaskHistoryScreen, R.color.n900)

    private fun openGlobalSearch() {
        startActivity(Intent(this, GlobalSearchScreen::class.java))
    }

    private fun setupToolbar() {
        with(binding.toolbarBinding.toolbar) {
            ToolbarUtils.setupToolbar(
                this,
                this@TaskHistoryScreen,
                false,
                schemeAccentColor,
                Color.WHITE
            )
        }

        with(binding.toolbarBinding.searchIcon) {
            setColorFilter(strongColor)
            setOnClickListener(::onToolbarSearchClick)
        }
        with(binding.toolbarBinding.toolbarTitle) {
            setTextColor(strongColor)
            setTranslated(R.string.button_task_history, -1)
        }
    }

    private fun onToolbarSearchClick(view: View) {
        openGlobalSearch()
    }

    private fun showProgramsFilter() {
        FilterDialog<TaskProgram>().also {
            // The list comes from the current programs state. If that state is not Completed, the
            // dialog gets a null list. The copies give the dialog its own instances.
            val filters = (viewModel.programs.value as? ItemsFetchState.Completed<*>)?.items?.filterIsInstance<TaskProgram>()
            it.arguments = bundleOf(
                "filters_list" to filters?.map { filter -> filter.copy() },
                "filters_title" to R.string.label_task_programs
            )
            // The applied selection goes to the view model, which answers with ProgramsSelected to
            // restyle the programs row.
            it.setOnApplyCallback(::onProgramsFilterSelected)
            it.show(supportFragmentManager, "ListFilterSelector")
        }
    }

    private fun onProgramsFilterSelected(selectedPrograms: List<TaskProgram>) {
        viewModel.selectPrograms(selectedPrograms)
    }

    private fun resetStatusesFilter() {
        viewModel.showStatusFilter()
    }

    private fun showTagsFilter() {
        TagsSelectorFragment().also {
            // Tags are read only from a Completed state; otherwise the argument is null. Each tag
            // is copied before it is placed in the bundle.
            val tags = viewModel.tags.value as? ItemsLoadState.Completed<*>
            it.arguments = bundleOf(
                "tags_extras_bundle_arguments" to tags?.items?.filterIsInstance<Tag>()?.map { tag ->
                    tag.copy()
                }
            )
            it.setOnTagsSelected(::onTagsSelected)
            it.show(supportFragmentManager, "TagsSelector")
        }
    }

    private fun onTagsSelected(selectedTags: List<Tag>) {
        viewModel.selectTags(selectedTags)
    }

    private fun openTaskDetails(task: UserTask) {
        Intent(this, UserTaskDetailsActivity::class.java).also {
            // Only the task id is sent, so the details screen receives an identifier rather than
            // the task object.
            it.putExtra("user_task_extra_id", task.id)
            resultLauncher.launch(it)
        }
    }

    private fun onTaskDetailsResult(result: ActivityResult) {
        // A cancelled result or any code other than RESULT_OK leaves the list untouched.
        if (result.resultCode == RESULT_OK) {
            viewModel.updateTaskFromIntent(result.data)
        }
    }

    private fun setupBackButton() {
        // The button background is filled white and given a one-dp stroke in the accent color, and
        // the label below it uses the same accent color.
        DrawableUtils.setFillColor(binding.backButton.background, Color.WHITE)
        DrawableUtils.setStroke(
            binding.backButton.background,
            schemeAccentColor,
            DrawableUtils.dpToPx(1)
        )
        binding.backToTasksText.setTextColor(schemeAccentColor)
        binding.backToTasksText.setTranslated(R.string.label_back_to_tasks, -1)
        binding.backButton.setOnClickListener(::openHome)
    }

    private fun openHome(view: View) {
        Intent(this, HomeScreen::class.java).also {
            // REORDER_TO_FRONT brings an existing HomeScreen to the front instead of stacking a
            // new one, and finish then removes this screen.
            it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(it)
            finish()
        }
    }

    private fun setupHideArchivedToggle() {
        setOnSafeClick(binding.hideArchivedRoot, ::onHideArchivedClick)
        // The toggle starts in its off look. Later changes arrive only through ArchiveToggled.
        updateHideArchivedToggle(false)
        binding.hideArchivedText.setTranslated(R.string.label_hide_archived, -1)
    }

    private fun setupStatusesFilterLabel() {
        binding.statusesFilter.setTranslated(R.string.label_all_statuses, -1)
    }

    private fun setupTaskList() {
        binding.taskList.adapter = taskAdapter
    }

    private fun onHideArchivedClick(view: View) {
        viewModel.toggleHideArchived()
    }

    /**
     * The argument is the hidden flag from ArchiveToggled. When it is true, the row shows a check
     * icon, a 16 percent accent background and accent text; when it is false, the icon is removed
     * and the row falls back to the light background with muted text.
     */
    private fun updateHideArchivedToggle(archiveOnly: Boolean) {
        if (archiveOnly) {
            binding.hideArchivedText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_done_white_16dp,
                0,
                0,
                0
            )
            // Index 0 is the start drawable set just above. It is tinted with schemeAccentColor,
            // which serves as the color throughout this screen.
            binding.hideArchivedText.compoundDrawables[0].colorFilter =
                srcAtopColorFilter(schemeAccentColor)
            DrawableUtils.setTint(
                binding.hideArchivedRoot.background,
                DrawableUtils.withAlpha(schemeAccentColor, 0.16f),
                0
            )
            binding.hideArchivedText.setTextColor(schemeAccentColor)
        } else {
            // All four zero ids clear the compound drawables, which removes the check icon.
            binding.hideArchivedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            DrawableUtils.setTint(
                binding.hideArchivedRoot.background,
                lightColor,
                0
            )
            binding.hideArchivedText.setTextColor(mutedColor)
        }
    }

    private fun updateProgramsFilterVisibility(programs: List<TaskProgram>) {
        // A program list that is loaded but empty hides the row, so a picker with nothing in it
        // cannot be opened.
        binding.programsFilterRoot.isVisible = programs.isNotEmpty()
    }

    private fun updateTagsFilterVisibility(tags: List<Tag>) {
        binding.tagsFilterRoot.isVisible = tags.isNotEmpty()
    }

    private fun showTasks(tasks: List<UserTask>) {
        // The adapter receives copies, so it holds instances that are separate from those in the
        // view model state.
        taskAdapter.submitList(tasks.map { task -> task.copy() })
        // Exactly one of the list or the empty message is visible once tasks arrive; for example,
        // zero tasks show only the empty message.
        binding.taskList.isVisible = tasks.isNotEmpty()
        binding.emptyListRoot.isVisible = tasks.isEmpty()
    }

    private fun observeViewModel() {
        observeActivity(viewModel.tags, this, ::onTagFilterState)
        observeActivity(viewModel.programs, this, ::onProgramFilterState)
        observeActivity(viewModel.filters, this, ::onFilterUiState)
        observeActivity(viewModel.tasks, this, ::onTaskListState)
        // The events stream is what opens the status selector or hides the statuses row.
        observeActivity(viewModel.events, this, ::onStatusSelectorState)
    }

    private fun onTagFilterState(state: ItemsLoadState) {
        applyTagFilterState(state)
    }

    private fun onProgramFilterState(state: ItemsFetchState) {
        applyProgramFilterState(state)
    }

    private fun onFilterUiState(state: SelectionState) {
        applyFilterUiState(state)
    }

    private fun onTaskListState(state: ItemsState) {
        applyTaskListState(state)
    }

    private fun onStatusSelectorState(state: OpenStatusesState) {
        showStatusSelector(state)
    }

    private fun applyTagFilterState(state: ItemsLoadState) {
        when (state) {
            // Loading starts the tag shimmer; both Error and Completed stop it before acting.
            ItemsLoadState.Loading -> {
                binding.shimmerTagFilter.setShimmerActive(true)
            }

            is ItemsLoadState.Error -> {
                binding.shimmerTagFilter.setShimmerActive(false)
                showError(state.message)
            }

            is ItemsLoadState.Completed<*> -> {
                binding.shimmerTagFilter.setShimmerActive(false)
                updateTagsFilterVisibility(state.items.filterIsInstance<Tag>())
            }
        }
    }

    private fun applyProgramFilterState(state: ItemsFetchState) {
        when (state) {
            // For programs, Idle is the loading case that shows the shimmer.
            ItemsFetchState.Idle -> {
                binding.shimmerProgramFilter.setShimmerActive(true)
            }

            is ItemsFetchState.Error -> {
                binding.shimmerProgramFilter.setShimmerActive(false)
                showError(state.message)
            }

            is ItemsFetchState.Completed<*> -> {
                binding.shimmerProgramFilter.setShimmerActive(false)
                updateProgramsFilterVisibility(state.items.filterIsInstance<TaskProgram>())
            }
        }
    }

    private fun applyFilterUiState(state: SelectionState) {
        when (state) {
            // Idle resets the program and tag rows to their unselected look and their "all"
            // labels, and leaves the statuses row as it is.
            SelectionState.SelectionIdle -> {
                bindProgramsFilter(emptyList())
                bindTagsFilter(emptyList())
            }

            is SelectionState.ArchiveToggled -> {
                updateHideArchivedToggle(state.hidden)
            }

            is SelectionState.ProgramsSelected -> {
                bindProgramsFilter(state.programs)
            }

            is SelectionState.StatusesSelected -> {
                bindStatusesFilter(state.statuses)
            }

            is SelectionState.TagsSelected -> {
                bindTagsFilter(state.tags)
            }

            // This screen has no sort control, so a sort change needs nothing drawn.
            is SelectionState.SortOrderChanged -> Unit
        }
    }

    private fun applyTaskListState(state: ItemsState) {
        when (state) {
            // Idle on the task stream is treated as loading.
            ItemsState.Idle -> {
                setTaskListLoading(true)
            }

            is ItemsState.Error -> {
                setTaskListLoading(false)
                showError(state.message)
            }

            is ItemsState.Received<*> -> {
                setTaskListLoading(false)
                showTasks(state.items.filterIsInstance<UserTask>())
            }
        }
    }

    private fun showStatusSelector(state: OpenStatusesState) {
        when (state) {
            is OpenStatusesState.Idle -> {
                // Idle hides the whole statuses filter row.
                binding.statusesFilterRoot.isVisible = false
            }

            is OpenStatusesState.OpenStatusesSelector -> {
                StatusSelectorFragment().also {
                    // The offered statuses are copied into the bundle before the picker is shown.
                    it.arguments = bundleOf(
                        "statuses_filter_extra" to
                            state.statuses.map { status -> status.copy() }
                    )
                    // The picker's choice goes back to the view model, which answers with
                    // StatusesSelected.
                    it.setOnSelected(::onStatusesSelected)
                    it.show(supportFragmentManager, "StatusSelector")
                }
            }
        }
    }

    private fun onStatusesSelected(selectedStatuses: List<StatusItem>) {
        viewModel.selectStatuses(selectedStatuses)
    }

    private fun setTaskListLoading(isLoading: Boolean) {
        // While loading, all three filter rows are disabled so no new selection starts mid-load.
        binding.programsFilterRoot.isEnabled = !isLoading
        binding.tagsFilterRoot.isEnabled = !isLoading
        binding.statusesFilterRoot.isEnabled = !isLoading
        binding.shimmerViewContainer.setShimmerActive(isLoading)
        // Only the loading case hides the list and the empty message. After Idle and then Error,
        // both stay hidden, because only showTasks reveals them.
        if (isLoading) {
            binding.taskList.isVisible = false
            binding.emptyListRoot.isVisible = false
        }
    }

    private fun bindProgramsFilter(items: List<TaskProgram>) {
        // Row color depends only on how many items are chosen, so three programs look the same as
        // one.
        styleFilterRow(
            binding.programsFilterRoot,
            binding.programArrowIcon,
            binding.programsFilter,
            items.size
        )

        bindFilterLabel(
            items = items,
            labelView = binding.programsFilter,
            filterType = "programs_key"
        )
    }

    private fun bindTagsFilter(items: List<Tag>) {
        styleFilterRow(
            binding.tagsFilterRoot,
            binding.tagsArrowIcon,
            binding.tagsFilter,
            items.size
        )

        bindFilterLabel(
            items = items,
            labelView = binding.tagsFilter,
            filterType = "tags_key"
        )
    }

    private fun bindStatusesFilter(items: List<StatusItem>) {
        styleFilterRow(
            binding.statusesFilterRoot,
            binding.statusesArrowIcon,
            binding.statusesFilter,
            items.size
        )

        bindFilterLabel(
            items = items,
            labelView = binding.statusesFilter,
            filterType = "statuses_key"
        )
    }

    private fun styleFilterRow(
        root: RelativeLayout,
        arrow: ImageView,
        labelView: TranslatableCompatTextView,
        selectedCount: Int,
    ) {
        // Zero selected gives the neutral light background with muted arrow and text; any count
        // above zero uses the accent color on a 16 percent accent background.
        if (selectedCount == 0) {
            DrawableUtils.setTint(
                root.background,
                lightColor,
                0
            )
            arrow.colorFilter = srcAtopColorFilter(mutedColor)
            labelView.setTextColor(mutedColor)
        } else {
            DrawableUtils.setTint(
                root.background,
                DrawableUtils.withAlpha(schemeAccentColor, 0.16f),
                0
            )
            arrow.setColorFilter(schemeAccentColor)
            labelView.setTextColor(schemeAccentColor)
        }
    }

    // A single selection shows its own title; otherwise a count or the "all" label is shown.
    private fun bindFilterLabel(
        items: List<Any?>,
        labelView: TranslatableCompatTextView,
        filterType: String,
    ) {
        // The key decides which type the first item is cast to, so it must match the list's
        // element type, or a single-item list fails the cast. For example, programs with 0 items
        // show the all-programs label, 1 item shows that program's title, and 4 items show
        // label_n_programs with 4.
        when (filterType) {
            "programs_key" -> {
                if (items.isEmpty()) {
                    labelView.setTranslated(R.string.label_all_programs, -1)
                } else if (items.size == 1) {
                    labelView.text = (items.first() as TaskProgram).title
                } else {
                    labelView.setTranslated(R.string.label_n_programs, items.size)
                }
            }
            "tags_key" -> {
                if (items.isEmpty()) {
                    labelView.setTranslated(R.string.label_task_list_all_tags, -1)
                } else if (items.size == 1) {
                    labelView.text = (items.first() as Tag).title
                } else {
                    labelView.setTranslated(R.string.label_n_tags, items.size)
                }
            }
            "statuses_key" -> {
                // Statuses have no empty branch. A size of 1 shows that status's name, and any
                // other size, including 0, shows the all-statuses label.
                if (items.size == 1) {
                    labelView.text = (items.first() as StatusItem).statusName
                } else {
                    labelView.setTranslated(R.string.label_all_statuses, -1)
                }
            }
        }
    }
}
