/*
 * Runs the repository's grouped-task lookup on the IO dispatcher and returns its ExecutionResult
 * unchanged, so callers can invoke it from any coroutine context.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.UserTaskGrouped
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGroupedUserTasksUseCase(private val userTaskRepository: UserTaskRepository) {
    /**
     * communityId defaults to null, and that null is forwarded to the repository as is.
     */
    suspend operator fun invoke(
        showOnlyActivePrograms: Boolean,
        communityId: Long? = null
    ): ExecutionResult<List<UserTaskGrouped>> = withContext(Dispatchers.IO) {
        userTaskRepository.getGroupedUserTasks(showOnlyActivePrograms, communityId)
    }
}
