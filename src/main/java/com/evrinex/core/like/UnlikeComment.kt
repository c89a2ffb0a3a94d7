/*
 * Removes the like from one comment by calling LikesRepository on Dispatchers.IO and returning its
 * ExecutionResult as is.
 */
package com.evrinex.core.like

import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlikeComment(private val likesRepository: LikesRepository) {

    suspend operator fun invoke(commentId: Long): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        likesRepository.unlikeComment(commentId)
    }
}
