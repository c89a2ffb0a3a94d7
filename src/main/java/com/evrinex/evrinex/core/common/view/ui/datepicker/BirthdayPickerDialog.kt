/*
 * Builds a framework DatePicker and a no-year checkbox inside an AlertDialog, seeded from the
 * arguments that newInstance writes. On OK it passes year, month and day to the callback set
 * through setOnDatePickedCallback. Missing parts travel as the NONE value because Bundle ints
 * cannot be null. They are read back as null, or replaced by today's values.
 */
package com.evrinex.evrinex.core.common.view.ui.datepicker

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.evrinex.data.translate.manager.TranslationsManager
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Picks a contact's birthday. The year is optional: with "no year" ticked the callback receives
 * DatePicker.noYearValue() as the year. Months are zero-based, as in Calendar.
 */
class BirthdayPickerDialog : DialogFragment() {

    private val translations: TranslationsManager by inject()
    private var onDatePicked: ((year: Int?, month: Int?, day: Int?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        val args = requireArguments()
        // NONE means no stored year, so year stays null and the checkbox below may start ticked.
        val year = args.getInt(YEAR_EXTRA, NONE).takeIf { it != NONE }
        // Calendar.FEBRUARY is 1 because months are zero-based, so this matches a stored 29
        // February in any year.
        val isLeapDay = args.getInt(MONTH_EXTRA, NONE) == Calendar.FEBRUARY && args.getInt(DAY_EXTRA, NONE) == 29
        val picker = android.widget.DatePicker(requireContext()).apply {
            // Without a stored year, a 29 February would not exist in a common year. The picker
            // therefore opens on the latest leap year before the current one.
            init(
                year ?: if (isLeapDay) leapYearBefore(today.get(Calendar.YEAR)) else today.get(Calendar.YEAR),
                args.getInt(MONTH_EXTRA, NONE).takeIf { it != NONE } ?: today.get(Calendar.MONTH),
                args.getInt(DAY_EXTRA, NONE).takeIf { it != NONE } ?: today.get(Calendar.DAY_OF_MONTH),
                null
            )
            // Future dates cannot be picked.
            maxDate = today.timeInMillis
        }
        val noYear = CheckBox(requireContext()).apply {
            text = translations.getTranslatedValue(R.string.label_no_year)
            // A stored birthday without a year opens with "no year" ticked.
            isChecked = args.getInt(MONTH_EXTRA, NONE) != NONE && year == null
        }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(picker)
            addView(noYear)
        }
        return AlertDialog.Builder(requireContext())
            .setView(content)
            .setPositiveButton(translations.getTranslatedValue(R.string.button_ok)) { _, _ ->
                val pickedYear = if (noYear.isChecked) DatePicker.noYearValue() else picker.year
                // month is passed zero-based, as the picker gives it. Cancel never calls the
                // callback.
                onDatePicked?.invoke(pickedYear, picker.month, picker.dayOfMonth)
            }
            .setNegativeButton(translations.getTranslatedValue(R.string.button_cancel), null)
            .create()
    }

    private fun leapYearBefore(currentYear: Int): Int {
        val calendar = GregorianCalendar()
        var y = currentYear - 1
        // The search starts strictly before currentYear. For a current year of 2025 it returns
        // 2024; for 2024 it checks 2023, 2022 and 2021 and returns 2020.
        while (!calendar.isLeapYear(y)) y--
        return y
    }

    fun setOnDatePickedCallback(callback: (year: Int?, month: Int?, day: Int?) -> Unit): BirthdayPickerDialog {
        onDatePicked = callback
        return this
    }

    companion object {
        private const val YEAR_EXTRA = "birthday_year_extra"
        private const val MONTH_EXTRA = "birthday_month_extra"
        private const val DAY_EXTRA = "birthday_day_extra"
        /**
         * Int.MIN_VALUE marks a missing part; it is never a real year, month or day.
         */
        private const val NONE = Int.MIN_VALUE

        /** month is zero-based; a null part opens the picker on today's value. */
        fun newInstance(year: Int?, month: Int?, day: Int?) = BirthdayPickerDialog().apply {
            arguments = bundleOf(
                YEAR_EXTRA to (year ?: NONE),
                MONTH_EXTRA to (month ?: NONE),
                DAY_EXTRA to (day ?: NONE),
            )
        }
    }
}
