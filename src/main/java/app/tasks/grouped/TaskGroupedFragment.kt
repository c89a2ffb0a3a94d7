/*
 * Shows the user's tasks grouped by program in one list and featured tasks in a second list, with
 * a toggle to hide inactive programs. onCreateView builds the views first, then subscribes to the
 * view model's LiveData, then asks it for the hide-inactive setting. Until the first task list or
 * error arrives, shimmer placeholders cover both lists. Each LiveData callback hands copies of the
 * data to one of two GroupedTaskAdapter instances. Task taps open the details screen through a
 * result launcher, and an OK result's data goes back to the view model.
 */
package app.tasks.grouped

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.community.TaskListViewModel
import app.detail.TaskListAction
import app.mediapicker.BaseScreen
import app.tasks.GroupedTaskAdapter
import app.ui.binding.LayoutPageTaskGroupedBinding
import app.ui.listeners.DefaultRecyclerTouchListener
import app.util.DrawableUtils
import app.util.PushNotificationRouter
import app.util.observeFragment
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.evrinex.core.program.view.ui.TaskProgramScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramsScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.history.TaskHistoryScreen
import config.ColorScheme
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskGroupedFragment : BaseScreen(R.layout.layout_page_task_grouped) {

    private lateinit var binding: LayoutPageTaskGroupedBinding

    private val unselectedBackgroundColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.n50)
    }

    private val defaultTextColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.n500)
    }

    private val colors by lazy { getKoin().get<ColorScheme>() }

    private val pushNotificationRouter: PushNotificationRouter by lazy { getKoin().get() }

    private val viewModel: TaskListViewModel by viewModel()

    private val tasksAdapter by lazy { createTasksAdapter() }

    private val featuredAdapter by lazy { createFeaturedAdapter() }

    /**
     * Registered as a property initializer, so it is created with the fragment, before it starts,
     * as the Activity Result API requires.
     */
    private val taskDetailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onTaskDetailsResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        inflateBinding(inflater, container)
        // Must follow inflateBinding, because every observer callback writes to binding.
        observeViewModel()
        viewModel.loadHideInactiveSetting()
        pushNotificationRouter.setNotificationFlag(false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requests the setting on every resume as well, so the first display asks for it twice:
        // once in onCreateView and once here.
        viewModel.loadHideInactiveSetting()
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = LayoutPageTaskGroupedBinding.inflate(inflater, container, false)
        setupViews()
    }

    private fun setupViews() {
        setupHeaders()
        setupRecyclerViews()
        // The lists start hidden behind shimmers; only onTasksLoaded or onError turn loading off.
        setLoading(true)
    }

    private fun setupHeaders() = with(binding) {
        yourProgramsTitle.setTranslatedText(R.string.label_your_programs, -1)
        yourProgramsTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.n500))
        seeAllButton.setTranslatedText(R.string.button_see_all, -1)
        seeAllButton.setTextColor(colors.accentColor())
        seeAllButton.setOnClickListener(::onSeeAllClicked)

        noTasksText.setTranslatedText(R.string.msg_you_currently_dont_have_any_tasks_to_do, -1)
        checkBackLaterText.setTranslatedText(R.string.msg_check_back_later_for_more_tasks_and_programs_to_complete, -1)
    }

    private fun onSeeAllClicked(view: View) {
        startActivity(Intent(context, TaskProgramsScreen::class.java))
    }

    /**
     * Runs again on every hide-inactive emission, and the click listener is re-registered each
     * time. The listener captures that emission's value, so a tap always sends its negation. For
     * example, after true is emitted, a tap requests false.
     */
    private fun setupProgramsFilter(isHideInactiveProgram: Boolean) = with(binding) {
        programsFilterRoot.isEnabled = true
        programsFilterText.setTranslatedText(R.string.label_hide_inactive_programs, -1)
        checkMark.setColorFilter(srcAtopColorFilter(colors.accentColor()))
        programsFilterRoot.layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 150L)
        applyFilterState(isHideInactiveProgram)
        programsFilterRoot.setOnSafeClick { onFilterToggleClicked(isHideInactiveProgram, it) }
    }

    private fun onFilterToggleClicked(isHideInactiveProgram: Boolean, view: View) {
        // Keeps the toggle disabled until the next task list (onTasksLoaded) or setting emission
        // (setupProgramsFilter) enables it again, so repeated taps cannot send requests based on a
        // stale value.
        binding.programsFilterRoot.isEnabled = false
        viewModel.setHideInactivePrograms(!isHideInactiveProgram)
    }

    /**
     * Returns whatever applyGradientColor returns; setupProgramsFilter ignores it.
     */
    private fun applyFilterState(isHideInactiveProgram: Boolean): GradientDrawable? = with(binding) {
        checkMark.visibility = if (isHideInactiveProgram) View.VISIBLE else View.GONE
        programsFilterText.setTextColor(if (isHideInactiveProgram) colors.accentColor() else defaultTextColor)
        DrawableUtils.applyGradientColor(
            programsFilterRoot.background,
            if (isHideInactiveProgram) colors.selectedBackgroundColor() else unselectedBackgroundColor,
            0
        )
    }

    private fun setupRecyclerViews() {
        // Stops a running fling as soon as the user touches the list again
        val touchListener: DefaultRecyclerTouchListener = object : DefaultRecyclerTouchListener {
            // Returning false never consumes the gesture, so the list still scrolls and item
            // clicks still reach the rows.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN
                    && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rv.stopScroll()
                }
                return false
            }
        }
        with(binding) {
            tasksList.adapter = tasksAdapter
            // The listener holds no state, so the same instance is attached to both lists.
            tasksList.addOnItemTouchListener(touchListener)
            featuredTasksRecycler.adapter = featuredAdapter
            featuredTasksRecycler.addOnItemTouchListener(touchListener)
        }
    }

    private fun observeViewModel() {
        viewModel.groupedTasksLiveData.observeFragment(this, ::onTasksLoaded)
        viewModel.featuredTasksLiveData.observeFragment(this, ::onFeaturedTasksLoaded)
        viewModel.errorLiveData.observeFragment(this, ::onError)
        viewModel.hideInactiveLiveData.observeFragment(this, ::onFilterVisibilityChanged)
    }

    private fun onTasksLoaded(tasks: List<UserTaskGrouped>) {
        binding.programsFilterRoot.isEnabled = true
        setLoading(false)
        // Hands the adapter new objects made by copy(), not the instances the view model emitted.
        tasksAdapter.submitTasks(tasks.map { it.copy() }.toMutableList(), true)
    }

    private fun onFeaturedTasksLoaded(tasks: List<UserTaskGrouped>) {
        // Featured visibility is decided only here and in setLoading(true); setLoading(false)
        // leaves it untouched.
        binding.featuredTasksRecycler.visibility = if (tasks.isNotEmpty()) View.VISIBLE else View.GONE
        featuredAdapter.submitList(tasks.map { it.copy() })
    }

    /**
     * Stops the shimmers but does not re-enable the filter toggle.
     */
    private fun onError(error: String) {
        setLoading(false)
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    /**
     * Despite its name, show carries the hide-inactive value and is passed straight through. The
     * filter row stays hidden until the first value arrives.
     */
    private fun onFilterVisibilityChanged(show: Boolean) {
        setupProgramsFilter(show)
        binding.programsFilterRoot.visibility = View.VISIBLE
    }

    private fun setLoading(isLoading: Boolean) = with(binding) {
        shimmerBackground.visibility = if (isLoading) View.VISIBLE else View.GONE
        featuredShimmerBackground.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while loading.
        arrowLayout.arrowContainer.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        tasksList.visibility = if (isLoading) View.GONE else View.VISIBLE

        if (isLoading) {
            featuredTasksRecycler.visibility = View.GONE
            shimmerBackground.startShimmer()
            featuredShimmerBackground.startShimmer()
        } else {
            shimmerBackground.stopShimmer()
            featuredShimmerBackground.stopShimmer()
        }
    }

    private fun onTaskDetailsResult(it: ActivityResult) {
        // Cancelled or other result codes are ignored; data may still be null when the result is
        // OK.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.handleTaskIntent(it.data)
        }
    }

    /**
     * Main-list adapter: it routes all four TaskListAction cases, and expanding a group is
     * delegated to the view model.
     */
    private fun createTasksAdapter() = GroupedTaskAdapter(colors) {
        when (it) {
            is TaskListAction.TaskClick -> openTaskDetails(it.task)
            is TaskListAction.ExpandClick -> viewModel.toggleGroupExpanded(it.userTaskGrouped)
            is TaskListAction.ProgramClick -> openProgramScreen(it.program)
            is TaskListAction.TaskHistoryClick -> openTaskHistory(it.program)
        }
    }

    /**
     * Featured adapter: only task taps do anything, and every other action is dropped.
     */
    private fun createFeaturedAdapter() = GroupedTaskAdapter(colors) {
        when (it) {
            is TaskListAction.TaskClick -> openTaskDetails(it.task)
            else -> Unit
        }
    }

    private fun openTaskDetails(task: UserTask) {
        val intent = Intent(requireContext(), UserTaskDetailsActivity::class.java)
        // The details screen receives only the task id, under this key.
        intent.putExtra("user_task_extra_id", task.id)
        taskDetailsLauncher.launch(intent)
    }

    private fun openTaskHistory(program: TaskProgram?) {
        val intent = Intent(context, TaskHistoryScreen::class.java)
        // Assigning flags replaces any existing ones, while openProgramScreen adds to them with
        // addFlags. Both screens start through the context, not a launcher, so no result comes
        // back.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // When the program or its id is null, history opens with no program preselected.
        program?.id?.let {
            // The id is wrapped in a single-element long array, as one preselected program.
            intent.putExtra("selected_programs_hydra_ids", longArrayOf(it))
        }
        requireContext().startActivity(intent)
    }

    private fun openProgramScreen(program: TaskProgram?) {
        val intent = Intent(context, TaskProgramScreen::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The program is put as an extra even when it is null.
        intent.putExtra("task_program_extra", program)
        requireContext().startActivity(intent)
    }
}
