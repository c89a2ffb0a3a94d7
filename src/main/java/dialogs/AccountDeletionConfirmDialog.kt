/*
 * Shows a confirm dialog whose callback is set through a chainable setter before the dialog is
 * shown. The delete tap runs the callback if one is set and then dismisses the dialog. The
 * callback is held only in a field, not in the fragment's arguments.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.AccountDeletionDialogBinding
import com.melaleuca.cn.R

/**
 * Asks the user to confirm the account-deletion request. Delete runs the confirm callback and
 * closes the dialog; cancel only closes it.
 */
class AccountDeletionConfirmDialog : DialogFragment() {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(callback: () -> Unit): AccountDeletionConfirmDialog {
        onConfirm = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AccountDeletionDialogBinding.inflate(inflater, container, false)
        // The title and both buttons get their text from translated string resources.
        binding.titleText.setTranslated(R.string.label_account_deletion, -1)
        binding.deleteText.setTranslated(R.string.button_delete, -1)
        binding.cancelText.setTranslated(R.string.button_cancel, -1)
        binding.deleteText.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached. When no
            // callback was set, the tap only closes the dialog.
            onConfirm?.invoke()
            dismiss()
        }
        binding.cancelText.setOnClickListener { dismiss() }
        return binding.root
    }
}
