package com.evrinex.evrinex.bundleTorveFen.todos.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ext.loadThumbnail
import app.ext.showToast
import app.sharesheet.ShareSheetDialog
import app.sharesheet.buildShareMessage
import app.todo.edit.TodoEditFragment
import app.tododetail.TodoDetailViewModel
import app.ui.binding.ToDoItemDetailsBinding
import app.util.setOnSafeClick
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.SendDLConfirmationDialog
import com.evrinex.evrinex.bundleTorveFen.todos.details.completedialog.CompleteTodoDialog
import com.evrinex.evrinex.bundleTorveFen.todos.details.declinedialog.DeclineTodoDialog
import com.melaleuca.cn.R
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import todo.reminder.TodoBottomSheetFragment
import todo.time.TodoTimeFormatter
import ui.state.UiState

/**
 * One to-do (navigation destination toDoItemDetailsFragment, arguments "todo_item_id_extra" and
 * "todo_item_title_extra"): who it is about, its message or script, its expiry and reminder, and
 * the actions complete, decline, remind, edit (personal to-dos) and send. A to-do the server no
 * longer has shows the "not found" state with a way back to the list.
 */
class ToDoItemDetailsFragment : Fragment() {

    private lateinit var binding: ToDoItemDetailsBinding
    private val viewModel: TodoDetailViewModel by viewModel()
    private val translations: TranslationsManager by inject()
    private val imageLoader: Thumbor by inject()
    private val todoResources: TodoTimeFormatter by inject()

