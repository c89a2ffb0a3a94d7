/*
 * Loads a page of DLInternalAccess entries for an id and AccessType from the repository on
 * Dispatchers.IO, returning its result.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.torvovia.model.DLInternalAccess
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInternalAccessUsers(
    private val repository: TorvoViaRepository
) {

    suspend operator fun invoke(
        id: Long,
        access: AccessType,
        page: Int
    ): ExecutionResult<List<DLInternalAccess>> =
        withContext(Dispatchers.IO) {
            // page and access go to the repository unchecked, as given.
            repository.getInternalAccessUsers(id, access, page)
        }
}
