/*
 * Shows a bottom sheet that offers several ways to share one item: copy an internal or public
 * link, open the system share chooser, copy a sales script, or send to a contact. On view creation
 * the presenter is filled from the fragment arguments, labels and click handlers are bound, and
 * the presenter's uiState is observed. Each state then toggles sections, fills the contact row,
 * copies to the clipboard or starts an activity. Outcome messages reach the caller only through
 * resultCallback, and most paths then dismiss the sheet. Create the sheet with newInstance so the
 * arguments exist, and chain setResultCallback before showing it.
 */
package app.torvovia.sharing

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.raltanix.ContactPreviewSheet
import app.ext.copyToClipboard
import app.util.showToast
import com.squareup.pollexor.Thumbor
import app.sharesheet.ShareSheetDialog
import app.sharesheet.buildItemShareMessage
import app.sharing.state.ShareState
import app.ui.binding.DialogShareDlItemBinding
import app.util.hideKeyboardFromActivity
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import contacts2.ContactsBottomSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvveVexShareSheet : BottomSheetDialogFragment() {
    /**
     * Held only in a field, so a fragment recreated by the system has no callback; every call uses
     * ?.invoke, so a null callback silently drops the message.
     */
    private var resultCallback: ((String) -> Unit)? = null
    private lateinit var binding: DialogShareDlItemBinding
    private val viewModel: DlItemSharePresenter by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val thumbor: Thumbor by inject()
    private val colorScheme: ColorScheme by inject()
    /**
     * Read once on first use; it may be null, in which case the logo and the adapter receive null.
     */
    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }
    /**
     * Created lazily once per fragment instance; contact taps here go to onContactSelected, the
     * same handler the search dialog uses.
     */
    private val adapter by lazy {
        ShareContactAdapter(
            configuration = configuration,
            thumbor = thumbor,
            colorScheme = colorScheme,
            onItemClick = ::onContactSelected
        )
    }

    /**
     * Returns this so it can be chained, for example newInstance(item, name).setResultCallback { …
     * }.show(…).
     */
    fun setResultCallback(callback: (String) -> Unit): EvveVexShareSheet {
        this.resultCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogShareDlItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before bindViews because bindViews reads viewModel.dlItem to decide the
        // personal-item arrow and the sales-script copy.
        viewModel.initFromBundle(arguments)
        bindViews()
        // The behavior is null if the dialog is not a BottomSheetDialog, and then neither
        // expansion nor peek height is applied.
        val behavior = (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Posted so the view has been measured; the peek height becomes the full laid-out height
        // of the sheet.
        view.post {
            behavior?.setPeekHeight(view.measuredHeight)
        }
        // Observing after bindViews means even the first delivered state finds labels and handlers
        // in place.
        observeState()
    }

    /**
     * Stops loading indicators for the share action buttons.
     */
    private fun resetLoaders() {
        binding.btnShareVia.stopLoading()
        binding.btnCopyPublic.stopLoading()
    }

    /**
     * Observes share UI state updates.
     */
    private fun observeState() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handleState(state: ShareState) {
        when (state) {
            is ShareState.Initial -> updateLinkVisibility(state)
            // Only starts the shimmer; whether the loader row is visible at all is decided by the
            // Initial state.
            ShareState.ContactsLoading -> binding.shimmerContacts.showShimmer(true)
            is ShareState.ContactsLoaded -> showContacts(state.contacts)
            is ShareState.PublicLinkCopy -> {
                // Copies the link, reports a translated confirmation, then closes;
                // InternalLinkCopy does the same with a different message.
                requireContext().copyToClipboard(state.link)
                resultCallback?.invoke(translationsManager.getTranslatedValue(R.string.digital_library_public_link_copied_to_clipboard))
                dismiss()
            }

            is ShareState.InternalLinkCopy -> {
                requireContext().copyToClipboard(state.link)
                resultCallback?.invoke(translationsManager.getTranslatedValue(R.string.digital_library_link_copied_to_clipboard))
                dismiss()
            }

            is ShareState.PublicShare -> {
                dismiss()
                // A null title gives the chooser no custom heading.
                requireContext().startActivity(Intent.createChooser(state.intent, null))
            }

            is ShareState.ContactsLoadError -> {
                // A contact loading failure hides the whole send-to-contact section rather than
                // showing an empty list.
                binding.llSendToContact.isVisible = false
                binding.shimmerContacts.stopShimmer()
                context?.showToast(state.message)
            }

            is ShareState.Error -> {
                // Undoes what the share and copy-public clicks did, so both actions can be tried
                // again; ContactsLoadError leaves these buttons untouched.
                context?.showToast(state.message)
                setActionsEnabled(true)
                resetLoaders()
            }
        }
    }

    /**
     * Updates UI visibility for the provided state flags.
     */
    private fun updateLinkVisibility(state: ShareState.Initial) {
        binding.clInternalLink.isVisible = state.canCopyInternalLink
        // The public section is shown if either flag is set, and its two rows are toggled
        // separately; for example, isSalesScript true with canCopyPublicLink false shows the
        // section holding only the copy-content row.
        binding.clPublicLink.isVisible = state.canCopyPublicLink || state.isSalesScript
        binding.llSendToContact.isVisible = state.canSendToContact
        binding.llContactLoader.isVisible = state.canSendToContact
        binding.llCopyPublicLink.isVisible = state.canCopyPublicLink
        binding.llCopyContent.isVisible = state.isSalesScript
    }

    /**
     * Binds UI elements to translations, click handlers, and initial view state.
     */
    private fun bindViews() {
        // Any missing link in the chain yields a null logo, which is passed on to loadImage as is.
        val logo = configuration?.config?.parameters?.logoLightCompact?.value
        loadImage(logo, binding.ivApp, binding.ivApp.layoutParams.width, binding.ivApp.layoutParams.height)
        setupContactList()
        binding.btnCopyInternal.text = translationsManager.getTranslatedValue(R.string.button_copy_internal_link)
        binding.tvShareVia.text = translationsManager.getTranslatedValue(R.string.button_share_via)
        binding.tvCopyPublicLink.text = translationsManager.getTranslatedValue(R.string.button_copy_public_link)
        binding.tvCopyContent.text = translationsManager.getTranslatedValue(R.string.button_copy_content)
        binding.tvInternalLinkDescription.text =
            translationsManager.getTranslatedValue(R.string.label_only_logged_in_can_copy_link)
        binding.tvCopyLinkDescription.text =
            translationsManager.getTranslatedValue(R.string.label_anyone_can_copy_link)
        binding.tvPublicLink.text = translationsManager.getTranslatedValue(R.string.button_public_link)
        binding.tvInternalLink.text = translationsManager.getTranslatedValue(R.string.button_internal_link)
        binding.tvContactTitle.text = translationsManager.getTranslatedValue(R.string.button_send_to_contact)
        binding.tvCancel.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.tvContactEmpty.text =
            translationsManager.getTranslatedValue(R.string.label_your_contacts_will_appear_here)
        binding.svContactSearch.setHint(
            translationsManager.getTranslatedValue(R.string.label_search_contacts)
        )
        // The search field cannot be typed into; tapping it opens the full contact picker instead.
        binding.svContactSearch.makeReadOnly()
        binding.svContactSearch.setOnSafeClick { showContactSearchDialog() }
        binding.tvCancel.setOnSafeClick {
            activity?.hideKeyboardFromActivity()
            dismiss()
        }
        binding.tvTitle.text =
            translationsManager.getTranslatedValue(R.string.label_share)
        // No loader or disabling here, unlike the share and copy-public actions.
        binding.btnCopyInternal.setOnSafeClick { viewModel.onOpenItem() }
        binding.llShareVia.setOnSafeClick {
            // Both actions are disabled and a spinner shown until a state arrives; success
            // dismisses the sheet, while Error re-enables them and stops the spinners.
            setActionsEnabled(false)
            binding.btnShareVia.startLoading()
            viewModel.onShareClicked()
        }
        binding.llCopyPublicLink.setOnSafeClick {
            setActionsEnabled(false)
            binding.btnCopyPublic.startLoading()
            // The result is expected back as a PublicLinkCopy or Error state, not as a return
            // value.
            viewModel.shareInternally()
        }
        binding.llCopyContent.setOnSafeClick {
            // With a null salesScript the tap does nothing; otherwise the copy happens directly
            // here without passing through uiState.
            viewModel.dlItem.salesScript?.let { salesScript ->
                viewModel.logCopySalesScriptContent()
                requireContext().copyToClipboard(salesScript)
                resultCallback?.invoke(translationsManager.getTranslatedValue(R.string.label_sales_script_message_is_copied))
                dismiss()
            }
        }
        // Only personal items get the arrow and an access picker on the internal-link row; for
        // others the row has no click handler.
        binding.ivArrow.isVisible = viewModel.dlItem.isPersonal()
        if (viewModel.dlItem.isPersonal())
            binding.clInternalLink.setOnSafeClick { showAccessPicker() }
    }

    /**
     * Configures the contact list recycler view and adapter.
     */
    private fun setupContactList() {
        binding.rvContacts.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val dividerHeight = resources.getDimensionPixelSize(R.dimen.margin_m)
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            // No colour is set on the drawable, so it serves only as a margin_m square gap between
            // items.
            GradientDrawable().apply {
                setSize(dividerHeight, dividerHeight)
                itemDecoration.setDrawable(this)
            }
            // Guards against stacking a second decoration if this setup runs again on the same
            // RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(itemDecoration)
            }
            adapter = this@EvveVexShareSheet.adapter
        }
    }

    /**
     * Shows the contact picker bottom sheet.
     */
    private fun showContactSearchDialog() {
        // Shown on childFragmentManager so it lives inside this sheet; cancelling it also
        // dismisses this sheet.
        ContactsBottomSheet.newInstance(
            title = translationsManager.getTranslatedValue(R.string.button_send_to_contact),
            showBackButton = true
        )
            .setOnContactSelectedListener(::onContactSelected)
            .setOnCancelListener { dismiss() }
            .show(childFragmentManager, ContactsBottomSheet::class.java.simpleName)
    }

    /**
     * Displays the loaded contact list.
     */
    private fun showContacts(contacts: List<ContactUIModel>) {
        binding.shimmerContacts.stopShimmer()
        binding.llContactLoader.isVisible = false
        binding.llContacts.isVisible = true
        adapter.submitList(contacts)
    }

    /**
     * Updates whether the action buttons can be interacted with.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        binding.llShareVia.isEnabled = enabled
        binding.llCopyPublicLink.isEnabled = enabled
    }

    /**
     * Opens the access selection bottom sheet and forwards the returned message to the caller.
     */
    private fun showAccessPicker() {
        // A message from the access sheet is forwarded to the caller before closing, while Done
        // closes without any message.
        InternalAccessBottomSheet
            .newInstance(viewModel.dlItem)
            .setMessageCallback { message ->
                resultCallback?.invoke(message)
                dismiss()
            }
            .setDoneCallback {
                dismiss()
            }
            .show(childFragmentManager, InternalAccessBottomSheet::class.simpleName)
    }

    /**
     * Previews the selected contact before sharing the message.
     */
    private fun onContactSelected(contact: ContactUIModel) {
        // The preview's callback text is combined with the contact in sendShareMessage.
        ContactPreviewSheet.newInstance(
            contact = contact,
            dlItem = viewModel.dlItem
        ).setCallback { text ->
            sendShareMessage(contact, text)
        }.show(childFragmentManager, ContactPreviewSheet::class.java.simpleName)
    }

    /**
     * Builds the share message and launches the share sheet.
     */
    private fun sendShareMessage(contact: ContactUIModel, text: String) {
        val shareMessage = viewModel.dlItem.buildItemShareMessage(contact, text)
        // Shown on parentFragmentManager because this sheet dismisses right afterwards and child
        // fragments would go with it; the copied callback still forwards through this fragment's
        // resultCallback.
        ShareSheetDialog
            .newInstance(shareMessage)
            .setCopiedCallback {
                resultCallback?.invoke(it)
            }
            .show(parentFragmentManager, ShareSheetDialog::class.java.simpleName)
        dismiss()
    }

    /**
     * The factory is the only place that sets the arguments that initFromBundle reads.
     */
    companion object {
        /**
         * Creates a new share sheet for the provided item and folder name.
         */
        fun newInstance(item: TorvoViaItem, folderName: String): EvveVexShareSheet {
            return EvveVexShareSheet().apply {
                // bundleOf throws IllegalArgumentException for values a Bundle cannot hold, so the
                // item type must be storable in a Bundle, for example Parcelable or Serializable.
                arguments = bundleOf("dl_item_name_extra" to item,
                    "folder_name_extra" to folderName)
            }
        }
    }
}
