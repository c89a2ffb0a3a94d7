package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.repository.CytaTixRepository
import jq.b1_2
import kotlinx.coroutines.withContext

class DeleteCytaTix(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Takes a chat id and returns the repository's result unchanged, run in the b1_2.b() context.
     */
    suspend operator fun invoke(chatId: String): ExecutionResult<Unit> =
        withContext(b1_2.b()) {
            chatRepository.deleteCytaTix(chatId)
        }
}
