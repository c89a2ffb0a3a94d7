package app.uistate

import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem

/**
 * The task list's filter selection: which statuses, programs or tags were picked, the sort order
 * and the hide-archived toggle. SelectionIdle resets the labels.
 */
sealed class SelectionState {
    object SelectionIdle : SelectionState()
    data class StatusesSelected(val statuses: List<StatusItem>) : SelectionState()
    data class ProgramsSelected(val programs: List<TaskProgram>) : SelectionState()
    data class TagsSelected(val tags: List<Tag>) : SelectionState()
    data class SortOrderChanged(val ascending: Boolean) : SelectionState()
    data class ArchiveToggled(val hidden: Boolean) : SelectionState()
}
