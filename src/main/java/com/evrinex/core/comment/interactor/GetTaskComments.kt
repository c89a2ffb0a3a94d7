/*
 * Loads one page of comments for a task by delegating to the repository.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskComments(private val repository: CommentRepository) {

    suspend operator fun invoke(
        taskId: Long,
        page: Int
    ): ExecutionResult<List<Comment>> = withContext(Dispatchers.IO) {
        // page is passed through untouched, so its numbering base and range are whatever the
        // repository expects.
        repository.getTaskComments(taskId, page)
    }
}
