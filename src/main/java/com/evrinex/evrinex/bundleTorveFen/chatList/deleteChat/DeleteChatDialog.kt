/*
 * Shows a bottom sheet that asks the user to confirm deleting a contact chat, and runs the delete
 * through ContactChatViewModel. newInstance puts the chat id, contact model and phone number into
 * the fragment arguments. onViewCreated starts observing the view model's UiState and passes it
 * those arguments. It then fills in the translated texts and the avatar and wires the buttons. On
 * Success the optional delete callback runs and the sheet closes, on Error a toast appears and
 * loading stops, and dismissing the sheet clears the callback.
 */
package com.evrinex.evrinex.bundleTorveFen.chatList.deleteChat

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.ext.loadThumbnail
import app.util.showToast
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import app.ui.binding.ViewChatDeleteBinding
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState
import contactchat.ContactChatViewModel

class DeleteChatDialog : BottomSheetDialogFragment() {
    private val onDismissRunnable = Runnable {
        if (!isRemoving && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dismiss()
        }
    }

    private val translationsManager: TranslationsManager by inject()
    private val colors: ColorScheme by inject()
    private val imageLoader: Thumbor by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * The configuration is fetched once, on first access, and kept for the fragment's lifetime;
     * parameters and the default avatar value are derived from it null-safely.
     */
    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }
    private val parameters: Parameters? by lazy { configuration?.config?.parameters }
    /**
     * This getter reads again on each access and yields null when the configuration, its
     * parameters or the avatar field is missing.
     */
    private val defaultAvatarUrl get() = parameters?.torveFenUserDefaultAvatar?.value
    private lateinit var binding: ViewChatDeleteBinding

    /**
     * This is set only through setOnDeleteCallback and is not put in the arguments, so a fragment
     * recreated by the system starts with null.
     */
    private var onDeleteCallback: (() -> Unit)? = null

    private val viewModel: ContactChatViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root is not attached here (false) because the fragment manager attaches the view
        // returned from onCreateView.
        binding = ViewChatDeleteBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        binding.root.removeCallbacks(onDismissRunnable)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The callback is cleared so the dismissed dialog no longer holds the caller's lambda.
        onDeleteCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        // Arguments are loaded before bindViews, which reads viewModel.contactName and
        // viewModel.phoneNumber.
        viewModel.loadArguments(arguments)
        bindViews()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns the same dialog so the call can be chained after newInstance.
     */
    fun setOnDeleteCallback(callback: (() -> Unit)?): DeleteChatDialog {
        this.onDeleteCallback = callback
        return this
    }

    private fun observeViewModel() {
        // Using viewLifecycleOwner stops updates once the view is destroyed, so binding is not
        // touched after onDestroyView.
        viewModel.state.observe(viewLifecycleOwner) { handleDeleteState(it) }
    }

    private fun handleDeleteState(state: UiState) {
        // Every state other than Loading re-enables the button, so after an Error the user can tap
        // delete again.
        binding.btnDelete.isEnabled = state !is UiState.Loading

        when (state) {
            is UiState.Error -> {
                context?.showToast(state.message)
                binding.btnDelete.stopLoading()
            }

            is UiState.Loading -> binding.btnDelete.startLoading()
            is UiState.Success -> {
                onDeleteCallback?.invoke()
                // dismissAllowingStateLoss does not throw if the fragment's state was already
                // saved when the result arrives.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun bindViews() {
        with(binding) {
            btnCancel.text = translationsManager.getTranslatedValue(R.string.button_cancel)
            btnDelete.text = translationsManager.getTranslatedValue(R.string.label_delete_chat)

            ivContactAvatar.loadThumbnail(viewModel.contactName ?: defaultAvatarUrl, imageLoader)

            contactDescriptionView.text =
                translationsManager.getTranslatedValue(R.string.confirm_delete_contacts_chat)
                    .replace("%contact%", viewModel.phoneNumber ?: "")
            btnDelete.setTextColor(this@DeleteChatDialog.colors.errorColor())
            btnDelete.setIconTint(ColorStateList.valueOf(this@DeleteChatDialog.colors.errorColor()))
            btnDelete.setOnSafeClick {
                // The button is disabled and shows loading at once, before any state comes back
                // from deleteContact.
                btnDelete.isEnabled = false
                btnDelete.startLoading()

                viewModel.deleteContact()
            }
            btnCancel.setOnSafeClick {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(
            chatId: String,
            data: ContactUIModel?,
            phoneNumber: String?,
        ) = DeleteChatDialog()
            .apply {
                // bundleOf throws IllegalArgumentException for a value type it cannot store, so
                // ContactUIModel must be Parcelable or Serializable.
                arguments = bundleOf(
                    "chat_id_extra" to chatId,
                    "contact_extra" to data,
                    "phone_number_extra" to phoneNumber
                )
            }
    }
}
