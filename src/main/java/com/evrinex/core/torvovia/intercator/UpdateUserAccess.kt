/*
 * Passes an item id, a user id and an AccessType to updateUserAccess on Dispatchers.IO; the result
 * carries no payload.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserAccess(
    private val repository: TorvoViaRepository
) {

    suspend operator fun invoke(
        dlItemId: Long,
        userId: Long,
        access: AccessType
    ): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            // Repository exceptions are not caught here.
            repository.updateUserAccess(dlItemId, userId, access)
        }
}
