/*
 * Starts the user task with the given id through the repository on Dispatchers.IO and returns the
 * repository's ExecutionResult<UserTask> as is.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartUserTask(private val userTaskRepository: UserTaskRepository) {
    suspend operator fun invoke(id: Long): ExecutionResult<UserTask> = withContext(Dispatchers.IO) {
        userTaskRepository.startUserTask(id)
    }
}
