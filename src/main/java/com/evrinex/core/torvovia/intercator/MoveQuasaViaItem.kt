/*
 * Asks the repository to move the children ids under parentId on Dispatchers.IO; the result
 * carries no payload.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveQuasaViaItem(private val repository: TorvoViaRepository) {

    /**
     * A null parentId is forwarded as is.
     */
    suspend operator fun invoke(parentId: Long?, children: List<Long>): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            repository.moveQuasaViaItem(parentId, children)
        }
}
