/*
 * Fetches suggested user tasks for an id through the repository, running the call on the IO
 * dispatcher and handing back the repository's ExecutionResult as is.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSuggestedUserTasks(
    private val userTaskRepository: UserTaskRepository
) {
    suspend operator fun invoke(id: Long): ExecutionResult<List<UserTask>> =
        withContext(Dispatchers.IO) {
            userTaskRepository.getSuggestedUserTasks(id)
        }
}
