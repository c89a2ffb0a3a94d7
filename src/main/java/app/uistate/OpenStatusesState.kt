/*
 * Status picker state: idle, or open with statuses to show.
 */
package app.uistate

import com.evrinex.core.task.model.StatusItem

sealed class OpenStatusesState {
    object Idle: OpenStatusesState()
    data class OpenStatusesSelector(val statuses: List<StatusItem>): OpenStatusesState()
}
