/*
 * Shows the to-do items of one widget for a profile, read from the fragment arguments or else the
 * signed-in user. The view model loads the items in onCreate and is the single source of the list.
 * Two local broadcast receivers forward update and remove events to it while the fragment exists.
 * The view observes the list, switches between the empty state and the RecyclerView, and hands the
 * list to the adapter. Clicking an item navigates to its details screen with the same profile.
 */
package com.evrinex.evrinex.core.widget.view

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
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import app.profile.InfoBottomSheetDialog
import app.todo.adapter.TodoListAdapter
import app.ui.binding.FragmentTodoListBinding
import app.util.setOnSafeClick
import app.viewmodel.TodoViewModel
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import todo.time.TodoTimeFormatter

class FragmentTodoList : BaseScreen(R.layout.fragment_todo_list) {
    private lateinit var binding: FragmentTodoListBinding
    private val profileManager by inject<CurrentProfileManager>()
    private val viewModel by viewModel<TodoViewModel>()

    // Falls back to the signed-in user when no profile was passed in the arguments.
    private val profile by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("profile_extra", Profile::class.java)
            } else {
                it.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        } ?: profileManager.getCurrentUser()
    }

    private val todoWidget by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return@lazy it.getParcelable("widget_extra", Widget.TodoWidget::class.java)
            } else {
                return@lazy it.getParcelable<Parcelable>("widget_extra") as? Widget.TodoWidget
            }
        }
    }
    private val thumbor by inject<Thumbor>()
    private val todoTimeFormatter by inject<TodoTimeFormatter>()
    /**
     * Swipe is turned off and load-more does nothing, so the adapter only shows the list handed to
     * it and reports clicks.
     */
    private val todoAdapter by lazy {
        with(this) {
            TodoListAdapter(
                translationsManager = translationsManager,
                todoResources = todoTimeFormatter,
                prettyTime = PrettyTimeFormatter(translationsManager.getParsedLocale()),
                thumbor = thumbor, swipeEnabled = false,
                onToDoItemClick = ::openTodoItemDetails, onLoadMore = {}
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onCreateView, so recreating the view does not
        // reload the items.
        viewModel.loadTodoItems(arguments)
        // Both receivers are registered here and unregistered in onDestroy, so they keep updating
        // the view model while the view is torn down and rebuilt. RECEIVER_NOT_EXPORTED limits
        // them to broadcasts from this app.
        context?.let {
            ContextCompat.registerReceiver(
                it, updateReceiver, IntentFilter("update_todo_item_key"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                it, removeReceiver, IntentFilter("remove_todo_item_key"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before the setup calls below, because each of them reads
        // it.
        binding = FragmentTodoListBinding.inflate(inflater, container, false)
        setupToolbar()
        setupRecyclerView()
        bindEmptyState()
        return binding.root
    }

    override fun onDestroy() {
        context?.unregisterReceiver(updateReceiver)
        context?.unregisterReceiver(removeReceiver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched without a view.
        viewModel.todoItems.observe(viewLifecycleOwner) {
            binding.apply {
                // A null list counts as empty: the empty state is shown and the adapter gets null.
                val hasTodos = it?.isNotEmpty() == true
                emptyState.root.isVisible = !hasTodos
                rvTodos.isVisible = hasTodos
                todoAdapter.submitList(it)
            }
        }
    }

    private fun openTodoItemDetails(todo: TodoUIModel) {
        // The profile is passed on so the details screen uses the same profile as this list, not
        // just the signed-in user.
        findNavController().navigate(
            R.id.toDoItemDetailsFragment, bundleOf(
                "todo_item_id_extra" to todo.itemId,
                "todo_item_title_extra" to todo.title,
                "profile_extra" to profile
            )
        )
    }

    private fun setupRecyclerView() {
        binding.apply {
            rvTodos.adapter = todoAdapter
            // The check keeps a second spacer from being added if this runs again on a
            // RecyclerView that already has one.
            if (rvTodos.itemDecorationCount == 0) {
                val dividerSpace =
                    rvTodos.resources.getDimensionPixelSize(R.dimen.dimen_8)
                val divider = DividerItemDecoration(rvTodos.context, DividerItemDecoration.VERTICAL).apply {
                    // The GradientDrawable has no color, so the divider draws nothing and only
                    // leaves a dimen_8 gap between rows.
                    setDrawable(GradientDrawable().apply {
                        setSize(dividerSpace, dividerSpace)
                    })
                }
                rvTodos.addItemDecoration(divider)
            }
        }
    }

    private val removeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The intent extras go to the view model unchanged, so any parsing of them happens
            // there.
            viewModel.removeTodoItem(intent.extras)
        }
    }
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            viewModel.updateTodoItem(intent.extras)
        }
    }

    private fun setupToolbar(): ImageView = with(binding) {
        (requireActivity() as? AppCompatActivity)?.let { act ->
            ToolbarUtils.setupToolbar(toolbar, act)
        }
        todoWidget?.apply {
            binding.title.text = title
            // Shown only for someone else's list: a non-blank name whose id differs from the
            // current user's. When the list belongs to the signed-in user, it stays hidden.
            profileName.isVisible =
                profile?.fullName?.isNotBlank() == true && profile?.id != profileManager.getCurrentUser()?.id
            profileName.text = profile?.fullName
        }
        // The icon is hidden when the description is missing or blank, so the dialog only opens
        // when there is text to show.
        descriptionIcon.isVisible = todoWidget?.descriptionHtml?.isNotBlank() == true
        descriptionIcon.setOnSafeClick { showDescriptionDialog() }
        descriptionIcon
    }

    private fun showDescriptionDialog() {
        val messageBottomSheet = InfoBottomSheetDialog()
        val dialogMessageBundle = Bundle()
        // The HTML is passed as-is and may be null if no widget was passed in.
        dialogMessageBundle.putString(
            "description_html_extra", todoWidget?.descriptionHtml
        )
        messageBottomSheet.arguments = dialogMessageBundle
        messageBottomSheet.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    /**
     * Both empty-state texts come from translationsManager rather than directly from Android
     * string resources.
     */
    private fun bindEmptyState(): Unit = with(binding) {
        emptyState.apply {
            checkLaterText.text =
                translationsManager.getTranslatedValue(R.string.label_todo_empty_check_later)
            noTodosText.text = translationsManager.getTranslatedValue(R.string.label_you_have_no_to_do)
        }
    }
}
