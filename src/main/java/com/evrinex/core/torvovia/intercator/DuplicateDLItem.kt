/*
 * Asks the repository to duplicate the given child ids under an optional parent, on the IO
 * dispatcher.
 */
package com.evrinex.core.torvovia.intercator

import com.evrinex.core.torvovia.repository.TorvoViaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DuplicateDLItem(private val repository: TorvoViaRepository) {

    /**
     * A null parentId is forwarded as is, so the repository decides what no parent means.
     */
    suspend operator fun invoke(
        parentId: Long?,
        children: List<Long>
    ) = withContext(Dispatchers.IO) {
        repository.duplicateDLItem(parentId, children)
    }
}
