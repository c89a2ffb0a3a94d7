/*
 * Models one chat list row: a bare task unit, or a detail paired with its task unit.
 */
package app.learning.state

import app.detail.DetailsItem
import app.detail.TaskUnitItem

sealed class ChatRow {
    abstract val taskUnitItem: TaskUnitItem
    data class TaskItemUnit(override val taskUnitItem: TaskUnitItem) : ChatRow()
    data class DetailsUnit(val detail: DetailsItem, override val taskUnitItem: TaskUnitItem) :
        ChatRow()
}
