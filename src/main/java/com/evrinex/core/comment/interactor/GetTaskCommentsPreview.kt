/*
 * Fetches a preview of a task's comments, taking only the task id and no page number.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTaskCommentsPreview(private val repository: CommentRepository) {

    /**
     * Must be called from a coroutine; the lookup itself runs on the IO dispatcher.
     */
    suspend operator fun invoke(taskId: Long): ExecutionResult<List<Comment>> =
        withContext(Dispatchers.IO) {
            repository.getTaskCommentsPreview(taskId)
        }
}
