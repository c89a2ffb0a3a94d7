/*
 * Shows a bottom sheet that asks to delete one invite link and shows progress while the deletion
 * runs. newInstance puts the link id into the arguments, and the delete button hands those
 * arguments to DeleteInviteViewModel. handleState reacts to each UiState it emits: Loading swaps
 * the menu for a loading card and blocks cancelling, Loaded runs the optional dismiss callback and
 * closes the sheet, and Error shows a toast and leaves the sheet open. setDismissCallback returns
 * the dialog so it can be chained after newInstance.
 */
package invite.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.util.showToast
import app.state.UiState
import app.ui.binding.DeleteInviteBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteInviteDialog : BottomSheetDialogFragment() {

    private val translationsManager: TranslationsManager by inject()
    private val viewModel: DeleteInviteViewModel by viewModel()
    private val themeProvider: ColorScheme by inject()

    private lateinit var binding: DeleteInviteBinding

    /**
     * Held only in this field, not in the arguments, and invoked only on a Loaded state; when it
     * is null, nothing is notified.
     */
    private var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it sits in onCreate rather than in
        // the view callbacks.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeleteInviteBinding.inflate(inflater, container, false)
        bindViews()
        // Observation is tied to viewLifecycleOwner, so state updates stop reaching handleState
        // once the view is destroyed.
        observeState()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once the view exists, the sheet is forced to the expanded state so it opens fully
        // instead of at its peek height.
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    fun setDismissCallback(callback: () -> Unit) : DeleteInviteDialog {
        dismissCallback = callback
        return this
    }

    private fun bindViews() {
        // The minimum height equals the screen height in pixels, so on a display 2400 pixels tall
        // the root is at least 2400 pixels and the expanded sheet fills the screen.
        binding.root.minimumHeight = resources.displayMetrics.heightPixels
        binding.tvDelete.text = translationsManager.getTranslatedValue(
            R.string.button_delete_invitation
        )
        binding.tvCancel.text =  translationsManager.getTranslatedValue(
            R.string.button_cancel
        )
        binding.tvDeletingLabel.text = translationsManager.getTranslatedValue(
            R.string.label_deleting_invitation
        )
        binding.tvWarning.text = translationsManager.getTranslatedValue(
            R.string.label_delete_invitation_warn
        )
        binding.tvCancel.setTextColor(themeProvider.cancelTextColor)
        binding.tvDelete.setTextColor(themeProvider.deleteTextColor)
        // Passes the whole arguments bundle; the view model reads the id back itself and emits
        // nothing if the bundle or the id is absent.
        binding.tvDelete.setOnSafeClick {
            viewModel.deleteInvite(arguments)
        }
        // Cancel closes the sheet without running dismissCallback.
        binding.tvCancel.setOnSafeClick { dismiss() }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(state: UiState<Unit>) {
        val isLoading = state is UiState.Loading
        binding.cvLoading.isVisible = isLoading
        binding.llMenu.isVisible = !isLoading
        // While Loading, a back press or an outside tap cannot cancel the sheet; any other state
        // makes it cancelable again.
        isCancelable = !isLoading
        when (state) {
            is UiState.Loaded -> {
                dismissCallback?.invoke()
                // The callback runs before closing, and dismissAllowingStateLoss does not throw if
                // the result arrives after the fragment's state was saved.
                dismissAllowingStateLoss()
            }
            is UiState.Error -> {
               // The sheet stays open with the menu shown again, so the user can retry or cancel;
               // if the fragment is detached and context is null, no toast appears.
               context?.showToast(state.message)
            }
            UiState.Loading -> {}
        }
    }

    companion object {
        fun newInstance(inviteLinkId: String): DeleteInviteDialog {
            val dialog = DeleteInviteDialog()
            // This key must match the one read in DeleteInviteViewModel.deleteInvite.
            dialog.arguments = bundleOf("invite_link_id_extra" to inviteLinkId)
            return dialog
        }
    }
}
