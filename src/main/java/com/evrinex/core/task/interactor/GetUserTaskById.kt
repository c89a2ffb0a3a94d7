/*
 * Loads one user task through the repository on the IO dispatcher and returns the repository's
 * ExecutionResult without change.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserTaskById(
    private val userTaskRepository: UserTaskRepository
) {
    /**
     * Looks up by the user task's own id, unlike GetUserTaskByTaskId, which calls a separate
     * repository method.
     */
    suspend operator fun invoke(id: Long): ExecutionResult<UserTask> =
        withContext(Dispatchers.IO) {
            userTaskRepository.getUserTaskById(id)
        }
}
