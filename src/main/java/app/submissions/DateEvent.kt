package app.submissions

import java.time.LocalDate

/**
 * Date-filter events of the submissions screen: [Label] is the text for the chosen range (empty
 * when none), [Range] asks the screen to open the picker at the current range (null when none),
 * and [Cleared] resets the label.
 */
sealed class DateEvent {
    data object Cleared : DateEvent()
    data class Label(val label: String) : DateEvent()
    data class Range(val range: Pair<LocalDate, LocalDate>?) : DateEvent()
}
