/*
 * Bottom sheet that confirms unlinking a contact. It shows a translated confirmation message, an
 * unlink label in the configured error color and a cancel label in the configured secondary color,
 * all bound during inflation. Unlink invokes the callback given to setCallback and then dismisses
 * the sheet, while cancel only dismisses. The callback lives only in a field, so it is not
 * restored when the system recreates the fragment.
 */
package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.DialogUnlinkContactBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

class UnlinkContactSheet : BottomSheetDialogFragment() {

    private val translations: TranslationsManager by inject()
    private val configManager: ConfigurationsManager by inject()

    /**
     * Evaluated during construction, so the lazy configManager is resolved then. The value is a
     * snapshot: it stays null if configuration, config or parameters is null, and later changes
     * are not picked up.
     */
    private val configParameters: Parameters? = configManager.configuration?.config?.parameters

    private var callback: (() -> Unit)? = null

    private lateinit var binding: DialogUnlinkContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so that the transparent style is applied when the dialog is created
        // afterwards.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Must come before the dialog's content view is set, which is why it is done as the
            // dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUnlinkContactBinding.inflate(inflater, container, false)
        // Runs during onCreateView, so the sheet never appears with unbound labels or without
        // click handlers.
        bindViews()
        return binding.root
    }

    private fun bindViews() {
        binding.tvMessage.text = translations.getTranslatedValue(R.string.label_unlink_contact_confirmation)
        binding.tvUnLinkContact.text = translations.getTranslatedValue(R.string.label_unlink_contact)
        binding.tvCancel.text = translations.getTranslatedValue(R.string.button_cancel)

        // A missing parameters object passes null for the configured color, leaving the resource
        // argument as the only input.
        val colorError = parseColorParameter(
            configParameters?.colorError,
            binding.root.context,
            R.color.error600
        )

        val secondaryColor = parseColorParameter(
            configParameters?.colorSecondary,
            binding.root.context,
            R.color.brand_secondary
        )

        binding.tvCancel.setTextColor(secondaryColor)
        binding.tvUnLinkContact.setTextColor(colorError)

        setOnSafeClick(binding.tvUnLinkContact, ::onUnlinkClicked)
        setOnSafeClick(binding.tvCancel, ::onCancelClicked)
    }

    private fun onUnlinkClicked(view: View) {
        // Invoked before dismissal so the caller's action runs while the fragment is still
        // attached; if setCallback was never called, this step does nothing.
        callback?.invoke()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun setCallback(callback: () -> Unit): UnlinkContactSheet {
        this.callback = callback
        return this
    }

}