    /**
     * Null until the first successful load. It keeps the last bound to-do when a later load fails.
     */
    private var todo: TodoUIModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToDoItemDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments reach the view model before loadTodoDetails is called below.
        viewModel.readArguments(arguments)
        setupActions()
        viewModel.getTodoLoadingStateLive().observe(viewLifecycleOwner, ::handleTodoState)
        viewModel.getDraftLoadingStateLive().observe(viewLifecycleOwner, ::handleDraftState)
        viewModel.loadTodoDetails()
        // The screen view is logged under this fragment's class name.
        viewModel.logScreenView(this::class.java.simpleName)
    }

    override fun onResume() {
        // This check also runs on the first resume after the view is created. Any open dialog or
        // sheet counts as a child fragment, so an open confirmation is not asked a second time.
        super.onResume()
        // Back from the app the to-do's message was handed to, its logged send waits for the
        // user's answer; not while a sheet of this screen is still open.
        if (childFragmentManager.fragments.isEmpty()) viewModel.loadDraftActivity()
    }

    private fun setupActions() = with(binding) {
        // Both the toolbar arrow and the not-found button go up in the navigation graph.
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        tvComplete.text = translations.getTranslatedValue(R.string.button_complete)
        tvDecline.text = translations.getTranslatedValue(R.string.button_decline)
        tvReminder.text = translations.getTranslatedValue(R.string.label_edit_reminder)
        tvTodoNotFound.text = translations.getTranslatedValue(R.string.label_todo_not_found)
        tvTodoNotFoundMessage.text = translations.getTranslatedValue(R.string.message_todo_not_found)
        btnBackToList.text = translations.getTranslatedValue(R.string.button_back_to_list)
        btnBackToList.setOnSafeClick { findNavController().navigateUp() }
        // Each of these taps uses the last loaded to-do, so taps made before the first successful
        // load are ignored.
        llComplete.setOnSafeClick { todo?.let(::showCompleteDialog) }
        llDecline.setOnSafeClick { todo?.let(::showDeclineDialog) }
        llReminder.setOnSafeClick { todo?.let(::showReminderSheet) }
        ivEdit.setOnSafeClick { todo?.let(::showEditSheet) }
        btnSend.setOnSafeClick { todo?.let(::showShareSheet) }
    }

    private fun handleTodoState(state: UiState) {
        // The spinner is shown only while loading; a success or an error hides it.
        binding.progressBar.isVisible = state is UiState.Loading
        when (state) {
            is UiState.Success -> (state.data as? TodoUIModel)?.let(::bindTodo)
            // 404: the to-do was deleted or is no longer the user's.
            is UiState.Error -> if (state.code == 404) showNotFound() else showToast(context, state.message)
            UiState.Loading -> Unit
        }
    }

    /** The send logged for this to-do: "did you send it?"; closing the sheet unanswered drops it. */
    private fun handleDraftState(state: UiState) {
        // Any state other than a success carrying an EventUI is ignored.
        val event = (state as? UiState.Success)?.data as? EventUI ?: return
        // Confirming the send reloads the to-do, so the details reflect the completed send.
        SendDLConfirmationDialog.newInstance(event)
            .setOnCancelCallback { viewModel.deleteActivity(event.id) }
            .setOnCompleteCallback { viewModel.loadTodoDetails() }
            .show(childFragmentManager, SendDLConfirmationDialog::class.java.simpleName)
    }

    private fun bindTodo(item: TodoUIModel) = with(binding) {
        todo = item
        // Runs on every bind, so each reload after a reminder, edit or send logs another view.
        viewModel.logTodoView(item)
        // These three lines switch the screen back from the not-found state, so a later successful
        // load shows the content again.
        llTodoNotFound.isVisible = false
        svInfoContainer.isVisible = true
        llBottomContainer.isVisible = true
        tvTitleToolbar.text = item.title
        tvTitle.text = item.title
        tvType.text = item.actionTheme?.title
        tvType.isVisible = !item.actionTheme?.title.isNullOrBlank()
        tvMessage.text = item.message
        tvMessage.isVisible = !item.message.isNullOrBlank()
        tvSubtitle.text = item.reason
        tvSubtitle.isVisible = !item.reason.isNullOrBlank()
        tvUserFullName.text = item.getDisplayName()
        ivAvatar.isVisible = item.hasRelatedPerson()
        // The avatar image loads even when the view is hidden for a to-do without a related
        // person.
        ivAvatar.loadThumbnail(item.getAvatarUrl(), imageLoader)
        ivFavorite.isVisible = item.isFavorite()
        tvExpireAt.isVisible = item.expireAt != null
        // Only the time text of the expiry configuration is used here; its colour, icon and weight
        // are not applied.
        item.expireAt?.let { tvExpireAt.text = todoResources.buildExpiryConfiguration(it).time }
        // Only personal to-dos can be edited; only to-dos with something to send can be sent.
        ivEdit.isVisible = item.type?.name == "PERSONAL"
        btnSend.isVisible = item.buildShareMessage() != null
        // An expired to-do still shows its details, but the llActions row is hidden.
        llActions.isVisible = !item.isExpired()
    }

    private fun showNotFound() = with(binding) {
        llTodoNotFound.isVisible = true
        svInfoContainer.isVisible = false
        llBottomContainer.isVisible = false
    }

    private fun showCompleteDialog(item: TodoUIModel) {
        CompleteTodoDialog.newInstance(item)
            .setOnCompleteCallback(::closeChangedTodo)
            .show(childFragmentManager, CompleteTodoDialog::class.java.simpleName)
    }

    private fun showDeclineDialog(item: TodoUIModel) {
        DeclineTodoDialog.newInstance(item)
            .setOnDeclineCallback(::closeChangedTodo)
            .show(childFragmentManager, DeclineTodoDialog::class.java.simpleName)
    }

    /** The lists showing the to-do reload (as on a push's ACTION_UPDATE_TODOS), then back to them. */
    private fun closeChangedTodo() {
        // setPackage limits the broadcast to this app's own receivers. navigateUp then returns to
        // the list that reloads.
        requireContext().sendBroadcast(Intent("ACTION_UPDATE_TODOS").setPackage(requireContext().packageName))
        findNavController().navigateUp()
    }

    private fun showReminderSheet(item: TodoUIModel) {
        // A saved reminder reloads the details so the new reminder time is shown.
        TodoBottomSheetFragment.newInstance(item)
            .setResultCallback { viewModel.loadTodoDetails() }
            .show(childFragmentManager, TodoBottomSheetFragment::class.java.simpleName)
    }

    private fun showEditSheet(item: TodoUIModel) {
        // Edits are reloaded from the server rather than applied locally.
        TodoEditFragment.newInstance(item)
            .setCallback { viewModel.loadTodoDetails() }
            .show(childFragmentManager, TodoEditFragment::class.java.simpleName)
    }

    private fun showShareSheet(item: TodoUIModel) {
        // No share message means no sheet; bindTodo already hides the send button in that case.
        val message = item.buildShareMessage() ?: return
        ShareSheetDialog.newInstance(message)
            .setCopiedCallback { binding.infoSwipe.showMessage(it) }
            .show(childFragmentManager, ShareSheetDialog::class.java.simpleName)
    }
}
