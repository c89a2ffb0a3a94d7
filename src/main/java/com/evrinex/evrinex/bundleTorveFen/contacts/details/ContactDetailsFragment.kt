/*
 * Shows one contact's details: a RecyclerView fed by the view model's ScreenState, a toolbar with
 * edit and favorite controls, and a note composer that moves with the keyboard. Taps inside the
 * list reach the fragment as UiEvent values through the adapter callback, and handleDetailsEvent
 * routes each one to a dialog, a bottom sheet or an external intent. Those callbacks push changes
 * into the view model and announce them to other screens through broadcasts limited to this app's
 * package. Three receivers are registered in onCreate and unregistered in onDestroy. When an
 * update arrives while the screen is not in front, the receivers set flags that onResume later
 * consumes to reload the contact.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.doOnDetach
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import app.ui.binding.ContactDetailsBinding
import config.ColorScheme
import contact.ContactDetailsViewModel
import contact.HistoryItemDecoration
import app.contactedit.EditContactFragment
import app.cover.CoverLoader
import app.ixsato.EvveVexBottomSheet
import app.raltanix.ContactPreviewSheet
import app.ext.copyToClipboard
import app.util.showToast
import app.ext.showToaster
import com.squareup.pollexor.Thumbor
import app.date.IntentFactory
import invite.delete.DeleteInviteDialog
import invite2.InviteBottomSheet
import app.linkcontact.LinkContactFragment
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toContactUIModel
import app.sharesheet.buildItemShareMessage
import app.sharesheet.ShareSheetDialog
import app.ui.sheet.ChatUnavailableSheet
import app.ui.sheet.DeleteConfirmSheet
import app.format.PrettyTimeFormatter
import todo.time.TodoTimeFormatter
import ui.model.ScreenState
import app.util.focusAndShowKeyboard
import app.util.setOnSafeClick

import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity
import app.ui.diff.ContactDetailsAdapter
import app.ui.diff.UiEvent
import ui.model.ProfileItem
import com.evrinex.evrinex.bundleTorveFen.contacts.details.insets.TranslateInsetsAnimationCallback
import com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation.InviteToAppConfirmationDialog
import com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.createlink.InviteToAppDialog
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import com.evrinex.evrinex.bundleTorveFen.model.TodoStatus
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.SendDLConfirmationDialog
import app.state.UiState
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.melaleuca.cn.R
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * onCreateView is overridden without calling super, so the view comes from ContactDetailsBinding
 * rather than from the layout id passed to the constructor.
 */
class ContactDetailsFragment : Fragment(R.layout.fragment_contact_details) {

    /**
     * Inflated once in onCreateView and kept when the view is destroyed and recreated. Any method
     * that touches binding must run after the first onCreateView.
     */
    private lateinit var binding: ContactDetailsBinding
    /**
     * Stays null until setupInsetsAnimation runs, which is why showNoteInput reaches it through a
     * safe call.
     */
    private var insetsCallback: TranslateInsetsAnimationCallback? = null

    /**
     * Scoped to this fragment by Koin. contactData and the LiveData streams observed below all
     * come from this instance.
     */
    private val viewModel: ContactDetailsViewModel by viewModel()

    // Dependencies
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val permissionsManager: PermissionsManager by inject()
    private val coverLoader: CoverLoader by inject()

    private val todoTimeFormatter: TodoTimeFormatter by inject()

    private val screenViewAnalytics: ScreenViewAnalytics by inject()

    private val thumbor: Thumbor by inject()

    private val iconColors: ColorScheme by inject()

    /**
     * Read lazily on first use in openProfile. A missing argument and the -1 sentinel both become
     * null.
     */
    private val currentUserId: Long? by lazy { readUserIdArgument() }
    /**
     * The lazy drawables need requireContext, so they must first be read while the fragment is
     * attached. updateFavoriteIcon is their only reader.
     */
    private val outlinedHeart: Drawable? by lazy { loadOutlinedHeart() }
    private val filledHeart: Drawable? by lazy { loadFilledHeart() }

    /**
     * Built on first access in setupRecyclerView and reused whenever the view is recreated,
     * because binding is reused as well.
     */
    private val detailsAdapter: ContactDetailsAdapter by lazy { createDetailsAdapter() }

    // Receivers & Lifecycle
    private val pendingRefresh = AtomicBoolean(false)
    private val pendingUpdate = AtomicBoolean(false)

