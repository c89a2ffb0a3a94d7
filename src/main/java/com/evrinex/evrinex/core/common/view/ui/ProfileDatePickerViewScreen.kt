/*
 * An activity that lets the user pick a date and, when the save icon is tapped, returns it as a
 * "yyyy-MM-dd" string with RESULT_OK. The string is stored under
 * PROFILE_DATE_PICKER_INTENT_EXTRAS. The toolbar's home button acts like back and closes the
 * screen without setting a result.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.BaseActivity
import app.mediapicker.ToolbarUtils
import app.ui.binding.DatePickerActivityBinding
import app.util.setOnSafeClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileDatePickerViewScreen : BaseActivity() {

    companion object {
        /**
         * Key that callers read the selected date string from.
         */
        const val PROFILE_DATE_PICKER_INTENT_EXTRAS = "profile_date_picker_extras"
    }

    private lateinit var binding: DatePickerActivityBinding

    private fun returnSelectedDate() {
        val day = binding.calendarView.dayOfMonth
        // Passed to Calendar.set unchanged, which expects a zero-based month (0 = January).
        val month = binding.calendarView.month
        val year = binding.calendarView.year

        val calendar: Calendar = Calendar.getInstance()
        // Only year, month and day are set; the time of day keeps its current value but is dropped
        // by the format below.
        calendar.set(year, month, day)

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Formatting adds one to the month and pads it, so month index 0 and day 5 become
        // "-01-05".
        val strDate: String = sdf.format(calendar.time)

        val intent = Intent()
        intent.putExtra(PROFILE_DATE_PICKER_INTENT_EXTRAS, strDate)

        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DatePickerActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ToolbarUtils.setupToolbar(binding.toolbar, this, false, this.schemeAccentColor, -1)

        binding.iconSave.setColorFilter(this.schemeAccentColor)
        binding.iconSaveRoot.setOnSafeClick {
            this.returnSelectedDate()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routed through the back dispatcher, so the screen closes like a back press.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
