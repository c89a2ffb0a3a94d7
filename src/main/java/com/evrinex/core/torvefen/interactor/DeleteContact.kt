/*
 * Deletes a contact by its string id through the repository on the IO dispatcher, and returns the
 * repository's Unit result as is.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteContact(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    suspend operator fun invoke(contactId: String): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        torveFenRepo.deleteContact(contactId)
    }
}
