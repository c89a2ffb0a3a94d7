/*
 * Sends a comment to a task by passing the task id and body straight to the repository.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCommentToTask(private val repository: CommentRepository) {

    /**
     * Suspends while the repository call runs on Dispatchers.IO; cancelling the calling coroutine
     * also cancels this wait.
     */
    suspend operator fun invoke(
        taskId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = withContext(Dispatchers.IO) {
        repository.sendCommentToTask(taskId, body)
    }
}
