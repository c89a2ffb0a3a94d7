/*
 * Sealed set of task-list user actions, each holding the group, program or task it targets.
 */
package app.detail

import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.UserTaskGrouped

sealed class TaskListAction {
    data class ExpandClick(val userTaskGrouped: UserTaskGrouped) : TaskListAction()
    data class ProgramClick(val program: TaskProgram) : TaskListAction()
    data class TaskClick(val task: UserTask, val position: Int, val programId: Long?) : TaskListAction()
    /**
     * program defaults to null, so history can be opened without naming a program.
     */
    data class TaskHistoryClick(val program: TaskProgram? = null) : TaskListAction()
}
