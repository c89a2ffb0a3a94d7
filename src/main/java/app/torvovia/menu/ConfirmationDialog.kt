/*
 * Shows a bottom sheet that asks the user to confirm one action, with a title and an action label
 * passed in as fragment arguments. newInstance puts both strings into the arguments bundle.
 * onCreateView inflates the binding, fills in the texts and the colors from the injected cover
 * loader's color scheme, and wires the action text to the confirm callback and the cancel card to
 * dismissal. The confirm callback is held only in this instance's field, set through
 * setConfirmListener, and is not part of the arguments bundle.
 */
package app.torvovia.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.cover.CoverLoader
import app.ui.binding.ConfirmationDialogBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject

internal class ConfirmationDialog : BottomSheetDialogFragment() {

    /**
     * Stays null unless setConfirmListener is called, so by default confirming just dismisses.
     */
    private var confirmListener: (() -> Unit)? = null
    private lateinit var binding: ConfirmationDialogBinding
    private val coverLoader: CoverLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmationDialogBinding.inflate(inflater, container, false)
        bindConfirmation()
        return binding.root
    }

    private fun bindConfirmation() {
        binding.run {
            // If either argument is missing, binding stops here, so the texts, colors and click
            // handlers stay unset and neither control responds.
            val titleText = arguments?.getString(CONFIRMATION_TITLE_ARG) ?: return
            val actionLabel = arguments?.getString(CONFIRMATION_ACTION_LABEL_ARG) ?: return
            title.text = titleText
            tvAction.text = actionLabel
            cancel.setTranslatedText(R.string.button_cancel, -1)
            // The action uses the primary color and cancel the secondary, both read from the
            // loader's current color scheme.
            tvAction.setTextColor(coverLoader.colorScheme.primaryColor())
            cancel.setTextColor(coverLoader.colorScheme.secondaryColor())
            tvAction.setOnSafeClick(::onConfirm)
            cvCancel.setOnSafeClick(::onCancel)
        }
    }

    /**
     * Once the view exists, forces the sheet fully expanded. The safe cast skips this when the
     * dialog is not a BottomSheetDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs the listener before dismissing, so the callback fires while the fragment is still
     * attached.
     */
    private fun onConfirm(@Suppress("UNUSED_PARAMETER") view: View) {
        confirmListener?.invoke()
        dismiss()
    }

    private fun onCancel(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    /**
     * Returns this so a caller can chain it, as in newInstance(title, label).setConfirmListener {
     * ... }.
     */
    fun setConfirmListener(block: () -> Unit): ConfirmationDialog {
        confirmListener = block
        return this
    }

    companion object {
        private const val CONFIRMATION_TITLE_ARG = "confirmation_title_extra"
        private const val CONFIRMATION_ACTION_LABEL_ARG =
            "confirmation_action_label_extra"

        fun newInstance(title: String, actionLabel: String) =
            ConfirmationDialog().apply {
                arguments = bundleOf(
                    CONFIRMATION_TITLE_ARG to title,
                    CONFIRMATION_ACTION_LABEL_ARG to actionLabel
                )
            }
    }
}
