package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateCytaTix(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Switches to the context from Dispatchers.IO only for the repository call, then resumes in the
     * caller's context.
     */
    suspend operator fun invoke(contactId: String): ExecutionResult<CytaTix> =
        withContext(Dispatchers.IO) {
            chatRepository.createCytaTix(contactId)
        }
}
