/*
 * Shows a bottom sheet with three actions (cancel, create a contact and import phone contacts),
 * taking their labels from TranslationsManager and their text colour from the configured
 * colorSecondary parameter. The caller registers the create and import actions through the
 * chaining setters before showing it. onCreateView inflates the binding, fills the texts and wires
 * the clicks. Each action dismisses the sheet before running its callback once.
 */
package app.contacts2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.AddContactBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

class AddContactDialog : BottomSheetDialogFragment() {

    private lateinit var binding: AddContactBinding

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Read once on first use, so this instance does not see later changes to
     * configurationsManager.configuration. configParameters below reads through this snapshot.
     */
    private val configuration by lazy { configurationsManager.configuration }

    private val configParameters
        get() = configuration?.config?.parameters

    /**
     * These are plain fields, so a fragment instance the system recreates starts with both
     * callbacks null, and those buttons then only dismiss.
     */
    private var onCreateContactCallback: (() -> Unit)? = null
    private var onImportContactsCallback: (() -> Unit)? = null

    private fun bindTexts() = with(translationsManager) {
        binding.tvCancel.text = getTranslatedValue(R.string.button_cancel)
        binding.tvTitle.text = getTranslatedValue(R.string.label_add_contact)
        binding.tvCreateContact.text = getTranslatedValue(R.string.button_create_contact)
        binding.tvImportContacts.text = getTranslatedValue(R.string.button_import_phone_contacts)
    }

    private fun setupViews() = with(binding) {
        val primary = configParameters?.colorSecondary.parseColorParameter(
            root.context,
            R.color.brand_secondary
        )
        tvCancel.setTextColor(primary)
        tvImportContacts.setTextColor(primary)
        tvCreateContact.setTextColor(primary)
        // setOnSafeClick is given method references, which is why each handler takes a View it
        // does not use.
        tvCancel.setOnSafeClick(::cancelAndDismiss)
        tvImportContacts.setOnSafeClick(::dismissAndImport)
        tvCreateContact.setOnSafeClick(::dismissAndCreate)
    }

    private fun cancelAndDismiss(view: View) {
        dismiss()
    }

    private fun dismissAndImport(view: View) {
        dismiss()
        onImportContactsCallback?.invoke()
        // Cleared after running, so a second tap cannot fire the import action again on this
        // instance.
        onImportContactsCallback = null
    }

    private fun dismissAndCreate(view: View) {
        dismiss()
        onCreateContactCallback?.invoke()
        onCreateContactCallback = null
    }

    /**
     * Returns the dialog itself so both setters can be chained before show.
     */
    fun setOnCreateContactCallback(callback: () -> Unit): AddContactDialog {
        onCreateContactCallback = callback
        return this
    }

    fun setOnImportContactsCallback(callback: () -> Unit): AddContactDialog {
        onImportContactsCallback = callback
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, for the theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // binding must be assigned before bindTexts and setupViews, because both read the lateinit
        // field.
        binding = AddContactBinding.inflate(inflater, container, false)
        bindTexts()
        setupViews()
        return binding.root
    }

}
