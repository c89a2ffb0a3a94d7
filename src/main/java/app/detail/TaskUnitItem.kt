/*
 * Immutable UI model for one task unit card: the unit, whether its task is finished, display
 * flags, detail rows and rejection or error text, with taskId read from the unit.
 */
package app.detail

import com.evrinex.core.task.model.TaskUnit

data class TaskUnitItem(
    val taskUnit: TaskUnit,
    val isTaskFinished: Boolean,
    val isCollapsed: Boolean = false,
    val details: List<DetailsItem> = emptyList(),
    val hideBottomPanel: Boolean = false,
    val rejectReason: String? = null,
    val rejectionDate: String? = null,
    val errorMessage: String? = null
) {
    // Mutable UI state; not part of equals, hashCode or toString
    var isFlipped: Boolean = false

    val taskId: Long get() = taskUnit.id

    /**
     * Checks the unit, the three flags and both rejection fields but not details or errorMessage,
     * so items with different details still count as similar.
     */
    fun isSimilarTo(other: TaskUnitItem) =
        this.hideBottomPanel == other.hideBottomPanel &&
                this.isCollapsed == other.isCollapsed &&
                this.isTaskFinished == other.isTaskFinished &&
                this.taskUnit == other.taskUnit &&
                this.rejectReason == other.rejectReason &&
                this.rejectionDate == other.rejectionDate
}
