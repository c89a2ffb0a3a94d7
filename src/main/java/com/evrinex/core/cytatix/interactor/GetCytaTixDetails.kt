/*
 * Loads one chat's details by chatId from CytaTixRepository on Dispatchers.IO.
 */
package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCytaTixDetails(private val chatRepository: CytaTixRepository) {
    suspend operator fun invoke(chatId: String): ExecutionResult<CytaTix> = withContext(Dispatchers.IO) {
        // The repository's ExecutionResult is returned unchanged; nothing here maps it or handles
        // errors.
        chatRepository.getCytaTixDetails(chatId)
    }
}
