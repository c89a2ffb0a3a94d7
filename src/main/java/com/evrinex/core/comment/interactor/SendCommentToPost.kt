/*
 * Sends a comment to a post, mirroring the discussion and task senders but keyed by postId.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCommentToPost(private val repository: CommentRepository) {

    /**
     * Exceptions thrown by the repository are not caught here and propagate to the caller.
     */
    suspend operator fun invoke(
        postId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = withContext(Dispatchers.IO) {
        repository.sendCommentToPost(postId, body)
    }
}
