package app.submissions

import com.evrinex.core.task.model.Status

/**
 * Chips of a submission row: the submission's own status, then one chip per unit-result status
 * with the number of units in it.
 */
sealed class StatusListItem {
    abstract val status: Status

    data class StatusItem(override val status: Status) : StatusListItem()
    data class UnitResult(override val status: Status, val value: Int) : StatusListItem()
}
