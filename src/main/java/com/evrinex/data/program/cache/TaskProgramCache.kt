package com.evrinex.data.program.cache

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.program.entity.TaskProgramEntity

/**
 * The user's task programs, kept in the task_programs table.
 */
interface TaskProgramCache {
    fun cleanAll()

    fun get(): HydraEntityCollection<TaskProgramEntity>?

    fun isCached(): Boolean

    fun isExpired(): Boolean

    fun put(collection: HydraEntityCollection<TaskProgramEntity>)
}
