/*
 * Deletes one comment by id through the repository, switching to the IO dispatcher for the call.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteComment(
    private val repository: CommentRepository
) {
    /**
     * The repository's ExecutionResult is returned unchanged; nothing is caught or mapped here.
     */
    suspend operator fun invoke(commentId: Long): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        repository.deleteComment(commentId)
    }
}
