package com.evrinex.core.torvovia.intercator

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQuasaViaItem(private val repository: TorvoViaRepository) {
    /**
     * Calls getQuasaViaItem, not the shared variant, on Dispatchers.IO; id is forwarded without
     * checks.
     */
    suspend operator fun invoke(id: String): ExecutionResult<TorvoViaItem> =
        withContext(Dispatchers.IO) { repository.getQuasaViaItem(id) }
}
