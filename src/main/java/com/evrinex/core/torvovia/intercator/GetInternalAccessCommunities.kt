/*
 * Loads a list of Community values for an id from the repository on Dispatchers.IO, returning its
 * ExecutionResult unchanged.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInternalAccessCommunities(
    private val repository: TorvoViaRepository
) {

    /**
     * operator invoke lets callers write useCase(id).
     */
    suspend operator fun invoke(id: Long): ExecutionResult<List<Community>> =
        withContext(Dispatchers.IO) { repository.getInternalAccessCommunities(id) }
}
