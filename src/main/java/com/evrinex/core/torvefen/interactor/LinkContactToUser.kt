/*
 * Links a contact to a user through the repository on the IO dispatcher, passing the override flag
 * through unchanged and returning the repository's Contact result as is.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LinkContactToUser(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(
        relatedUserId: Long,
        override: Boolean,
        contactId: String,
    ): ExecutionResult<Contact> = withContext(Dispatchers.IO) {
        return@withContext torveFenRepo.linkContactToUser(relatedUserId, override, contactId)
    }
}
