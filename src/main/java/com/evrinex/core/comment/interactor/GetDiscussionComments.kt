/*
 * Fetches one page of a discussion's comments from the repository on the IO dispatcher and returns
 * its result unchanged.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionComments(
    private val repository: CommentRepository
) {
    /**
     * page is forwarded without validation, so bounds are the repository's concern.
     */
    suspend operator fun invoke(discussionId: Long, page: Int): ExecutionResult<List<Comment>> = withContext(Dispatchers.IO) {
        repository.getDiscussionComments(discussionId, page)
    }
}
