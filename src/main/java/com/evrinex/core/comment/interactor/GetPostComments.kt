/*
 * Fetches a post's comments as a CommentsResponse rather than a plain list, paging by offset.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.CommentsResponse
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPostComments(
    private val repository: CommentRepository
) {
    /**
     * Because threadHydraId defaults to null but comes before offset, a caller skipping it must
     * name the argument, as in invoke(5, offset = 20).
     */
    suspend operator fun invoke(postId: Long, threadHydraId: String? = null, offset: Int): ExecutionResult<CommentsResponse> = withContext(Dispatchers.IO) {
        repository.getPostComments(postId, threadHydraId, offset)
    }
}
