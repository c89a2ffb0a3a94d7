/*
 * Shows a bottom sheet with two contact-linking actions and a cancel row. Its texts come from the
 * translations manager, and the three rows share the configured secondary color. A caller builds
 * it with newInstance and chains setOnConfirm and setOnCancel before showing it. Each action row
 * dismisses the sheet and then runs its stored callback once. The callbacks live only in fields,
 * so a recreated fragment starts with none.
 */
package app.contactlink

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.ContactLinkBinding
import org.koin.android.ext.android.inject
import app.util.parseColorParameter
import app.util.setOnSafeClick

class ContactLinkBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Puts the profile id into the arguments bundle under profile_id_extra, which the fragment
         * keeps across recreation.
         */
        fun newInstance(profileId: Long): ContactLinkBottomSheet {
            val f = ContactLinkBottomSheet()
            f.arguments = bundleOf(
                "profile_id_extra" to profileId
            )
            return f
        }
    }

    private val translationsManager: TranslationsManager by inject()

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Resolved once on first access, so later configuration changes in the manager are not seen by
     * this sheet instance.
     */
    private val configuration: Configuration? by lazy { configurationsManager.configuration }

    /**
     * Recomputed on every read and null whenever the configuration or any step of the chain is
     * null.
     */
    private val parameters: Parameters?
        get() = configuration?.config?.parameters

    private lateinit var binding: ContactLinkBinding

    private var onCancel: (() -> Unit)? = null

    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is built in onCreateDialog,
        // which is why it runs here.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog's content is set, so it is done right after
        // creation.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself; both helpers
        // below need binding assigned first.
        binding = ContactLinkBinding.inflate(inflater, container, false)
        bindLabels()
        applyColorsAndListeners()
        return binding.root
    }

    private fun bindLabels() {
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.label_choose_contact_linking_method)
        binding.tvLinkExisting.text = translationsManager.getTranslatedValue(R.string.button_link_existing_contact)
        binding.tvCreateNew.text = translationsManager.getTranslatedValue(R.string.button_create_new_contact_to_link)
        binding.tvCancel.text = translationsManager.getTranslatedValue(R.string.button_cancel)
    }

    private fun applyColorsAndListeners() {
        // The configured secondary color may be null here, and R.color.brand_secondary is passed
        // as the fallback resource.
        val c = parameters?.colorSecondary.parseColorParameter(binding.root.context, R.color.brand_secondary)
        binding.tvCancel.setTextColor(c)
        binding.tvLinkExisting.setTextColor(c)
        binding.tvCreateNew.setTextColor(c)

        // The cancel row only dismisses and runs neither callback.
        binding.tvCancel.setOnSafeClick {
            dismiss()
        }

        // Dismisses first, then runs the callback from setOnConfirm and clears it so a repeated
        // tap cannot run it twice.
        binding.tvLinkExisting.setOnSafeClick {
            dismiss()
            onConfirm?.invoke()
            onConfirm = null
        }

        // Creating a new contact runs the callback registered through setOnCancel, and that
        // callback is likewise cleared after one call.
        binding.tvCreateNew.setOnSafeClick {
            dismiss()
            onCancel?.invoke()
            onCancel = null
        }
    }

    /**
     * Returns this for chaining after newInstance; it must be set before the user taps, since the
     * click handlers only read the field at tap time.
     */
    fun setOnCancel(callback: () -> Unit): ContactLinkBottomSheet {
        this.onCancel = callback
        return this
    }

    fun setOnConfirm(callback: () -> Unit): ContactLinkBottomSheet {
        this.onConfirm = callback
        return this
    }
}
