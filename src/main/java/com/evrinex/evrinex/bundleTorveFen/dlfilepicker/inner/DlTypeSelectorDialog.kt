/*
 * Shows a bottom sheet of radio buttons for choosing a digital library type and reports the choice
 * through a callback. The global type is always listed, while the personal and shared types appear
 * only when the permissions manager allows them. The initially checked button comes from the type
 * ordinal that newInstance stores in the arguments. Apply sends the checked type, or UNKNOWN when
 * nothing is checked, and "see all" sends null. Both paths then dismiss the sheet. Callers create
 * the sheet with newInstance and chain setListener, because a listener left unset means the
 * buttons only dismiss.
 */
package com.evrinex.evrinex.bundleTorveFen.dlfilepicker.inner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import app.ui.binding.DialogDlTypeSelectorBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import org.koin.android.ext.android.inject

/**
 * Radio selector for the digital library type. Only the types the user may view are shown.
 */
class DlTypeSelectorDialog : BottomSheetDialogFragment() {

    /**
     * A null argument means "see all", which is kept distinct from any concrete type chosen with
     * Apply.
     */
    private var listener: ((DLType?) -> Unit)? = null

    private lateinit var binding: DialogDlTypeSelectorBinding

    private val configurationsManager: ConfigurationsManager by inject()

    private val translationsManager: TranslationsManager by inject()

    private val permissionsManager: PermissionsManager by inject()

    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }

    /**
     * Falls back to the brand_secondary resource when the configured colour is missing. It needs
     * an attached context, so it is first read in onViewCreated.
     */
    private val colorSecondary: Int by lazy {
        parseColorParameter(
            parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    private val libraryType: DLType by lazy {
        // With no arguments the type is UNKNOWN. With arguments but no key, Bundle.getInt returns
        // 0, so the first enum entry is used.
        val index = arguments?.getInt(TAB_TYPE_KEY) ?: return@lazy DLType.UNKNOWN
        DLType.entries[index].takeIf { it != null } ?: DLType.UNKNOWN
    }

    private val parameters
        get() = configuration?.config?.parameters

    // The company name placeholder in the tab title is replaced by the company title or the publisher name.
    private val globalLabel: String by lazy {
        val placeholder = translationsManager.getTranslatedValue(R.string.placeholder_company_name)
        val template = translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_company_library)
        val publisherName = parameters?.publisherName?.value.orEmpty()
        // A non-null company title wins, even an empty one. Otherwise the publisher name is used,
        // or an empty string when that is absent too.
        template.replace(placeholder, companyTitle ?: publisherName)
    }

    private val myLibraryLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_my_library)
    }

    private val sharedLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_shared_with_me)
    }

    /**
     * Reads the configuration again rather than through the cached configuration property above.
     */
    private val companyTitle: String? by lazy {
        configurationsManager.getConfiguration()?.config?.company?.title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_dl_type_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DialogDlTypeSelectorBinding.bind(view)

        // The buttons are created before the rest of the view is configured, and onApplyClicked
        // later depends on them being present.
        populateTypeButtons()

        binding.titleText.text = translationsManager.getTranslatedValue(R.string.label_library_type)

        binding.applyButton.apply {
            setTextColor(colorSecondary)
            text = translationsManager.getTranslatedValue(R.string.button_apply)
            setOnSafeClick(::onApplyClicked)
        }

        binding.seeAllButton.apply {
            setTextColor(colorSecondary)
            setTranslated(R.string.button_see_all, -1)
            setOnSafeClick(::onSeeAllClicked)
        }
    }

    private fun onSeeAllClicked(view: View) {
        listener?.invoke(null)
        dismiss()
    }

    /**
     * Returns this so it can be chained straight after newInstance.
     */
    fun setListener(listener: (DLType?) -> Unit): DlTypeSelectorDialog {
        this.listener = listener
        return this
    }

    companion object {
        private const val TAB_TYPE_KEY = "LIBRARY_TYPE_KEY"
        fun newInstance(libraryType: DLType): DlTypeSelectorDialog {
            return DlTypeSelectorDialog().apply {
                // The type is stored as its ordinal, and libraryType decodes it by indexing
                // DLType.entries.
                arguments = bundleOf(TAB_TYPE_KEY to libraryType.ordinal)
            }
        }
    }

    private fun populateTypeButtons() {
        // Clearing first keeps a recreated view from holding duplicate buttons.
        binding.typeGroup.removeAllViews()

        val canMyLibrary = permissionsManager.canViewMyLibrary()
        val canShared = permissionsManager.canViewSharedWithMe()

        // The order is fixed. With only the shared permission the list is GLOBAL then SHARED.
        // UNKNOWN is never listed, so an UNKNOWN or unpermitted preselection leaves no button
        // checked.
        val types = buildList {
            add(DLType.GLOBAL)
            if (canMyLibrary) add(DLType.PERSONAL)
            if (canShared) add(DLType.SHARED)
        }

        types.forEach { type ->
            binding.typeGroup.addView(createTypeButton(binding.root.context, type))
        }
    }

    private fun createTypeButton(context: Context, type: DLType): TorveFenRadioButton {
        return TorveFenRadioButton(context).apply {
            setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.dimen_16),
                resources.getDimensionPixelSize(R.dimen.dimen_14),
                resources.getDimensionPixelSize(R.dimen.dimen_16),
                resources.getDimensionPixelSize(R.dimen.dimen_14)
            )
            layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Each button needs its own id, because the group reports the checked button by id and
            // onApplyClicked looks it up with that id.
            id = View.generateViewId()
            // This preselects only the button whose type equals the type passed to newInstance.
            isChecked = type == libraryType
            text = labelFor(type)
            // The tag carries the type so onApplyClicked can read it back without mapping ids to
            // types.
            tag = type
            TextViewCompat.setTextAppearance(this, R.style.TorveFenTextStyle_Body2_Bold)
            setTextColor(ContextCompat.getColor(context, R.color.n900))
        }
    }

    private fun labelFor(type: DLType): String {
        return when (type) {
            DLType.GLOBAL -> globalLabel
            DLType.PERSONAL -> myLibraryLabel
            DLType.SHARED -> sharedLabel
            // UNKNOWN is labelled like the global library.
            DLType.UNKNOWN -> globalLabel
        }
    }

    private fun onApplyClicked(view: View) {
        // The id is -1 when nothing is checked. findViewById then returns null, and the result
        // falls through to UNKNOWN.
        val selectedId = binding.typeGroup.checkedRadioButtonId
        val selectedType = binding.typeGroup
            .findViewById<View?>(selectedId)
            ?.tag as? DLType
            ?: DLType.UNKNOWN
        listener?.invoke(selectedType)
        dismiss()
    }
}
