package com.evrinex.core.task.model

import com.evrinex.core.program.model.TaskProgram

/**
 * The user's tasks of one program, as the grouped task list shows them.
 */
data class UserTaskGrouped(
    val taskProgram: TaskProgram? = null,
    var combinedTaskList: List<UserTask> = emptyList(),
    val activeTasksCount: Int = 0,
    val completedTasksCount: Int = 0,
    val tasksLeftCount: Int = 0,
    val totalTasks: Int = 0,
    val isFeaturedTasksBlock: Boolean = false,
    var isExpanded: Boolean = false,
    val itemViewType: String? = null
)
