/*
 * Shows a bottom sheet of actions for a message that did not go out, titled by its MessageStatus.
 * The status travels as its ordinal in the arguments and is read back lazily when bindViews runs
 * from onCreateView. Callers attach delete and retry handlers through the chaining setters; each
 * of those buttons runs its handler, if any, and then dismisses, while cancel only dismisses.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.MessageStatusBinding
import app.util.setOnSafeClick
import chat.state.MessageStatus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.android.ext.android.inject

class MessageStatusBottomSheet: BottomSheetDialogFragment() {

    private lateinit var binding: MessageStatusBinding

    /**
     * Held only in these fields, not in the arguments; while one is null, its button just
     * dismisses the sheet.
     */
    private var onDeleteCallback: (() -> Unit)? = null
    private var onRetryCallback: (() -> Unit)? = null

    private val translationsManager: TranslationsManager by inject()
    private val colors: ColorScheme by inject()

    // -1 marks a missing argument; the stored value is the status ordinal
    private val status by lazy {
        // A null status from newInstance stores a null value, which getInt reads as the default
        // -1, so status becomes null; an ordinal outside the enum's range also gives null through
        // getOrNull.
        arguments?.getInt("KEY_MESSAGE_STATUS", -1)?.takeIf { it != -1 }?.let { MessageStatus.entries.getOrNull(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MessageStatusBinding.inflate(inflater, container, false)

        bindViews()

        return binding.root
    }

    private fun bindViews() {
        // Only UNDELIVERED gets its own title; any other status, or null, shows the not-sent
        // title.
        binding.tvTitle.text = translationsManager.getTranslatedValue(
            if (status == MessageStatus.UNDELIVERED) R.string.title_message_undelivered else R.string.title_message_not_sent
        )

        binding.tvRetry.text = translationsManager.getTranslatedValue(R.string.button_retry)
        binding.tvDelete.text = translationsManager.getTranslatedValue(R.string.button_delete)
        binding.tvCancel.text = translationsManager.getTranslatedValue(R.string.button_cancel)

        binding.tvCancel.setTextColor(colors.getActionColor())
        binding.tvRetry.setTextColor(colors.getActionColor())
        // Retry is hidden for UNDELIVERED messages, so only delete and cancel are offered then.
        binding.tvRetry.isVisible = status != MessageStatus.UNDELIVERED

        binding.tvDelete.setTextColor(colors.getDestructiveColor())
        // The callback runs before dismiss, while the sheet is still showing.
        binding.tvDelete.setOnSafeClick {
            onDeleteCallback?.invoke()
            dismiss()
        }

        binding.tvRetry.setOnSafeClick {
            onRetryCallback?.invoke()
            dismiss()
        }
        binding.tvCancel.setOnSafeClick { dismiss() }
    }

    /**
     * Returns this so calls chain, for example newInstance(status).setOnDeleteCallback {
     * }.setOnRetryCallback { }.
     */
    fun setOnDeleteCallback(callback: () -> Unit): MessageStatusBottomSheet {
        onDeleteCallback = callback
        return this
    }

    fun setOnRetryCallback(callback: () -> Unit): MessageStatusBottomSheet {
        onRetryCallback = callback
        return this
    }

    companion object {
        fun newInstance(status: MessageStatus?) = MessageStatusBottomSheet().apply {
            arguments = bundleOf(
                "KEY_MESSAGE_STATUS" to status?.ordinal
            )
        }
    }
}
