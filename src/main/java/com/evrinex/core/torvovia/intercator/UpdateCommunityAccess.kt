/*
 * Sends a list of community ids for one item to the repository on Dispatchers.IO; the result
 * carries no payload.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCommunityAccess(
    private val repository: TorvoViaRepository
) {

    suspend operator fun invoke(dlItemId: Long, communityIds: List<Long>): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            // An empty list is forwarded too.
            repository.updateCommunityAccess(dlItemId, communityIds)
        }
}
