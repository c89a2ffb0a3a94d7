/*
 * Converts one server block of the user's tasks, grouped by program or marked as the featured
 * block, into the UserTaskGrouped model. Each missing counter becomes 0 and a missing list becomes
 * empty.
 */
package com.evrinex.data.task.entity

import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.data.program.entity.TaskProgramEntity

/**
 * The user's tasks of one program (or the featured block), with the program's counters.
 */
data class UserTaskGroupedEntity(
    val task_program: TaskProgramEntity? = null,
    val items: List<CombinedTaskEntity>? = null,
    val active_tasks_count: Int? = null,
    val completed_tasks_count: Int? = null,
    val tasks_left_count: Int? = null,
    val total_tasks: Int? = null,
    val is_featured: Boolean? = null
) {
    /**
     * Entries whose item is null are dropped by mapNotNull, so combinedTaskList can be shorter
     * than items. A null or false is_featured both give false.
     */
    fun toModel() = UserTaskGrouped(
        taskProgram = task_program?.toModel(),
        combinedTaskList = items?.mapNotNull { it.item?.toModel() }.orEmpty(),
        activeTasksCount = active_tasks_count ?: 0,
        completedTasksCount = completed_tasks_count ?: 0,
        tasksLeftCount = tasks_left_count ?: 0,
        totalTasks = total_tasks ?: 0,
        isFeaturedTasksBlock = is_featured == true
    )
}
