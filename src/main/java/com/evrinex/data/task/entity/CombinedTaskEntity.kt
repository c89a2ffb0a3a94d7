package com.evrinex.data.task.entity

/**
 * One entry of a combined task list: the user task, absent when the entry is not one.
 */
data class CombinedTaskEntity(
    val item: UserTaskEntity? = null
)
