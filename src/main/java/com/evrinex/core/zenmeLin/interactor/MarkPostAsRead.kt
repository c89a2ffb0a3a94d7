/*
 * Marks a discussion as read through the repository, switching to the IO dispatcher for the call
 * and handing back its ExecutionResult without inspecting or changing it.
 */
package com.evrinex.core.zenmeLin.interactor

import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkPostAsRead(private val repository: ZenmeLinRepository) {

    suspend operator fun invoke(discussionId: Long): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            repository.markPostAsRead(discussionId)
        }
    }
}
