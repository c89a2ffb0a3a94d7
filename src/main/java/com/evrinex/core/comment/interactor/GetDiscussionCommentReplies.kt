/*
 * Loads one page of replies under a discussion comment from the repository, running the fetch on
 * the IO dispatcher.
 */
package com.evrinex.core.comment.interactor

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionCommentReplies(
    private val repository: CommentRepository
) {
    /**
     * parentHydraId may be null and is passed through as is, as is page, with no range check.
     */
    suspend operator fun invoke(discussionId: Long, parentHydraId: String?, page: Int): ExecutionResult<List<Comment>> = withContext(Dispatchers.IO) {
        repository.getDiscussionCommentReplies(discussionId, parentHydraId, page)
    }
}
