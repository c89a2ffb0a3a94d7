/*
 * Fetches a discussion's preview comments from the repository on the IO dispatcher. Unlike the
 * paged calls, it takes no page argument.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionCommentsPreview(
    private val repository: CommentRepository
) {
    suspend operator fun invoke(discussionId: Long): ExecutionResult<List<Comment>> = withContext(Dispatchers.IO) {
        repository.getDiscussionCommentsPreview(discussionId)
    }
}
