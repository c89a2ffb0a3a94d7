/*
 * Loads featured user tasks through the repository on the IO dispatcher; communityId defaults to
 * null and is forwarded as is when no community is given.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeaturedUserTasksUseCase(private val userTaskRepository: UserTaskRepository) {

    /**
     * Loads the featured user tasks, optionally for a community
     */
    suspend operator fun invoke(communityId: Long? = null) = withContext(Dispatchers.IO) {
        return@withContext userTaskRepository.getFeaturedUserTasks(communityId)
    }
}
