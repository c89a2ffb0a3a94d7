/*
 * Fetches the last recent contacts from the repository on the IO dispatcher and returns the
 * repository's ExecutionResult unchanged, so callers get its success or error as is.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLastRecentContacts(
    private val torveFenRepo: OpportunityManagerRepository
) {
    suspend operator fun invoke(): ExecutionResult<List<Contact>> =
        withContext(Dispatchers.IO) {
            torveFenRepo.loadLastRecentContacts()
        }
}
