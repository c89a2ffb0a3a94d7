/*
 * Splits contacts into batches and imports each batch remotely in parallel on the IO dispatcher,
 * returning one result per batch in batch order.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.ImportContactsBody
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class ImportContactsRemoteChunked(private val repository: OpportunityManagerRepository) {

    // Uploads the contacts in parallel batches of 500
    suspend operator fun invoke(contacts: List<CreateContactBody>): List<ExecutionResult<Unit>> = withContext(Dispatchers.IO) {
        // Example: 1,201 contacts give batches of 500, 500 and 201, so three results; an empty
        // list yields an empty result list.
        contacts.chunked(500)
            .map { chunked -> async { repository.importContactsRemote(ImportContactsBody(chunked)) } }
            .awaitAll()
    }
}
