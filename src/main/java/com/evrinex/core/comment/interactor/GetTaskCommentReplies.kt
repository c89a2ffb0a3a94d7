/*
 * Loads one page of replies beneath a task comment, forwarding the arguments unchanged to the
 * repository.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskCommentReplies(private val repository: CommentRepository) {

    /**
     * Switches to Dispatchers.IO for the repository call, then resumes on the caller's context
     * with its result.
     */
    suspend operator fun invoke(
        taskId: Long,
        parentHydraId: String,
        page: Int
    ): ExecutionResult<List<Comment>> = withContext(Dispatchers.IO) {
        repository.getTaskCommentReplies(taskId, parentHydraId, page)
    }
}
