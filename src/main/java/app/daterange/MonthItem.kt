/*
 * Describes one month of the picker along with the current selection and limits. For each day it
 * answers whether the day lies in the range and whether it can be picked.
 */
package app.daterange

import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlin.math.abs

internal data class MonthItem(
    val month: YearMonth,
    val selectedStart: LocalDate?,
    val selectedEnd: LocalDate?,
    val maxRangeLength: Long?,
    val maxDate: LocalDate,
    val minDate: LocalDate,
) {
    fun isSelected(date: LocalDate): Boolean {
        return selectedStart != null && selectedEnd != null && date <= selectedEnd && date >= selectedStart
    }

    fun isSelectable(date: LocalDate): Boolean {
        if (date.isBefore(minDate) || date.isAfter(maxDate)) return false
        // While only the start is picked, the end must stay within the allowed range length.
        if (selectedEnd == null && maxRangeLength != null && selectedStart != null) {
            // Distance is counted in both directions and must be strictly less than the limit.
            // With a start of 10 Jan and a limit of 7, 16 Jan passes and 17 Jan does not.
            return abs(ChronoUnit.DAYS.between(selectedStart, date)) < maxRangeLength
        }
        return true
    }
}
