package app.submissions

import com.evrinex.core.task.model.StatusItem

/**
 * Status-filter events of the submissions screen: [StatusFilter] asks the screen to open the
 * selector with these items, [StatusesSelected] carries the checked ones for the label, and
 * [Cleared] resets the label.
 */
sealed class FilterEvent {
    data object Cleared : FilterEvent()
    data class StatusFilter(val statuses: List<StatusItem>) : FilterEvent()
    data class StatusesSelected(val statuses: List<StatusItem>) : FilterEvent()
}
