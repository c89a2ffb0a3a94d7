package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.core.cytatix.repository.CytaTixRepository
import jq.b1_2
import kotlinx.coroutines.withContext

class CreateCytaTix(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Switches to the context from b1_2.b() only for the repository call, then resumes in the
     * caller's context.
     */
    suspend operator fun invoke(contactId: String): ExecutionResult<CytaTix> =
        withContext(b1_2.b()) {
            chatRepository.createCytaTix(contactId)
        }
}
