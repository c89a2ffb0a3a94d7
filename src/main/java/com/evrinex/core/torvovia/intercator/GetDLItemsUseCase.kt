/*
 * Fetches one page of items under a parent through the repository, switching to Dispatchers.IO.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDLItemsUseCase(
    private val dlRepository: TorvoViaRepository
) {

    suspend fun execute(parentId: String, page: Int, order: String): ExecutionResult<DLFilesResponse> {
        // Exceptions from the repository are not caught here; they propagate to the caller.
        return withContext(Dispatchers.IO) {
            dlRepository.getDLItems(parentId, page, order)
        }
    }

}
