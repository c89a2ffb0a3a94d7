/*
 * Looks up a user task by task id through the repository, switching to the IO dispatcher and
 * passing back its ExecutionResult.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserTaskByTaskId(
    private val userTaskRepository: UserTaskRepository
) {
    /**
     * taskId goes to getUserTaskByTaskId, not the getUserTaskById lookup that GetUserTaskById
     * uses.
     */
    suspend operator fun invoke(taskId: Long): ExecutionResult<UserTask> =
        withContext(Dispatchers.IO) {
            userTaskRepository.getUserTaskByTaskId(taskId)
        }
}