    /**
     * Reloads at once only while resumed. Otherwise it leaves a flag so that the reload happens on
     * the next onResume.
     */
    private val todosReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // RESUMED is the highest lifecycle state, so this check passes only when the fragment
            // is actually resumed.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                viewModel.loadContact()
            } else {
                pendingRefresh.set(true)
            }
        }
    }

    /**
     * Acts only when the lifecycle is exactly CREATED. Broadcasts that arrive while STARTED or
     * RESUMED are dropped, and that includes the ones this fragment sends itself.
     */
    private val contactReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // May be null. A missing extra still counts as a match if getContactIdOrNull is also
            // null, because null == null is true in Kotlin.
            val contactId = intent.getStringExtra("contact_id_extra")
            if (lifecycle.currentState == Lifecycle.State.CREATED) {
                if (viewModel.getContactIdOrNull() == contactId) {
                    pendingUpdate.set(true)
                }
            }
        }
    }

    /**
     * Hands the extras, which may be null, to the view model in any lifecycle state, with no
     * deferral.
     */
    private val chatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            viewModel.restoreChatId(intent.extras)
        }
    }

    private fun loadOutlinedHeart(): Drawable? =
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_outlined_24dp)

    private fun loadFilledHeart(): Drawable? =
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_filled_24dp)
    /**
     * The order is: notify other screens, store the link in the view model, then open the sheet
     * with the sharing options for the new link.
     */
    private fun onInviteLinkCreated(uiModel: ContactUIModel, link: InviteLink) {
        sendContactUpdateBroadcast()
        this@ContactDetailsFragment.viewModel.onInviteLinkCreated(link)
        this@ContactDetailsFragment.showCommunicationMethods(uiModel, link)
    }

    /**
     * Runs on the first view creation and again each time the contact editor is dismissed.
     */
    private fun logScreenView() {
        screenViewAnalytics.logScreenView(
            bundleOf(
                "screen_name" to InteractionParamValue.SCREEN_NAME_CONTACT_CARD.toAnalyticsParamValue(),
                "screen_class" to ContactDetailsFragment::class.java.simpleName,
                InteractionParam.SECTION.toAnalyticsParam() to InteractionParamValue.SECTION_TORVEFEN_CONTACTS.toAnalyticsParamValue()
            )
        )
    }

    private fun reloadContact() {
        viewModel.loadContact()
    }

    /**
     * Each observer is tied to viewLifecycleOwner. They are re-registered on every onViewCreated
     * and removed when the view is destroyed, so no observer is attached twice. mutableConfig
     * carries the result of a favorite toggle, and mutableFavorites carries the mark list used to
     * set up the button.
     */
    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleLoadState(state)
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            showSendConfirmationDialog(event)
        }
        viewModel.inviteLinkEvents.observe(viewLifecycleOwner) { link ->
            onInviteLinkEvent(link)
        }
        viewModel.mutableConfig.observe(viewLifecycleOwner) { favorites ->
            processFavoriteEvent(favorites)
        }
        viewModel.mutableFavorites.observe(viewLifecycleOwner) { marks ->
            setupFavoriteButton(marks)
        }
    }

    /**
     * The selected item is cast to Contact. If the callback passes any other type, the cast
     * throws.
     */
    private fun showContactSelector() {
        LinkContactFragment.newInstance(viewModel.contactData)
            .withCallback { onContactLinked(it as Contact) }
            .show(childFragmentManager, LinkContactFragment::class.java.simpleName)
    }

    /**
     * An ErrorState can still carry data. In that case the list is shown and the message is
     * toasted as well.
     */
    private fun handleLoadState(state: ScreenState) {
        when (state) {
            is ScreenState.ErrorState -> {
                // filterIsInstance drops any entry that is not a ProfileItem before the list
                // reaches the adapter.
                state.data?.let { detailsAdapter.submitList(it.filterIsInstance<ProfileItem>()) }
                state.message?.let { message -> context?.showToast(message) }
            }

            is ScreenState.SuccessState -> {
                // The scroll runs in the submitList commit callback, so scrollPosition is applied
                // to the new list rather than the old one.
                detailsAdapter.submitList(state.details.filterIsInstance<ProfileItem>()) { scrollToItem(state) }
            }
        }
    }

    /**
     * Updates the view model with the mapped contact, then broadcasts both a profile update and a
     * contact update for the linked user.
     */
    private fun onContactLinked(contact: Contact) {
        val translatedValue = translationsManager.getTranslatedValue(R.string.label_profile_linked_to_contact)
        activity?.showToaster(translatedValue, R.drawable.ic_check_white_24dp)

        viewModel.updateContact(contact.toContactUIModel())
        updateLinkedContact(contact.relatedUserId, contact)
    }

    private fun scrollToItem(state: ScreenState.SuccessState) {
        state.scrollPosition?.let {
            binding.rvContactDetails.scrollToPosition(it)
        }
    }

    /**
     * Cancelling deletes the activity by the event's id. Completing only asks for the next pending
     * event, and the success flag is ignored.
     */
    private fun showSendConfirmationDialog(event: EventUI) {
        SendDLConfirmationDialog.newInstance(event)
            .setOnCancelCallback { onSendDLCancelled(event) }
            .setOnCompleteCallback { onSendDLCompleted(it) }
            .show(childFragmentManager, SendDLConfirmationDialog::class.java.simpleName)
    }

    /**
     * A valid contact opens the chat screen. Otherwise a sheet is shown whose edit action leads to
     * the contact editor.
     */
    private fun openChat(isContactValid: Boolean) {
        if (isContactValid) {
            ContactChatActivity.createIntent(
                requireContext(),
                viewModel.contactData,
                viewModel.contactData.chatId,
                backToDetails = true
            ).apply {
                // CLEAR_TOP together with SINGLE_TOP reuses an existing chat activity in the task.
                // That instance receives onNewIntent instead of a second copy being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(this)
            }
        } else {
            ChatUnavailableSheet.newInstance()
                .setEditCallback { refreshAfterDialog() }
                .show(childFragmentManager, ChatUnavailableSheet::class.java.simpleName)
        }
    }

    private fun onSendDLCancelled(event: EventUI) {
        viewModel.deleteActivity(event.id)
    }

    /**
     * post defers opening the editor until the sheet's callback has returned and the current
     * main-thread message has finished.
     */
    private fun refreshAfterDialog() {
        binding.root.post { rebindContact() }
    }

    private fun onSendDLCompleted(success: Boolean) {
        viewModel.showNextPendingEvent()
    }

    /**
     * Opens the contact editor for whatever contactData holds at the time of the call.
     */
    private fun rebindContact() {
        showContactEditor(viewModel.contactData)
    }

    /**
     * The contact is captured when the item is picked. The picker dialog is passed along and
     * dismissed only once the preview sheet returns a message body.
     */
    private fun sendEvveVexItem(item: TorvoViaItem, dialog: DialogFragment) {
        val contact = viewModel.contactData
        ContactPreviewSheet.newInstance(contact, item, false)
            .setCallback { onItemShareChosen(dialog, contact, item, it) }
            .show(childFragmentManager, ContactPreviewSheet::class.java.simpleName)
    }

    /**
     * The profile broadcast carries a null contact, so updateLinkedContact sends no contact
     * broadcast for an unlink.
     */
    private fun onContactUnlinked(relatedUserId: Long?, contact: ContactUIModel) {
        viewModel.updateContact(contact)
        updateLinkedContact(relatedUserId, null)
        val translatedValue = translationsManager.getTranslatedValue(R.string.label_profile_unlinked_successfully)
        activity?.showToaster(translatedValue, R.drawable.ic_check_white_24dp)
    }

    private fun onItemShareChosen(dialog: DialogFragment, contact: ContactUIModel, item: TorvoViaItem, body: String) {
        dialog.dismiss()
        shareContact(contact, item, body)
    }

    /**
     * Setting the package limits delivery to this app, and the receivers in onCreate are
     * registered as not exported. The contact id extra may be null.
     */
    private fun sendContactUpdateBroadcast() {
        context?.let { context ->
            context.sendBroadcast(
                Intent("ACTION_UPDATE_CONTACT").apply {
                    putExtra("contact_id_extra", viewModel.getContactIdOrNull())
                    `package` = context.packageName
                }
            )
        }
    }

    /**
     * Launches the first intent that resolves to an activity. If the list is empty or nothing
     * resolves, a "target app not installed" toast is shown instead.
     */
    private fun launchFirstResolvable(intents: List<Intent>) {
        intents.firstOrNull { it.resolveActivity(requireContext().packageManager) != null }
            ?.also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } ?: run {
            context?.showToast(
                translationsManager.getTranslationValueByKey(R.string.error_target_app_not_installed)
            )
        }
    }

    /**
     * Data that is null becomes an empty string, which produces a bare "tel:" URI. The number is
     * first normalized with normalizePhoneNumber.
     */
    private fun dialNumber(method: CommunicationMethodUI) {
        val intents = listOf(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:${normalizePhoneNumber(method.data.orEmpty())}"))
        )
        launchFirstResolvable(intents)
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        binding.ivFavorite.setImageDrawable(if (isFavorite) filledHeart else outlinedHeart)
    }

    /**
     * The picker receives the current contact under "contact_extra". Its selection callback gives
     * the chosen item and the picker dialog itself.
     */
    private fun showEvveVexPicker() {
        EvveVexBottomSheet()
            .apply {
                arguments = bundleOf(
                    "contact_extra" to viewModel.contactData
                )
            }
            .setCallback { item, dialog -> onEvveVexItemSelected(item, dialog) }
            .show(childFragmentManager, EvveVexBottomSheet::class.java.simpleName)
    }

    /**
     * Null arguments give null, and so does a missing key, which reads as -1. As a result, a real
     * id of -1 cannot be told apart from an absent one.
     */
    private fun readUserIdArgument(): Long? {
        val userId = arguments?.getLong("user_id_extra", -1L)
        return userId?.takeIf { it != -1L }
    }

    private fun onEvveVexItemSelected(item: TorvoViaItem, dialog: DialogFragment) {
        sendEvveVexItem(item, dialog)
    }

    /**
     * Builds the candidate email intents from the method's data. launchFirstResolvable then picks
     * the first one that can be handled.
     */
    private fun sendEmail(method: CommunicationMethodUI) {
        val intents = IntentFactory.createEmailIntents(method.data, null)
        launchFirstResolvable(intents)
    }

    /**
     * Does nothing when the contact has no related user. Example: if this screen was opened with
     * user id 42 and relatedUserId is 42, it navigates back instead of stacking a second profile
     * screen. With a null current id or a relatedUserId of 7, it launches ProfileScreen.
     */
    private fun openProfile() {
        val userId = viewModel.contactData.relatedUserId ?: return
        if (currentUserId == null || currentUserId != userId) {
            Intent(requireContext(), ProfileScreen::class.java).apply {
                putExtra("user_id_extra", userId)
                putExtra("contact_id_extra", viewModel.contactData.id)
                startActivity(this)
            }
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * The literal "?text={text}" placeholder is removed before the link is opened. A null deepLink
     * opens nothing and shows no toast.
     */
    private fun openLink(method: CommunicationMethodUI) {
        method.deepLink?.replace("?text={text}", "")?.let { link ->
            launchFirstResolvable(listOf(Intent(Intent.ACTION_VIEW, Uri.parse(link))))
        }
    }

    /**
     * Builds the share text from the item, the contact and the body chosen in the preview. The
     * share sheet reports copied text back for a toast.
     */
    private fun shareContact(contact: ContactUIModel, item: TorvoViaItem, body: String) {
        val shareMessage = item.buildItemShareMessage(contact, body)
        ShareSheetDialog.newInstance(shareMessage)
            .setCopiedCallback { onShareMessageCopied(it) }
            .show(childFragmentManager, ShareSheetDialog::class.java.simpleName)
    }

    private fun onShareMessageCopied(message: String) {
        activity?.showToaster(message, R.drawable.ic_copy_24dp)
    }

    /**
     * Reached for the PHONE method type, and opens an SMS composer rather than the dialer.
     */
    private fun sendSms(method: CommunicationMethodUI) {
        val intents = IntentFactory.createSmsIntents(method.data, null)
        launchFirstResolvable(intents)
    }

    /**
     * The favorite state is re-derived from markTypes, and null is treated as not a favorite. A
     * Loaded result toasts, updates the icon and sends both profile and contact broadcasts. States
     * other than Loaded and Error are ignored.
     */
    private fun processFavoriteEvent(favorites: UiState<ContactUIModel>) {
        when (favorites) {
            is UiState.Loaded -> {
                val isAdded = favorites.data.markTypes?.contains(MarkType.FAVORITE) ?: false
                val message = translationsManager.getTranslationValueByKey(
                    if (isAdded) R.string.message_favorite_user_added else R.string.message_favorite_user_removed
                )

                requireActivity().showToaster(message, R.drawable.ic_done_white_24dp)

                updateFavoriteIcon(isAdded)
                sendProfileUpdated(profileId = favorites.data.relatedUserId)
                sendContactUpdated(favorites.data)
            }
            is UiState.Error -> {
                requireActivity().showToast(favorites.message)
            }
            else -> Unit
        }
    }

    /**
     * The composer's text is handed to the view model, then the composer is cleared and hidden.
     */
    private fun submitNote() {
        viewModel.sendMessage(binding.etNote.text.toString())
        clearNoteInput()
    }

    /**
     * Unlike sendContactUpdateBroadcast, this one also attaches the full contact model under
     * "contact_extra".
     */
    private fun sendContactUpdated(contact: ContactUIModel) {
        context?.let { ctx ->
            ctx.sendBroadcast(
                Intent("ACTION_UPDATE_CONTACT").apply {
                    putExtra("contact_id_extra", contact.id)
                    putExtra("contact_extra", contact)
                    `package` = ctx.packageName
                }
            )
        }
    }

    /**
     * Both extras may be null. contact defaults to null for callers that only know the profile id.
     */
    private fun sendProfileUpdated(contact: Contact? = null, profileId: Long?) {
        context?.let { ctx ->
            ctx.sendBroadcast(
                Intent("ACTION_UPDATE_PROFILE").apply {
                    putExtra("contact_extra", contact)
                    putExtra("profile_id_extra", profileId)
                    `package` = ctx.packageName
                }
            )
        }
    }

    /**
     * A profile broadcast is always sent. A contact broadcast follows only when a contact is
     * given.
     */
    private fun updateLinkedContact(relatedUserId: Long?, contact: Contact?) {
        sendProfileUpdated(contact, relatedUserId)
        contact?.let { sendContactUpdated(it.toContactUIModel()) }
    }

    /**
     * Resets the inset offset only when the composer first appears, so it starts unshifted. Focus
     * and the keyboard are requested on every call.
     */
    private fun showNoteInput() {
        if (binding.rootAddNote.visibility != View.VISIBLE) {
            insetsCallback?.resetOffset()
            binding.stubView.visibility = View.VISIBLE
            binding.rootAddNote.visibility = View.VISIBLE
        }
        binding.etNote.focusAndShowKeyboard()
    }

    /**
     * Runs only inside the binding-initialization guard, so the decoration is added once and never
     * stacked on recreation.
     */
    private fun setupRecyclerView() {
        binding.rvContactDetails.adapter = detailsAdapter
        binding.rvContactDetails.addItemDecoration(HistoryItemDecoration(binding.root.context))
    }

    /**
     * Example: without the marks permission, a contact that is already a favorite still shows a
     * disabled filled heart. A contact that is not a favorite has the button hidden.
     */
    private fun setupFavoriteButton(markTypes: List<MarkType>?) {
        val isFavorite = markTypes?.contains(MarkType.FAVORITE) ?: false
        val canFavorite = permissionsManager.canUseMarks()

        with(binding.ivFavorite) {
            visibility = if (canFavorite || isFavorite) View.VISIBLE else View.GONE
            isEnabled = canFavorite
            // Inside this with block, updateFavoriteIcon resolves to the fragment's method, which
            // sets the image on binding.ivFavorite.
            updateFavoriteIcon(isFavorite)
            setOnSafeClick { onFavoriteClicked(it) }
        }
    }

    private fun onFavoriteClicked(view: View) {
        viewModel.toggleFavorite()
    }

    /**
     * Chains any callback previously stored under tag_insets_callback on the root view. The new
     * callback moves the list and the note composer in response to IME and navigation-bar insets.
     */
    private fun setupInsetsAnimation() {
        val prevCallback =
            binding.root.rootView.getTag(R.id.tag_insets_callback) as? WindowInsetsAnimationCompat.Callback

        val callback = TranslateInsetsAnimationCallback(
            binding.root.rootView,
            binding.rvContactDetails,
            binding.rootAddNote,
            WindowInsetsCompat.Type.ime(),
            WindowInsetsCompat.Type.navigationBars(),
            prevCallback
        )

        ViewCompat.setWindowInsetsAnimationCallback(binding.root.rootView, callback)
        // Restore the previous callback once the fragment's view is detached
        view?.doOnDetach {
            ViewCompat.setWindowInsetsAnimationCallback(binding.root.rootView, prevCallback)
        }
        insetsCallback = callback
    }

    /**
     * Edit visibility is read from contactData once per view creation and is not updated by later
     * state changes.
     */
    private fun setupToolbar() {
        with(binding) {
            ivEdit.visibility = if (viewModel.contactData.isEditable) View.VISIBLE else View.GONE
            ivEdit.setOnSafeClick { onEditClicked(it) }

            val navigationDrawable = DrawerArrowDrawable(root.context).apply {
                // A progress of 1 draws the drawable in its arrow form rather than as a hamburger.
                progress = 1f
                color = iconColors.toolbarIconColor()
            }

            toolbar.navigationIcon = navigationDrawable
            toolbar.setNavigationOnClickListener { onNavigateUp(it) }

            ivSend.setOnSafeClick { onSendNoteClicked(it) }

            stubView.setOnSafeClick { onStubClicked(it) }
        }
    }

    private fun onEditClicked(view: View) {
        showContactEditor(viewModel.contactData)
    }

    private fun onNavigateUp(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Does nothing when the contact has no invite link or URI. Otherwise it copies the URI and
     * confirms with a toaster.
     */
    private fun copyInviteLink(uiModel: ContactUIModel) {
        uiModel.inviteLink?.uri?.let { uri ->
            context?.copyToClipboard(uri)
            activity?.showToaster(translationsManager.getTranslatedValue(R.string.label_invitation_link_copied), R.drawable.ic_copy_24dp)
        }
    }

    private fun onSendNoteClicked(view: View) {
        submitNote()
    }

    /**
     * A tap outside the composer works in two ways. If the composer is focused and holds non-blank
     * text, it only loses focus and the draft is kept. In every other case the composer is cleared
     * and hidden.
     */
    private fun onStubClicked(view: View) {
        val text = binding.etNote.text
        if (binding.etNote.hasFocus() && text != null && !text.isBlank()) {
            binding.etNote.clearFocus()
        } else {
            clearNoteInput()
        }
    }

    /**
     * Passes the current contact to the navigation destination under "contact_extra".
     */
    private fun openTodos() {
        val bundle = bundleOf("contact_extra" to viewModel.contactData)
        findNavController().navigate(R.id.velteRelFragment, bundle)
    }

    /**
     * The locale for PrettyTimeFormatter is read once, when the adapter is first built.
     */
    private fun createDetailsAdapter(): ContactDetailsAdapter {
        return ContactDetailsAdapter(
            configurationsManager,
            translationsManager,
            thumbor,
            coverLoader,
            iconColors,
            todoTimeFormatter,
            PrettyTimeFormatter(translationsManager.getParsedLocale()),
            { event -> handleDetailsEvent(event) }
        )
    }

    /**
     * Confirming the sheet calls onEventSent, which passes the event's id to
     * viewModel.deleteContact.
     */
    private fun showEventDialog(event: EventUI) {
        DeleteConfirmSheet()
            .setCallback { onEventSent(event) }
            .show(childFragmentManager, DeleteConfirmSheet::class.java.simpleName)
    }

    /**
     * The country comes from the SIM, then the network, then the default locale, and it is
     * uppercased for PhoneNumberUtils. For example, "de" becomes "DE", and the number is returned
     * in E.164 form with a leading + and the country code. An exception or a null result falls
     * back to the original string.
     */
    private fun normalizePhoneNumber(number: String): String {
        return runCatching {
            val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCode =
                tm.simCountryIso.takeIf { it.isNotEmpty() }
                    ?: tm.networkCountryIso.takeIf { it.isNotEmpty() }
                    ?: Locale.getDefault().country
            PhoneNumberUtils.formatNumberToE164(number, countryCode.uppercase())
        }.getOrNull() ?: number
    }

    private fun onEventSent(event: EventUI) {
        viewModel.deleteContact(event.id)
    }

    /**
     * Does nothing when the contact has no invite link uuid. Once the delete dialog is dismissed,
     * other screens are notified and the view model refreshes.
     */
    private fun deleteInvitation() {
        viewModel.contactData.inviteLink?.uuid?.let {
            DeleteInviteDialog.newInstance(it)
                .setDismissCallback { onInvitationDeleted() }
                .show(childFragmentManager, DeleteInviteDialog::class.java.simpleName)
        }
    }

    private fun onInvitationDeleted() {
        sendContactUpdateBroadcast()
        activity?.showToaster(translationsManager.getTranslatedValue(R.string.label_delete_invitation_success), R.drawable.ic_done_white_24dp)
        viewModel.refreshAfterContactUpdate()
    }

    /**
     * The editor has four outcomes. Selecting a contact updates and broadcasts the link. Saving is
     * handled as an unlink. Cancelling broadcasts a profile update and leaves this screen.
     * Dismissing logs the screen view again.
     */
    private fun showContactEditor(contactUIModel: ContactUIModel) {
        EditContactFragment().apply {
            arguments = bundleOf("contact_extra" to contactUIModel)
        }
            .setOnContactSelected { onContactEdited(contactUIModel, it) }
            .setOnSaved { onUnlinkedContactSelected(contactUIModel, it) }
            .setOnCancel { onEditDismissed(contactUIModel) }
            .setOnDismissCallback { onEditNavigated() }
            .show(childFragmentManager, EditContactFragment::class.java.simpleName)
    }

    /**
     * relatedUserId is taken from the contact that was being edited, not from the returned one, so
     * the profile broadcast targets the previous linked user.
     */
    private fun onContactEdited(contactUIModel: ContactUIModel, it: Contact) {
        viewModel.updateContact(it.toContactUIModel())
        updateLinkedContact(contactUIModel.relatedUserId, it)
    }

    private fun onUnlinkedContactSelected(contactUIModel: ContactUIModel, it: ContactUIModel) {
        onContactUnlinked(contactUIModel.relatedUserId, it)
    }

    /**
     * The profile broadcast is sent before navigating back, while the context is still available.
     */
    private fun onEditDismissed(contactUIModel: ContactUIModel) {
        updateLinkedContact(contactUIModel.relatedUserId, null)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onEditNavigated() {
        logScreenView()
    }

    /**
     * existingLink comes from inviteLinkEvents. After the invite is sent, other screens are
     * notified and the view model stores the link and reloads.
     */
    private fun showInviteConfirmationDialog(existingLink: InviteLink) {
        InviteToAppConfirmationDialog.newInstance(existingLink, viewModel.contactData)
            .setOnSentCallback { onInviteSent(it) }
            .show(childFragmentManager, InviteToAppConfirmationDialog::class.java.simpleName)
    }

    private fun onInviteSent(link: InviteLink) {
        sendContactUpdateBroadcast()
        viewModel.onInviteLinkCreatedAndReload(link)
    }

    /**
     * fromNew is true only for the ShareInvitationLink event and false for a newly created link.
     */
    private fun showCommunicationMethods(contact: ContactUIModel, link: InviteLink, fromNew: Boolean = false) {
        InviteBottomSheet.newInstance(contact, link, fromNew)
            .setOnLinkCopiedListener { copyText(it) }
            .setOnMethodSelectedListener { onCommunicationSelected(link, it) }
            .show(childFragmentManager, InviteBottomSheet::class.java.simpleName)
    }

    /**
     * ContactMethodClick is ignored here. Communication taps arrive as CommunicationMethodClicked
     * instead.
     */
    private fun handleDetailsEvent(event: UiEvent) {
        when (event) {
            UiEvent.AddNoteClick -> showNoteInput()
            is UiEvent.CommunicationMethodClicked -> handleCommunicationEvent(event)
            is UiEvent.AboutEditClicked -> showContactEditor(viewModel.contactData)
            is UiEvent.EventClicked -> showEventDialog(event.event)
            UiEvent.LoadMoreHistory -> viewModel.loadMoreActivities()
            UiEvent.DeleteInviteLink -> deleteInvitation()
            is UiEvent.InviteToApp -> showInviteToAppDialog(viewModel.contactData)
            is UiEvent.CopyInviteLink -> copyInviteLink(viewModel.contactData)
            is UiEvent.ViewUserProfile -> openProfile()
            is UiEvent.LinkUserProfile -> showContactSelector()
            UiEvent.OpenTodos -> openTodos()
            is UiEvent.ContactMethodClick -> Unit
            is UiEvent.ShareInvitationLink -> viewModel.contactData.inviteLink?.let { showCommunicationMethods(viewModel.contactData, it, true) }
        }
    }

    private fun onInviteLinkEvent(existingLink: InviteLink) {
        showInviteConfirmationDialog(existingLink)
    }

    /**
     * Only shows the text it is given as a toaster. The copying itself happens inside the sheet.
     */
    private fun copyText(it: String) {
        activity?.showToaster(it, R.drawable.ic_copy_24dp)
    }

    /**
     * Clears the text before hiding the composer, so a later showNoteInput starts empty.
     */
    private fun clearNoteInput() {
        binding.etNote.text?.clear()
        binding.etNote.clearFocus()
        binding.stubView.visibility = View.GONE
        binding.rootAddNote.visibility = View.GONE
    }

    /**
     * A link still in the NEW status schedules a reload for the next onResume, after the user
     * returns from the chosen app.
     */
    private fun onCommunicationSelected(link: InviteLink, method: CommunicationMethodUI) {
        if (link.status == TodoStatus.NEW.code) {
            pendingRefresh.set(true)
        }
    }

    private fun showInviteToAppDialog(contact: ContactUIModel) {
        InviteToAppDialog.newInstance(contact)
            .setOnCompleteCallback { onInviteLinkCreated(contact, it) }
            .setOnContactEnrolledCallback { reloadContact() }
            .show(childFragmentManager, InviteToAppDialog::class.java.simpleName)
    }

    /**
     * PHONE opens SMS, while CALL opens the dialer, and unlisted types fall back to the method's
     * deep link. The chosen type is reported to the view model after every dispatch.
     */
    private fun handleCommunicationEvent(event: UiEvent.CommunicationMethodClicked) {
        val type = event.method.type
        when (type) {
            CommunicationMethodType.INNER_CHAT -> openChat(event.method.isValid)
            CommunicationMethodType.EMAIL -> sendEmail(event.method)
            CommunicationMethodType.PHONE -> sendSms(event.method)
            CommunicationMethodType.FROM_DIGITAL_LIBRARY -> showEvveVexPicker()
            CommunicationMethodType.CALL -> dialNumber(event.method)
            else -> openLink(event.method)
        }
        viewModel.openContactChannel(type)
    }

    /**
     * The receivers are registered in onCreate rather than with the view, so they keep receiving
     * while the view is destroyed, until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let { ctx ->
            ContextCompat.registerReceiver(
                ctx,
                todosReceiver,
                IntentFilter("ACTION_UPDATE_TODOS"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                ctx,
                contactReceiver,
                IntentFilter("ACTION_UPDATE_CONTACT"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                ctx,
                chatReceiver,
                IntentFilter("ACTION_UPDATE_CONTACT_CHAT"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The guard keeps the first binding, adapter setup, analytics log and initFromBundle to a
        // single run per fragment instance.
        if (!::binding.isInitialized) {
            binding = ContactDetailsBinding.inflate(inflater, container, false)
            setupRecyclerView()
            logScreenView()
            viewModel.initFromBundle(arguments)
        }
        return binding.root
    }

    /**
     * Each receiver registered in onCreate is unregistered here, before super.onDestroy.
     */
    override fun onDestroy() {
        context?.unregisterReceiver(todosReceiver)
        context?.unregisterReceiver(contactReceiver)
        context?.unregisterReceiver(chatReceiver)
        super.onDestroy()
    }

    /**
     * Draft activities load only when no dialog or sheet is attached to childFragmentManager.
     */
    override fun onResume() {
        super.onResume()
        // Only when no child fragment is currently attached
        if (childFragmentManager.fragments.isEmpty()) {
            viewModel.loadDraftActivities()
        }
        // Example: with refresh true and update false, loadContact(false) runs. With refresh false
        // and update true, loadContact(true) runs. With both true, the first compareAndSet clears
        // refresh and the argument clears update, so loadContact(true) runs.
        if (pendingRefresh.compareAndSet(true, false) || pendingUpdate.get()) {
            viewModel.loadContact(pendingUpdate.compareAndSet(true, false))
        }
    }

    /**
     * The observers start before the toolbar reads contactData. The insets setup needs the view to
     * exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupToolbar()
        setupInsetsAnimation()
    }
}
