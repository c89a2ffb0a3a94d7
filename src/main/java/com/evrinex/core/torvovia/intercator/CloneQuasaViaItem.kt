/*
 * Sends a list of item ids to the repository's clone call on the IO dispatcher.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloneQuasaViaItem(private val repository: TorvoViaRepository) {
    /**
     * The repository's result is returned unchanged.
     */
    suspend operator fun invoke(ids: List<Long>) = withContext(Dispatchers.IO) {
        repository.cloneQuasaViaItem(ids)
    }
}
