/*
 * Bottom sheet asking the user to confirm a delete. It shows a delete label in the configured
 * error color and a cancel label in the configured secondary color. Texts and colors are bound
 * while the view is inflated. Delete runs the callback passed to setCallback and then dismisses,
 * while cancel only dismisses. setCallback returns the sheet so the call can be chained before
 * showing.
 */
package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.DialogDeleteItemBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

class DeleteConfirmSheet : BottomSheetDialogFragment() {

    private val translations: TranslationsManager by inject()
    private val configManager: ConfigurationsManager by inject()

    /**
     * Read once when the fragment is constructed, which resolves the lazily injected configManager
     * at that point. Later configuration changes are not seen by this instance, and any null along
     * the chain leaves this null.
     */
    private val configParameters: Parameters? = configManager.configuration?.config?.parameters

    private var callback: (() -> Unit)? = null

    private lateinit var binding: DialogDeleteItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Requested in onCreateDialog because a window feature must be requested before any
            // content is set on the dialog.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeleteItemBinding.inflate(inflater, container, false)
        // Bound before the root is returned, so texts, colors and listeners are in place when the
        // view is first shown.
        bindViews()
        return binding.root
    }

    private fun bindViews() {
        binding.tvDelete.text = translations.getTranslatedValue(R.string.button_delete)
        binding.tvCancel.text = translations.getTranslatedValue(R.string.button_cancel)

        // When no configuration is loaded, null is passed as the configured value and only the
        // color resource argument is left to decide the color.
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
        binding.tvDelete.setTextColor(colorError)

        setOnSafeClick(binding.tvDelete, ::onDeleteClicked)
        setOnSafeClick(binding.tvCancel, ::onCancelClicked)
    }

    private fun onDeleteClicked(view: View) {
        // The callback fires while the sheet is still attached, before dismiss; with no callback
        // set, delete behaves like cancel.
        callback?.invoke()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun setCallback(callback: () -> Unit): DeleteConfirmSheet {
        this.callback = callback
        return this
    }

}
