/*
 * Creates a discussion from a DiscussionBody by delegating to the repository on the IO dispatcher
 * and returning its ExecutionResult as is.
 */
package com.evrinex.core.discussions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.discussions.model.DiscussionBody
import com.evrinex.core.discussions.repository.DiscussionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateDiscussion(private val repository: DiscussionsRepository) {

    /**
     * As an invoke operator the instance is called like a function, e.g. createDiscussion(body);
     * cancelling the caller also cancels the IO block.
     */
    suspend operator fun invoke(body: DiscussionBody): ExecutionResult<Discussion> {
        return withContext(Dispatchers.IO) {
            repository.createDiscussion(body)
        }
    }
}
