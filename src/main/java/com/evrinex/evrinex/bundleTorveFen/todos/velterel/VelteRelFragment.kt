/*
 * Shows a paged list of to-do items tied to one contact, driven by VelteRelViewModel's state and
 * by two local broadcast receivers. The receivers are registered in onCreate and unregistered in
 * onDestroy, so they stay active while the view is gone. Updates that arrive when the screen is
 * not resumed are stored in atomic flags and replayed in onResume. The binding is inflated once in
 * onCreateView, which also sets up the toolbar, pull-to-refresh and list and starts the first
 * load. onViewCreated attaches the observer that sends each UiState to renderState for visibility
 * and to the adapter for data.
 */
package com.evrinex.evrinex.bundleTorveFen.todos.velterel

import app.todo.adapter.TodoListAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import app.ui.binding.ContactTodosBinding
import app.util.showToast
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState
import todo.time.TodoTimeFormatter
import app.util.parseColorParameter
import app.velterel.VelteRelViewModel

class VelteRelFragment : BaseScreen(R.layout.fragment_contact_todos) {

    private lateinit var binding: ContactTodosBinding
    private val viewModel by viewModel<VelteRelViewModel>()
    private val thumbor by inject<Thumbor>()
    private val todoTimeFormatter by inject<TodoTimeFormatter>()

    // Set when an update arrives while the screen is not resumed; handled in onResume.
    private val refreshOnResume = AtomicBoolean(false)
    private val updateOnResume = AtomicBoolean(false)
    /**
     * Lazy so the context and parameters are read only after the fragment is attached, on first
     * use in setupToolbar.
     */
    private val secondaryColor by lazy { resolveSecondaryColor() }

