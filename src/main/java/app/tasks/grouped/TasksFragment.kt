/*
 * Shows a community's tasks in two recycler lists, grouped tasks and featured tasks, with a
 * shimmer placeholder while loading and a toggle for hiding inactive programs. onCreateView
 * inflates the binding, attaches both adapters and turns on the loading state. It then subscribes
 * to four LiveData streams of the view model, and only after that asks the view model to read the
 * community id from the arguments. Task lists and errors end the loading state, and each
 * hide-inactive value rebinds the filter row. Adapter clicks open the detail, program or history
 * screens, and a successful return from task details is handed back to the view model.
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.community.TaskListViewModel
import app.detail.TaskListAction
import app.mediapicker.BaseScreen
import app.tasks.GroupedTaskAdapter
import app.ui.binding.LayoutCommunityTasksBinding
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
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.history.TaskHistoryScreen
import config.ColorScheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TasksFragment : BaseScreen(R.layout.layout_community_tasks) {

    private lateinit var binding: LayoutCommunityTasksBinding

    private val theme: ColorScheme by inject()
    private val pushNotificationRouter: PushNotificationRouter by inject()
    private val viewModel: TaskListViewModel by viewModel()

    /**
     * Resolved lazily because requireContext throws until the fragment is attached; both colours
     * are first read in updateFilterStyle.
     */
    private val lightColor by lazy { resolveLightColor() }
    private val darkColor by lazy { resolveDarkColor() }

    /**
     * Built once, on first use in setupRecyclerViews; the two adapters share the theme and differ
     * only in how they handle click events.
     */
    private val tasksAdapter by lazy { createTasksAdapter() }
    private val featuredAdapter by lazy { createFeaturedAdapter() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; registering later throws.
     */
    private val taskDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onTaskDetailsResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before observeViewModel, because the observer handlers write to binding, a
        // lateinit field that throws if read before this assigns it.
        inflateBinding(inflater, container)

        observeViewModel()
        viewModel.readCommunityId(arguments)

        pushNotificationRouter.setNotificationFlag(false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume, not only on creation, so the filter follows the stored
        // setting each time the screen returns.
        viewModel.loadHideInactiveSetting()
    }

    private fun createTasksAdapter(): GroupedTaskAdapter =
        GroupedTaskAdapter(theme) { event ->
            handleTasksEvent(event)
        }

    private fun createFeaturedAdapter(): GroupedTaskAdapter =
        GroupedTaskAdapter(theme) { event ->
            handleFeaturedEvent(event)
        }

    /**
     * Main-list routing: expand toggles go to the view model, and the other three actions open a
     * screen.
     */
    private fun handleTasksEvent(event: TaskListAction) {
        when (event) {
            is TaskListAction.ExpandClick -> viewModel.toggleGroupExpanded(event.userTaskGrouped)
            is TaskListAction.ProgramClick -> openProgramScreen(event.program)
            is TaskListAction.TaskClick -> openTaskDetails(event.task)
            is TaskListAction.TaskHistoryClick -> openProgramHistory(event.program)
        }
    }

    /**
     * The featured list only reacts to task clicks; any other action from that adapter is dropped.
     */
    private fun handleFeaturedEvent(event: TaskListAction) {
        when (event) {
            is TaskListAction.TaskClick -> openTaskDetails(event.task)
            else -> Unit
        }
    }

    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) {
        binding = LayoutCommunityTasksBinding.inflate(inflater, container, false)
        setupViews()
    }


    /**
     * The loading state is turned on last, so the shimmer shows until the first task list or error
     * arrives.
     */
    private fun setupViews() {
        showEmptyMessages()
        setupRecyclerViews()
        setLoading(true)
    }

    private fun resolveDarkColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.n500)
    }

    private fun resolveLightColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.n50)
    }

    /**
     * Started through taskDetailsLauncher rather than startActivity, so the result comes back to
     * onTaskDetailsResult.
     */
    private fun openTaskDetails(task: UserTask) {
        val intent = Intent(requireContext(), UserTaskDetailsActivity::class.java).apply {
            putExtra("user_task_extra_id", task.id)
        }
        taskDetailsLauncher.launch(intent)
    }

    /**
     * A null program, or one without an id, still opens the history screen, only without the
     * program extra; the id is wrapped in a one-element long array.
     */
    private fun openProgramHistory(program: TaskProgram?) {
        val intent = Intent(context, TaskHistoryScreen::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            program?.id?.let { programId ->
                putExtra(
                    "selected_programs_hydra_ids",
                    longArrayOf(programId)
                )
            }
        }
        requireContext().startActivity(intent)
    }

    private fun openProgramScreen(program: TaskProgram) {
        val intent = Intent(context, TaskProgramScreen::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("task_program_extra", program)
        }
        requireContext().startActivity(intent)
    }

    private fun onTaskDetailsResult(result: ActivityResult) {
        // Only RESULT_OK is forwarded; the data intent may still be null and is passed on as it
        // is.
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            viewModel.handleTaskIntent(data)
        }
    }

    private fun showEmptyMessages() = with(binding) {
        emptyTitle.setTranslatedText(R.string.msg_you_currently_dont_have_any_tasks_to_do, -1)
        emptySubtitle.setTranslatedText(R.string.msg_check_back_later_for_more_tasks_and_programs_to_complete, -1)
    }

    /**
     * Runs for every hideInactive value. The click handler captures this call's value, so each tap
     * requests the opposite of what is shown. Disabling the root blocks repeat taps until the next
     * hideInactive value or task list enables it again.
     */
    private fun bindProgramsFilter(hideInactive: Boolean) = with(binding) {
        programsFilterRoot.isEnabled = true
        hideInactiveText.setTranslatedText(R.string.label_hide_inactive_programs, -1)

        checkMark.setColorFilter(srcAtopColorFilter(theme.accentColor()))

        // Only the disappearing animation is shortened, to 150 ms, for example when the check mark
        // is hidden.
        programsFilterRoot.layoutTransition.setDuration(
            LayoutTransition.DISAPPEARING,
            150L
        )
        updateFilterStyle(hideInactive)

        programsFilterRoot.setOnSafeClick {
            programsFilterRoot.isEnabled = false
            viewModel.setHideInactivePrograms(!hideInactive)
        }
    }

    private fun setupRecyclerViews() = with(binding) {
        // Stops a running fling as soon as the list is touched again
        val touchListener = object : DefaultRecyclerTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                super.onTouchEvent(rv, e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
                super.onRequestDisallowInterceptTouchEvent(disallow)
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false means nothing is ever intercepted, so the same down event still
                // reaches the list items and scrolling as usual.
                if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING)
                    rv.stopScroll()
                return false
            }
        }

        tasksList.adapter = tasksAdapter
        // One listener instance serves both lists; it keeps no state between events.
        tasksList.addOnItemTouchListener(touchListener)

        featuredTasksRecycler.adapter = featuredAdapter
        featuredTasksRecycler.addOnItemTouchListener(touchListener)
    }

    private fun observeViewModel() {
        observeFragment(viewModel.groupedTasksLiveData, this) { onTasksLoaded(it) }
        observeFragment(viewModel.featuredTasksLiveData, this) { onFeaturedLoaded(it) }
        observeFragment(viewModel.errorLiveData, this) { showError(it) }
        observeFragment(viewModel.hideInactiveLiveData, this) { onProgramsFilterVisible(it) }
    }

    private fun onTasksLoaded(tasks: List<UserTaskGrouped>) = with(binding) {
        programsFilterRoot.isEnabled = true
        setLoading(false)
        // Each group is copied, so the adapter never holds the same instances as the LiveData
        // value; the true flag is passed to submitTasks unchanged.
        tasksAdapter.submitTasks(tasks.map { task -> task.copy() }.toMutableList(), true)
    }

    private fun onFeaturedLoaded(tasks: List<UserTaskGrouped>) = with(binding) {
        // Visibility comes from the data alone, so an empty featured list stays hidden. setLoading
        // only ever hides this list and never shows it.
        featuredTasksRecycler.visibility = if (tasks.isEmpty()) View.GONE else View.VISIBLE
        featuredAdapter.submitList(tasks.map { task -> task.copy() })
    }

    private fun showError(error: String) {
        // Ends the loading state even though no list arrived, so the shimmer stops and the main
        // list shows whatever it last held.
        setLoading(false)
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    private fun onProgramsFilterVisible(hideInactive: Boolean) = with(binding) {
        bindProgramsFilter(hideInactive)
        programsFilterRoot.isVisible = true
    }

    /**
     * For true, both shimmers are shown and started, the main and featured lists are hidden, and
     * the arrow container becomes INVISIBLE but keeps its space. For false, all of this is
     * reversed except the featured list, whose visibility is left to onFeaturedLoaded.
     */
    private fun setLoading(isLoading: Boolean) = with(binding) {
        val visibilityInList = if (isLoading) View.GONE else View.VISIBLE
        val visibilityInShimmer = if (isLoading) View.VISIBLE else View.GONE

        shimmerBackground.visibility = visibilityInShimmer
        featuredShimmerBackground.visibility = visibilityInShimmer

        arrowLayout.arrowContainer.visibility =
            if (isLoading) View.INVISIBLE else View.VISIBLE
        tasksList.visibility = visibilityInList
        if (isLoading) {
            featuredTasksRecycler.visibility = View.GONE
            shimmerBackground.startShimmer()
            featuredShimmerBackground.startShimmer()
        } else {
            shimmerBackground.stopShimmer()
            featuredShimmerBackground.stopShimmer()
        }
    }

    /**
     * Enabled means hide-inactive is on: true shows the check mark with accent text and an accent
     * background. False hides it and uses darkColor text on a lightColor background. The stroke
     * width is 0 in both cases.
     */
    private fun updateFilterStyle(enabled: Boolean): GradientDrawable = with(binding) {
        checkMark.isVisible = enabled
        hideInactiveText.setTextColor(if (enabled) theme.accentColor() else darkColor)
        DrawableUtils.applyGradientColor(
            programsFilterRoot.background,
            if (enabled) theme.accentBackgroundColor() else lightColor,
            strokeWidth = 0
        )
    }
}
