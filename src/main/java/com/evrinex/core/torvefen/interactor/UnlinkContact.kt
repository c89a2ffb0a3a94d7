/*
 * Unlinks the contact with the given id through the repository, running on the IO dispatcher and
 * returning its result, which carries a Contact.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlinkContact(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(contactId: String): ExecutionResult<Contact> =
        withContext(Dispatchers.IO) {
            torveFenRepo.unlinkContact(contactId)
        }
}
