/*
 * Sends a user's list of communication methods to the repository on the IO dispatcher and returns
 * the repository's result, itself a list of methods.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCommunicationMethods(private val torveFenRepo: OpportunityManagerRepository) {
    suspend operator fun invoke(
        userId: String,
        methods: List<CommunicationMethod>
    ): ExecutionResult<List<CommunicationMethod>> =
        withContext(Dispatchers.IO) {
            // Whatever the repository returns, success or failure, passes straight through.
            torveFenRepo.updateCommunicationMethods(userId, methods)
        }
}
