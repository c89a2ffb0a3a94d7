package com.evrinex.data.task.cache

import com.evrinex.data.task.entity.UserTaskEntity

/**
 * User tasks by id, kept in the user_task_data table.
 */
interface UserTaskCache {
    fun get(userTaskId: Long): UserTaskEntity?

    fun put(entity: UserTaskEntity, userTaskId: Long)

    fun clear(userTaskId: Long)

    fun isCached(): Boolean

    fun isCached(userTaskId: Long): Boolean

    fun isExpired(): Boolean

    fun isExpired(userTaskId: Long): Boolean

    fun cleanAll()
}
