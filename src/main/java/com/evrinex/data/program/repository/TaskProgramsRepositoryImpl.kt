/*
 * Returns the task program list from the local cache when a fresh copy exists, and otherwise from
 * the service. Each fetched collection is stored, so later calls skip the network while it stays
 * fresh.
 */
package com.evrinex.data.program.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.program.repository.TaskProgramsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.program.cache.TaskProgramCache

/**
 * The user's task programs, served from the cache while it is fresh, as TagsRepositoryImpl does
 * with tags. A single program is always fetched.
 */
class TaskProgramsRepositoryImpl(
    private val taskProgramCache: TaskProgramCache,
    private val service: EvrinexService
) : TaskProgramsRepository {

    override fun getTaskPrograms(): ExecutionResult<List<TaskProgram>> {
        // Both checks read the table again. If get then decodes to null, the call still falls
        // through to the network.
        if (taskProgramCache.isCached() && !taskProgramCache.isExpired()) {
            val programs = taskProgramCache.get()?.hydraCollection?.map { it.toModel() }
            if (programs != null) return ExecutionResult.Success(programs)
        }
        // Storing before mapping renews the expiry stamp, so the cache's lifetime starts again
        // from this fetch.
        return apiCall { service.getTaskPrograms() }.toResource { collection ->
            taskProgramCache.put(collection)
            collection.hydraCollection.map { it.toModel() }
        }
    }

    override fun getTaskProgramById(id: Long): ExecutionResult<TaskProgram> =
        apiCall { service.getTaskProgramById(id) }.toResource { it.toModel() }
}
