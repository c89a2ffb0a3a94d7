/*
 * Bottom sheet that shows a translated title, message and edit button, plus a close icon. Texts
 * are bound in onViewCreated and the sheet then opens fully expanded. Edit runs the callback set
 * through setEditCallback and then dismisses; close only dismisses. setEditCallback returns the
 * sheet, so it can be chained onto newInstance before showing.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogChatUnavailableBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

class ChatUnavailableSheet : BottomSheetDialogFragment() {

    companion object Factory {
        fun newInstance() = ChatUnavailableSheet().apply {
            // The sheet takes no arguments, so an empty bundle is attached.
            arguments = Bundle.EMPTY
        }
    }

    private lateinit var binding: DialogChatUnavailableBinding

    private val translations: TranslationsManager by inject()
    /**
     * Kept only in this field, not in arguments or saved state, so a sheet recreated by the system
     * has no callback until one is set again, and edit then only dismisses.
     */
    private var editCallback: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is built, which
        // happens after this call.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChatUnavailableBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindTexts() {
        binding.btnEdit.text = translations.getTranslatedValue(R.string.button_edit_phone_number)
        binding.tvTitle.text = translations.getTranslatedValue(R.string.title_chat_unavailable)
        binding.tvMessage.text = translations.getTranslatedValue(R.string.message_chat_unavailable_invalid_phone)

        setOnSafeClick(binding.btnEdit, ::onEditClicked)
        setOnSafeClick(binding.ivClose, ::onCloseClicked)
    }

    private fun onEditClicked(view: View) {
        // The callback runs first, while the sheet is still attached; dismissAllowingStateLoss
        // then closes it even after state has been saved.
        editCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    fun setEditCallback(callback: (() -> Unit)?): ChatUnavailableSheet {
        editCallback = callback
        return this
    }

}
