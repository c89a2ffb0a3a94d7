/*
 * Shows a bottom sheet asking whether the invite link was sent to a contact. newInstance packs the
 * link and contact into arguments; onViewCreated subscribes to the view model's results, wires the
 * buttons, then passes the arguments to the view model. Details fills the title and avatar, Sent
 * stops loading, calls the registered callback and closes, and Error shows a toast and restores
 * the buttons.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ext.loadThumbnail
import app.ext.showToast
import com.squareup.pollexor.Thumbor
import app.ui.binding.InviteSendConfirmationBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet asking the user to confirm that the invite link was sent to the contact.
 *
 * Confirming passes the invite link to the callback set with [setOnSentCallback] and dismisses
 * the dialog; declining notifies the view model and dismisses the dialog.
 */
class InviteToAppConfirmationDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_INVITE_LINK = "invite_link_extra"
        private const val ARG_CONTACT = "contact_extra"

        /**
         * Both values must be types bundleOf accepts, or it throws; a null contact is stored as
         * null.
         */
        fun newInstance(
            inviteLink: InviteLink,
            contact: ContactUIModel?,
        ): InviteToAppConfirmationDialog = InviteToAppConfirmationDialog().apply {
            arguments = bundleOf(
                ARG_INVITE_LINK to inviteLink,
                ARG_CONTACT to contact,
            )
        }
    }

    private lateinit var binding: InviteSendConfirmationBinding
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val imageLoader: Thumbor by inject()
    /**
     * Read once on first access and cached, so later configuration updates are not seen by this
     * dialog instance.
     */
    private val configuration by lazy { configurationsManager.configuration }
    private val viewModel: EnrollmentConfirmationViewModel by viewModel()
    /**
     * Lazy because requireContext fails before the fragment is attached; the first read happens in
     * setupButtons during onViewCreated.
     */
    private val successColor: Int by lazy {
        val successColor = configuration?.config?.parameters?.colorSuccess
        parseColorParameter(successColor, requireContext(), R.color.success500)
    }

    /**
     * Set by the caller through setOnSentCallback; while null, a Sent event only stops loading and
     * dismisses.
     */
    private var onSentCallback: ((InviteLink) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InviteSendConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupButtons()
        // Registering the observer first means events emitted in response to readArguments are
        // handled.
        viewModel.readArguments(arguments)

        // Open the sheet fully expanded
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setOnSentCallback(callback: ((InviteLink) -> Unit)?): InviteToAppConfirmationDialog {
        this.onSentCallback = callback
        return this
    }

    private fun handleEvent(event: InviteConfirmationEvent) {
        // The when has no else branch, so a new InviteConfirmationEvent subclass must get a case
        // here.
        when (event) {
            is InviteConfirmationEvent.Details -> bindContact(event.contactUIModel)
            is InviteConfirmationEvent.Sent -> {
                stopButtonLoading()
                onSentCallback?.invoke(event.inviteLink)
                dismiss()
            }

            is InviteConfirmationEvent.Error -> {
                // No toast if the fragment is already detached; the buttons are re-enabled so the
                // user can retry Yes.
                context?.let { ctx -> showToast(ctx, event.message) }
                setButtonsEnabled(true)
                stopButtonLoading()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun bindContact(contact: ContactUIModel) {
        // The %contact.full_name% placeholder in the translated text is replaced with the
        // contact's full name.
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.title_did_send_link_to_contact)
            .replace("%contact.full_name%", contact.fullName)

        // If the contact has no avatar, the configured default is used, which may itself be null.
        val avatarUrl = contact.avatar ?: getDefaultAvatarUrl()
        binding.ivAvatar.loadThumbnail(avatarUrl, imageLoader)
    }

    private fun setupButtons() {
        binding.btnNo.text =
            translationsManager.getTranslatedValue(R.string.button_not_yet)
        binding.btnYes.text =
            translationsManager.getTranslatedValue(R.string.button_confirm_sending_link)

        binding.btnYes.setTextColor(successColor)
        binding.btnYes.iconTint = ColorStateList.valueOf(successColor)
        binding.btnYes.setOnSafeClick { onYesClicked(it) }
        binding.btnNo.setOnSafeClick { onNoClicked() }
    }

    private fun onYesClicked(view: View) {
        // Both buttons stay disabled until a Sent or Error event arrives, blocking a second
        // markInviteAsSent call.
        setButtonsEnabled(false)
        binding.btnYes.startLoading()
        viewModel.markInviteAsSent()
    }

    private fun onNoClicked() {
        // Unlike Yes, No closes at once without waiting for any view model event.
        viewModel.trackDeclineEnrollment()
        dismiss()
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.btnYes.isEnabled = enabled
        binding.btnNo.isEnabled = enabled
    }

    private fun stopButtonLoading() {
        binding.btnYes.stopLoading()
        binding.btnNo.stopLoading()
    }

    private fun getDefaultAvatarUrl(): String? =
        configuration?.config?.parameters?.torveFenUserDefaultAvatar?.value
}
