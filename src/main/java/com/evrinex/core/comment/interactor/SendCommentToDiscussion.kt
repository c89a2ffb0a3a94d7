/*
 * Sends a comment body to a discussion by delegating to the repository on the IO dispatcher,
 * handing back its ExecutionResult<Comment> unchanged.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCommentToDiscussion(private val repository: CommentRepository) {

    suspend operator fun invoke(
        discussionId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = withContext(Dispatchers.IO) {
        // No validation happens here; body reaches the repository exactly as given.
        repository.sendCommentToDiscussion(discussionId, body)
    }
}
