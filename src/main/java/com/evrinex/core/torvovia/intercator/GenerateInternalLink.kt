/*
 * Requests an internal sharing link for one item id from the repository on the IO dispatcher.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateInternalLink(private val repository: TorvoViaRepository) {
    /**
     * The repository's result reaches the caller unchanged.
     */
    suspend operator fun invoke(id: Long) = withContext(Dispatchers.IO) {
        repository.generateInternalSharingLink(id)
    }
}
