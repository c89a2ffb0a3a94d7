package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSharedDLItems(private val repository: TorvoViaRepository) {

    /**
     * Mirrors GetQuasaViaItems except for the repository call made; parameters are forwarded
     * unchanged and the work runs on Dispatchers.IO.
     */
    suspend operator fun invoke(
        parentId: String,
        page: Int,
        order: String
    ): ExecutionResult<DLFilesResponse> =
        withContext(Dispatchers.IO) {
            repository.getSharedDLItems(parentId, page, order)
        }
}
