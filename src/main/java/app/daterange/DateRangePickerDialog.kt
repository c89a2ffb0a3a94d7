/*
 * Shows a bottom sheet in which the user picks a date range, then passes the outcome to one
 * callback. Callers chain the setters after newInstance and before the view is created, because
 * onViewCreated copies the stored limits and initial range into the picker only once. The see-all
 * button delivers null and the apply button delivers whatever range the picker holds. Both buttons
 * then clear the callback and dismiss the sheet.
 */
package app.daterange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogDateRangeSelectorBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import java.time.LocalDate
import org.koin.android.ext.android.inject

internal class DateRangePickerDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogDateRangeSelectorBinding
    private val translationsManager: TranslationsManager by inject()
    private val colorPalette: ColorScheme by inject()

    /**
     * Gets null from see-all or the picker's range from apply, and is cleared after one delivery.
     */
    private var onSelected: ((Pair<LocalDate, LocalDate>?) -> Unit)? = null
    private var initialRange: Pair<LocalDate, LocalDate>? = null
    /**
     * Both defaults are computed when the dialog object is constructed, spanning from two years
     * before today up to today.
     */
    private var minDate: LocalDate = LocalDate.now().minusYears(2)
    private var maxDate: LocalDate = LocalDate.now()
    /**
     * Null sets no length limit. Otherwise it is a day count that is passed on to the picker.
     */
    private var maxRangeLength: Long? = null

    /**
     * Each setter stores its value and returns this dialog so calls can be chained. A value set
     * after onViewCreated has run never reaches the picker.
     */
    fun setMaxRangeLength(maxRangeLength: Long?): DateRangePickerDialog {
        this.maxRangeLength = maxRangeLength
        return this
    }

    fun setOnSelected(listener: (Pair<LocalDate, LocalDate>?) -> Unit): DateRangePickerDialog {
        this.onSelected = listener
        return this
    }

    fun setInitialRange(initialRange: Pair<LocalDate, LocalDate>?): DateRangePickerDialog {
        this.initialRange = initialRange
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog itself is built, so the sheet theme can take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_date_range_selector, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The click handlers read binding, so it must be assigned before any click can happen.
        binding = DialogDateRangeSelectorBinding.bind(view)

        (dialog as? BottomSheetDialog)?.run {
            // Opens the sheet fully expanded rather than at its peek height. Nothing happens if
            // the dialog is not a BottomSheetDialog.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.apply {
            acceptClearDate.apply {
                setTextColor(colorPalette.primaryColor)
                text = translationsManager.getTranslatedValue(R.string.button_see_all)
                setOnSafeClick { onSeeAllClicked(it) }
            }
            tvSearchFilterDateTitle.text =
                translationsManager.getTranslatedValue(R.string.label_date_filter)
            acceptDateRange.apply {
                setTextColor(colorPalette.primaryColor)
                text = translationsManager.getTranslatedValue(R.string.button_apply_filters)
                setOnSafeClick { onApplyClicked(it) }
            }

            dateRangePicker.apply {
                locale = translationsManager.getParsedLocale()
                style = DateRangePickerStyle(
                    selectedBackgroundColor = colorPalette.primaryColor,
                    rangeBackgroundColor = colorPalette.primaryLightColor,
                    defaultTextColor = colorPalette.defaultTextColor
                )
                minDate = this@DateRangePickerDialog.minDate
                maxDate = this@DateRangePickerDialog.maxDate
                maxRangeLength = this@DateRangePickerDialog.maxRangeLength
                selectedRange = initialRange
            }
        }
    }

    private fun onSeeAllClicked(view: View) {
        onSelected?.invoke(null)
        // Clearing the callback means a repeated click before dismissal finishes delivers nothing
        // more.
        onSelected = null
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        // The picker's range is passed as it is, which can be null because the property accepts a
        // null initial range.
        onSelected?.invoke(binding.dateRangePicker.selectedRange)
        onSelected = null
        dismiss()
    }

    companion object {
        fun newInstance(): DateRangePickerDialog {
            return DateRangePickerDialog().apply {
                // Arguments stay empty because all configuration goes through the setters.
                arguments = Bundle.EMPTY
            }
        }
    }
}
