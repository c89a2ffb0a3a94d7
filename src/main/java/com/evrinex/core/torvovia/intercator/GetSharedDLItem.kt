/*
 * Fetches a single TorvoViaItem by id through getSharedDLItem on Dispatchers.IO; GetQuasaViaItem
 * is the same but calls getQuasaViaItem.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSharedDLItem(private val repository: TorvoViaRepository) {
    /**
     * The id is forwarded unchecked.
     */
    suspend operator fun invoke(id: String): ExecutionResult<TorvoViaItem> =
        withContext(Dispatchers.IO) { repository.getSharedDLItem(id) }
}
