/*
 * Deletes one item by id through the repository, running the call on the IO dispatcher.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteQuasaViaItem(private val repository: TorvoViaRepository) {
    /**
     * The repository's result is returned as is, with no mapping.
     */
    suspend operator fun invoke(id: Long) = withContext(Dispatchers.IO) {
        repository.deleteQuasaViaItem(id)
    }
}
