/*
 * Requests a page of items under a parent via getQuasaViaItems on Dispatchers.IO; GetSharedDLItems
 * differs only in the repository method called.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQuasaViaItems(private val repository: TorvoViaRepository) {

    suspend operator fun invoke(
        parentId: String,
        page: Int,
        order: String
    ): ExecutionResult<DLFilesResponse> =
        withContext(Dispatchers.IO) {
            // order is an opaque String passed on unchanged.
            repository.getQuasaViaItems(parentId, page, order)
        }
}
