/*
 * Marks the user task with the given id as completed through the repository, running on the IO
 * dispatcher.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompleteUserTask(
    private val userTaskRepository: UserTaskRepository
) {
    suspend operator fun invoke(id: Long) = withContext(Dispatchers.IO) {
        userTaskRepository.completeUserTask(id)
    }
}
