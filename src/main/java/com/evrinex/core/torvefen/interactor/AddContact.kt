/*
 * Creates a contact by passing a prepared CreateContactBody to the repository on the IO
 * dispatcher, and returns its ExecutionResult of the new Contact unchanged.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddContact(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    /**
     * The body is not validated here.
     */
    suspend operator fun invoke(body: CreateContactBody): ExecutionResult<Contact> = withContext(Dispatchers.IO) {
        torveFenRepo.addContact(body)
    }
}
