/*
 * Loads a single discussion by id through the repository, run on the IO dispatcher, and returns
 * its ExecutionResult unchanged.
 */
package com.evrinex.core.discussions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.discussions.repository.DiscussionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionById(private val repository: DiscussionsRepository) {

    /**
     * No id check here: zero or negative ids reach the repository.
     */
    suspend fun execute(discussionId: Long): ExecutionResult<Discussion> = withContext(Dispatchers.IO) {
        repository.getDiscussionById(discussionId)
    }

}