    /**
     * Refreshes at once when resumed; otherwise it only raises the flag, so several broadcasts
     * while paused collapse into a single refresh in onResume.
     */
    private val todosReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewModel.refresh()
            } else {
                refreshOnResume.set(true)
            }
        }
    }

    /**
     * Acts only when the lifecycle is exactly CREATED (created but not started, or stopped); in
     * STARTED or RESUMED the intent is ignored. It also ignores an intent whose extra is missing
     * or is not a ContactUIModel.
     */
    private val contactReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val state = lifecycle.currentState
            if (state == Lifecycle.State.CREATED) {
                // On TIRAMISU and later the typed getParcelableExtra is used; older releases read
                // an untyped Parcelable and cast it with as?, which gives null on a mismatch.
                val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("contact_extra", ContactUIModel::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("contact_extra") as? ContactUIModel
                }
                if (contact != null) {
                    viewModel.updateContact(contact)
                    updateOnResume.set(true)
                }
            }
        }
    }

    /**
     * Lazy so translations and the injected formatters are read only after attach. Swiping is
     * turned off, and reaching the list end asks the view model for the next page.
     */
    private val adapter by lazy {
        TodoListAdapter(
            translationsManager = translations,
            todoResources = todoTimeFormatter,
            prettyTime = PrettyTimeFormatter(translations.getParsedLocale()),
            thumbor = thumbor,
            swipeEnabled = false,
            onToDoItemClick = { openTodoItemDetails(it) },
            onLoadMore = { retryLoad() }
        )
    }

    /**
     * Falls back to R.color.brand_secondary when parseColorParameter has no usable colorSecondary.
     */
    private fun resolveSecondaryColor(): Int = parameters?.colorSecondary.parseColorParameter(
        requireContext(),
        defaultColorRes = R.color.brand_secondary
    )

    private fun openTodoItemDetails(todo: TodoUIModel) {
        // The details destination gets the item's id and title as arguments under the two extra
        // keys.
        findNavController().navigate(
            R.id.toDoItemDetailsFragment,
            bundleOf(
                "todo_item_id_extra" to todo.itemId,
                "todo_item_title_extra" to todo.title
            )
        )
    }

    private fun bindEmptyState() = binding.run {
        emptyState.textTitle.text =
            translations.getTranslatedValue(R.string.label_todo_empty_check_later)
        emptyState.message.text =
            translations.getTranslatedValue(R.string.label_you_have_no_to_do)
    }

    private fun setupRecyclerView() = binding.run {
        todosList.adapter = adapter
        // Keeps a single divider even if this runs again on the same list.
        if (todosList.itemDecorationCount == 0) {
            val gap = todosList.resources.getDimensionPixelSize(R.dimen.dimen_8)
            val decoration =
                DividerItemDecoration(todosList.context, RecyclerView.VERTICAL).apply {
                    // An unfilled GradientDrawable sized gap by gap draws nothing and only spaces
                    // items by the dimen_8 size.
                    setDrawable(GradientDrawable().apply { setSize(gap, gap) })
                }
            todosList.addItemDecoration(decoration)
        }
    }

    private fun setupRefresh() = binding.run {
        refresh.setOnRefreshListener {
            refreshTodos(refresh)
        }
    }

    private fun refreshTodos(layout: SwipeRefreshLayout) {
        // The swipe spinner is hidden at once because loading is shown by loadingState through
        // renderState.
        layout.isRefreshing = false
        viewModel.refresh()
    }

    /**
     * Sets the subtitle to the contact's full name when the arguments carry a ContactUIModel, and
     * returns that contact or null.
     */
    private fun setupToolbar(): ContactUIModel? = binding.run {
        val backDrawable = DrawerArrowDrawable(context).apply {
            // Progress 1 draws the drawer icon fully turned into a back arrow.
            progress = 1f
            color = secondaryColor
        }
        toolbar.navigationIcon = backDrawable
        toolbar.setNavigationOnClickListener(::navigateBack)
        toolbar.title = translations.getTranslationValueByKey(R.string.title_contact_related_to_do)
        val contact = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("contact_extra", ContactUIModel::class.java)
            } else {
                it.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
            }
        }
        contact?.also {
            toolbar.subtitle = it.fullName
        }
    }

    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

    private fun renderState(state: UiState) {
        val bindingInstance = binding
        // The refresh gesture is disabled while Loading, so a swipe cannot start a second load.
        bindingInstance.refresh.isEnabled = state !is UiState.Loading
        val showEmpty =
            (state is UiState.Success && (state.data as List<*>).isEmpty())
        // For example, Success with an empty list shows only emptyState, and Success with items
        // shows only the list. Loading shows only loadingState, and Error hides all three views.
        bindingInstance.emptyState.root.visibility = if (showEmpty) View.VISIBLE else View.GONE
        val showList = state is UiState.Success && (state.data as List<*>).isNotEmpty()
        bindingInstance.todosList.visibility = if (showList) View.VISIBLE else View.GONE
        val showLoading = state is UiState.Loading
        bindingInstance.loadingState.root.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    private fun handleState(state: UiState) {
        renderState(state)
        // Error shows its message as a toast and still submits any list it carries. Loading
        // changes only visibility.
        when (state) {
            is UiState.Error -> {
                context?.showToast(state.message)
                (state.data as List<TodoUIModel>?)?.let { adapter.submitList(it) }
            }

            is UiState.Success -> adapter.submitList(state.data as List<TodoUIModel>?)

            is UiState.Loading -> {}
        }
    }

    private fun retryLoad() {
        // Called from the adapter's onLoadMore callback.
        viewModel.loadNextPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are passed to the view model before any load, and the receivers are bound to
        // the fragment's context as not exported.
        viewModel.readArguments(arguments)
        context?.let {
            ContextCompat.registerReceiver(
                it,
                todosReceiver,
                IntentFilter("ACTION_UPDATE_TODOS"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        context?.let {
            ContextCompat.registerReceiver(
                it,
                contactReceiver,
                IntentFilter().apply {
                    addAction("ACTION_UPDATE_CONTACT")
                    addAction("ACTION_UPDATE_PROFILE")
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
        // The view is built once and reused when the fragment comes back from the back stack.
        if (!::binding.isInitialized) {
            binding = ContactTodosBinding.inflate(inflater, container, false)
            setupToolbar()
            setupRefresh()
            setupRecyclerView()
            bindEmptyState()
            // The first load happens here only once; later loads come from pull-to-refresh,
            // broadcasts, resume flags or paging.
            viewModel.refresh()
        }
        return binding.root
    }

    override fun onDestroy() {
        // Matches the registration in onCreate, so broadcasts are still received while the
        // fragment sits on the back stack without a view.
        context?.unregisterReceiver(contactReceiver)
        context?.unregisterReceiver(todosReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // compareAndSet reads and clears the flag in one step, so a deferred refresh runs once per
        // resume.
        if (refreshOnResume.compareAndSet(true, false)) {
            viewModel.refresh()
        }
        if (updateOnResume.compareAndSet(true, false)) {
            viewModel.publishTodos()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view and attached again
        // when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
    }
}
