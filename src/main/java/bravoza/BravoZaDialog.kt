/*
 * Bottom sheet that lets the user pick one BravoZaOrder and reports the choice back. newInstance
 * stores the current order's ordinal in the arguments, selectedSort turns it back into an entry,
 * and populateOptions builds one radio button per entry, with that entry's button checked. Each
 * button carries its order as its tag, so onApplyClicked reads the tag of the checked button,
 * passes the order to the listener set by withListener, and dismisses. Colours and texts come from
 * the injected configuration and translation managers.
 */
package bravoza

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import app.ui.binding.SortOptionsBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import org.koin.android.ext.android.inject

internal class BravoZaDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SortOptionsBinding
    private var sortListener: ((BravoZaOrder) -> Unit)? = null
    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()
    /**
     * The configuration is read once per dialog instance, while parameters reads from that cached
     * value again on each access.
     */
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    private val parameters: Parameters? get() = configuration?.config?.parameters
    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * onViewCreated. The brand_secondary resource is passed along with the configured
     * colorSecondary.
     */
    private val accentColor: Int by lazy {
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)
    }
    /**
     * Without arguments, DATE_INVITED is used; with arguments, the stored ordinal indexes entries,
     * so it matches only while the enum order is the same as when newInstance wrote it.
     */
    private val selectedSort: BravoZaOrder by lazy {
        arguments
            ?.let { BravoZaOrder.entries[it.getInt(KEY_SORT_OPTION)] }
            ?: BravoZaOrder.DATE_INVITED
    }

    fun withListener(listener: (BravoZaOrder) -> Unit): BravoZaDialog {
        sortListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, so that the bottom-sheet
        // theme applies to it.
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_filter_single_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SortOptionsBinding.bind(view)
        populateOptions()
        binding.title.text = translationsManager.getTranslatedValue(R.string.label_sort)
        binding.applyFilters.setTextColor(accentColor)
        binding.applyFilters.text = translationsManager.getTranslatedValue(R.string.button_apply)
        binding.applyFilters.setOnSafeClick(::onApplyClicked)
    }

    private fun populateOptions() {
        // The group is cleared first so that building the view again does not append a second set
        // of buttons.
        binding.sortOptionsGroup.removeAllViews()
        BravoZaOrder.entries.forEach { option ->
            binding.sortOptionsGroup.addView(createOptionButton(binding.root.context, option))
        }
    }

    private fun createOptionButton(context: Context, option: BravoZaOrder): TorveFenRadioButton {
        val radioButton = TorveFenRadioButton(context)
        radioButton.setPaddingRelative(
            radioButton.resources.getDimensionPixelSize(R.dimen.dimen_16),
            radioButton.resources.getDimensionPixelSize(R.dimen.dimen_14),
            radioButton.resources.getDimensionPixelSize(R.dimen.dimen_16),
            radioButton.resources.getDimensionPixelSize(R.dimen.dimen_14)
        )
        radioButton.layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        // A generated id lets the RadioGroup track the checked button, which onApplyClicked reads
        // through checkedRadioButtonId.
        radioButton.id = View.generateViewId()
        radioButton.isChecked = option == selectedSort
        radioButton.text = getOptionLabel(option)
        // The tag is how onApplyClicked maps the checked button back to its order.
        radioButton.tag = option
        TextViewCompat.setTextAppearance(radioButton, R.style.TorveFenTextStyle_Body2_Bold)
        radioButton.setTextColor(ContextCompat.getColor(context, R.color.n900))
        return radioButton
    }

    private fun getOptionLabel(option: BravoZaOrder): String {
        // The when is exhaustive, so adding a BravoZaOrder entry will not compile until that entry
        // gets a label here.
        return when (option) {
            BravoZaOrder.DATE_INVITED -> translationsManager.getTranslatedValue(R.string.label_enrollment_sort_date_invited)
            BravoZaOrder.EXPIRATION_DATE -> translationsManager.getTranslatedValue(R.string.label_enrollment_sort_expiration_date)
            BravoZaOrder.PENDING_FIRST -> translationsManager.getTranslatedValue(R.string.label_enrollment_sort_pending_first)
            BravoZaOrder.SHOPPED_FIRST -> translationsManager.getTranslatedValue(R.string.label_enrollment_sort_shopped_first)
        }
    }

    private fun onApplyClicked(v: View) {
        val checkedButtonId = binding.sortOptionsGroup.checkedRadioButtonId
        // With nothing checked, the id is View.NO_ID, this lookup yields null, and DATE_INVITED is
        // sent instead.
        val checkedButton = binding.sortOptionsGroup.findViewById<View>(checkedButtonId)
        val selectedOption = checkedButton?.tag as? BravoZaOrder
        sortListener?.invoke(selectedOption ?: BravoZaOrder.DATE_INVITED)
        dismiss()
    }

    companion object {
        private const val KEY_SORT_OPTION = "KEY_SORT_OPTION"

        fun newInstance(sortOption: BravoZaOrder): BravoZaDialog {
            return BravoZaDialog().apply {
                // Only the ordinal goes into the arguments; the listener is not stored there and
                // is set separately on this instance through withListener.
                arguments = bundleOf(KEY_SORT_OPTION to sortOption.ordinal)
            }
        }
    }
}
