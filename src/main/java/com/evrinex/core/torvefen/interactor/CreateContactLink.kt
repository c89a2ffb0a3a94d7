/*
 * Asks the repository to create a contact link to the user with the given numeric id, on the IO
 * dispatcher, and returns its ExecutionResult of Contact unchanged.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateContactLink(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(relatedUserId: Long): ExecutionResult<Contact> = withContext(Dispatchers.IO) {
        torveFenRepo.createContactLink(relatedUserId)
    }
}
