/*
 * Removes a mark of the given type from the contact identified by uuid, by passing both to the
 * repository on the IO dispatcher.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.user.model.MarkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnmarkContact(private val opportunityManagerRepository: OpportunityManagerRepository) {
    suspend operator fun invoke(
        uuid: String,
        markType: MarkType
    ): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        // The repository's ExecutionResult is returned unchanged.
        opportunityManagerRepository.unmarkContact(uuid, markType)
    }
}
