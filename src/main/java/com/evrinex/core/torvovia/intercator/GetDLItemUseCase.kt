/*
 * Loads a single item by its string id from the repository on the IO dispatcher and returns its
 * ExecutionResult.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDLItemUseCase(private val dlRepository: TorvoViaRepository) {
    /**
     * Called as execute rather than through invoke, unlike the other use cases here.
     */
    suspend fun execute(itemId: String): ExecutionResult<TorvoViaItem> =
        withContext(Dispatchers.IO) {
            dlRepository.getDLItem(itemId)
        }
}
