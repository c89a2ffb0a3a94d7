package com.evrinex.data.task.entity

import com.evrinex.core.task.model.Task
import com.evrinex.core.task.model.TaskStatus
import com.evrinex.data.program.entity.TaskProgramEntity

/**
 * A task definition as embedded in user tasks, comments and submissions. status is the lowercase
 * task status ("active", "archived", ...); anything else maps to UNKNOWN.
 */
data class TaskEntity(
    val id: Long? = null,
    val title: String? = null,
    val status: String? = null,
    val status_titles: List<StatusTitleEntity>? = null,
    val action_titles: List<ActionTitleEntity>? = null,
    val task_program: TaskProgramEntity? = null,
    val comments_count: Int? = null
) {
    fun toModel() = Task(
        id = id ?: -1,
        title = title,
        taskStatus = status?.let { key -> TaskStatus.entries.firstOrNull { it.name.equals(key, true) } }
            ?: TaskStatus.UNKNOWN,
        statusTitles = status_titles?.map { it.toModel() },
        actionTitles = action_titles?.map { it.toModel() },
        taskProgram = task_program?.toModel(),
        commentsCount = comments_count ?: 0
    )
}
