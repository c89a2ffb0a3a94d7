package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.ProgramsWidgetData

/**
 * One task program in the programs widget, with its task counts.
 */
data class ProgramsWidgetDataEntity(
    val id: Long,
    val title: String? = null,
    val cover: String? = null,
    val task_count: Int? = null,
    val completed_task_count: Int? = null
) {
    fun toModel() = ProgramsWidgetData(
        id = id,
        title = title,
        cover = cover,
        taskCount = task_count ?: 0,
        completedTaskCount = completed_task_count ?: 0
    )
}
