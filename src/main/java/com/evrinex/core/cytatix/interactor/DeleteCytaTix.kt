package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCytaTix(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Takes a chat id and returns the repository's result unchanged, run in the Dispatchers.IO context.
     */
    suspend operator fun invoke(chatId: String): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            chatRepository.deleteCytaTix(chatId)
        }
}
