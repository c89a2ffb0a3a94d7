/*
 * Marks one discussion as read by calling the repository's markAsRead on the IO dispatcher and
 * returning its ExecutionResult.
 */
package com.evrinex.core.discussions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.repository.DiscussionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkDiscussionAsRead(private val repository: DiscussionsRepository) {

    /**
     * Called as a function via invoke; the caller suspends until the repository call finishes.
     */
    suspend operator fun invoke(discussionId: Long): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            repository.markAsRead(discussionId)
        }
    }
}
