/*
 * Updates a contact by forwarding an EditContactBody to the repository's editContact on the IO
 * dispatcher, and returns its ExecutionResult of the edited Contact.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.EditContactBody
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditContact(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    /**
     * No fields of the body are checked here.
     */
    suspend operator fun invoke(body: EditContactBody): ExecutionResult<Contact> = withContext(Dispatchers.IO) {
        torveFenRepo.editContact(body)
    }
}
