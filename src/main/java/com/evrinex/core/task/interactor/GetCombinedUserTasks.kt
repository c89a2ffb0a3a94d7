/*
 * Loads one page of the combined user task list, passing the status, program, tag and lock filters
 * to the repository unchanged on the IO dispatcher.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCombinedUserTasks(private val userTaskRepository: UserTaskRepository) {
    /**
     * Null filter lists and a null locked flag are forwarded as null, not replaced with empty
     * values.
     */
    suspend fun execute(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        locked: Boolean?
    ) =
        withContext(Dispatchers.IO) {
            return@withContext userTaskRepository.getCombinedTasks(
                page,
                statuses,
                taskPrograms,
                tags,
                locked
            )
        }
}
