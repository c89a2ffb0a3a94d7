/*
 * Sealed set of events raised from a task unit card, each tied to the TaskUnitItem it came from;
 * some also carry the flip state, a clicked file or a nested form event.
 */
package app.detail

import com.evrinex.core.upload.refactor.model.RWFile

/**
 * The base class keeps the item private, so callers read it through each subclass's own public
 * taskUnitItem property.
 */
sealed class UnitEvent(private val taskUnitItem: TaskUnitItem) {
    data class OnHeaderClick(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
    data class OnVideoWatchedEvent(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
    data class OnCardFlippedEvent(val taskUnitItem: TaskUnitItem, val isFlipped: Boolean) : UnitEvent(taskUnitItem)
    data class OnFileClickedEvent(val taskUnitItem: TaskUnitItem, val file: RWFile) : UnitEvent(taskUnitItem)
    data class OnUnitDetailsEvent(val taskUnitItem: TaskUnitItem, val detailsEvent: FormEvent) : UnitEvent(taskUnitItem)
    data class OnPreviousCompletionsClick(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
    data class OnActionClick(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
    data class OnScormActionClick(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
    data class OnRestartScormClick(val taskUnitItem: TaskUnitItem) : UnitEvent(taskUnitItem)
}
