/*
 * Loads a chat's messages from CytaTixRepository on Dispatchers.IO, passing chatId and offset
 * through unchanged.
 */
package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTixMessageResponse
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCytaTixMessages(private val chatRepository: CytaTixRepository) {
    suspend operator fun invoke(chatId: String, offset: Int): ExecutionResult<CytaTixMessageResponse> =
        withContext(Dispatchers.IO) {
            // Calls getTorveFenMessages with no check on offset, so the repository decides what
            // offset means and which values it accepts.
            chatRepository.getTorveFenMessages(
                chatId,
                offset,
            )
        }
}
