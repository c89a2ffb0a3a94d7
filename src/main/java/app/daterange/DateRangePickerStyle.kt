/*
 * Holds the four colours the range picker draws with, and each has a fixed default.
 */
package app.daterange

import android.graphics.Color

data class DateRangePickerStyle(
    val selectedBackgroundColor: Int = Color.argb(255, 63, 81, 181),
    val rangeBackgroundColor: Int = Color.argb(128, 63, 81, 181),
    val defaultTextColor: Int = Color.BLACK,
    val selectedTextColor: Int = Color.WHITE,
)
