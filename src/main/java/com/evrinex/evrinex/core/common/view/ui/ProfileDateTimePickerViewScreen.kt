/*
 * An activity that combines a calendar and a time picker and returns the chosen moment as a
 * "yyyy-MM-dd'T'HH:mm:ssZ" string with RESULT_OK. The string is stored under
 * PROFILE_DATE_TIME_PICKER_INTENT_EXTRAS, and it is produced when the save icon is tapped. Toolbar
 * home behaves like back and leaves no result.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.BaseActivity
import app.mediapicker.ToolbarUtils
import app.ui.binding.DateTimePickerActivityBinding
import app.util.setOnSafeClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileDateTimePickerViewScreen : BaseActivity() {

    companion object {
        const val PROFILE_DATE_TIME_PICKER_INTENT_EXTRAS = "profile_date_time_picker_extras"
    }

    private lateinit var binding: DateTimePickerActivityBinding

    private fun returnSelectedDateTime() {

        val calendar = Calendar.getInstance()
        val year: Int = binding.calendarView.year
        // Zero-based month, as Calendar.set expects.
        val month: Int = binding.calendarView.month
        val day: Int = binding.calendarView.dayOfMonth
        // Hour in 0–23, matching the HH pattern below.
        val hour: Int = binding.timePicker.hour
        val minute: Int = binding.timePicker.minute

        // Seconds and milliseconds are not set, so they keep the values from the current time when
        // the calendar was created.
        calendar.set(year, month, day, hour, minute)

        // Z writes the default time zone's offset without a colon, so 9:05 in a +0100 zone ends in
        // "T09:05:ss+0100", where ss is the current second.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        val formatted = fmt.format(calendar.time)

        val intent = Intent()
        intent.putExtra(PROFILE_DATE_TIME_PICKER_INTENT_EXTRAS, formatted)

        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DateTimePickerActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ToolbarUtils.setupToolbar(binding.toolbar, this, false, this.schemeAccentColor, -1)
        binding.iconSaveRoot.setOnSafeClick {
            this.returnSelectedDateTime()
        }

        binding.iconSave.setColorFilter(this.schemeAccentColor)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Closes the screen like a back press, without calling setResult.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
