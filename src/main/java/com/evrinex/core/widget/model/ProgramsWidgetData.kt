package com.evrinex.core.widget.model

/**
 * A task program's progress as the program progress widget shows it.
 */
data class ProgramsWidgetData(
    val id: Long,
    val title: String?,
    val cover: String?,
    val taskCount: Int,
    val completedTaskCount: Int
)
