/*
 * Marks the contact with the given uuid using the given MarkType through the repository, running
 * the call on the IO dispatcher and returning the repository's result unchanged.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.user.model.MarkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkContact(
    private val opportunityManagerRepository: OpportunityManagerRepository
) {
    suspend operator fun invoke(uuid: String, markType: MarkType): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            opportunityManagerRepository.markContact(uuid, markType)
        }
    }
}
