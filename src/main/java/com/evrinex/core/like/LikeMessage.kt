/*
 * Likes one message by id by calling LikesRepository on Dispatchers.IO and returning its
 * ExecutionResult as is.
 */
package com.evrinex.core.like

import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LikeMessage(private val likesRepository: LikesRepository) {

    suspend operator fun invoke(messageId: Long): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        likesRepository.likeMessage(messageId)
    }
}
