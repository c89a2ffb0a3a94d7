/*
 * Fetches one page of past user tasks, filtered by status, task program, tag and archive flag, by
 * passing every argument in order to the repository on the IO dispatcher.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserTaskListHistory(
    private val userTaskRepository: UserTaskRepository
) {
    /**
     * Named execute rather than invoke, so callers must call it by name; null filter lists are
     * forwarded unchanged.
     */
    suspend fun execute(
        page: Int,
        statuses: List<String>?,
        taskPrograms: List<Long>?,
        tags: List<Long>?,
        hideArchived: Boolean
    ): ExecutionResult<List<UserTask>> = withContext(Dispatchers.IO) {
        userTaskRepository.getHistoryTasks(
            page,
            statuses,
            taskPrograms,
            tags,
            hideArchived
        )
    }
}
