/*
 * Fetches contact types, MelbeNo data and available communication methods from the repository in
 * parallel on the IO dispatcher, then merges them into one ManageContactIdentifiers. The two flags
 * pass through to the type and MelbeNo loads, while the methods load takes none. If any fetch does
 * not succeed, the first such result is returned instead, checked in the fixed order types,
 * MelbeNo, methods.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ManageContactIdentifiers
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LoadManageContactIdentifiers(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(
        forceLoadTypes: Boolean,
        forceLoadLabels: Boolean
    ): ExecutionResult<ManageContactIdentifiers> {
        return withContext(Dispatchers.IO) {
            // Each async starts at once, so all three requests overlap; an exception thrown in one
            // cancels the others and leaves withContext.
            val contactTypesDeferred = async {
                torveFenRepo.loadContactTypes(forceLoadTypes)
            }

            val melbeNoDeferred = async {
                torveFenRepo.loadMelbeNo(forceLoadLabels)
            }

            val communicationMethodsDeferred = async {
                torveFenRepo.loadAvailableMethods()
            }

            val contactTypesResponse = contactTypesDeferred.await()
            val melbeNoResponse = melbeNoDeferred.await()
            val communicationMethodsResponse = communicationMethodsDeferred.await()

            // The first response that did not succeed decides the overall result
            val failedResponse = listOf(
                contactTypesResponse,
                melbeNoResponse,
                communicationMethodsResponse
            ).firstOrNull {
                it !is ExecutionResult.Success
            }

            if (failedResponse != null) {
                // Only ApiError and NetworkError are passed on as they are; any other non-success
                // variant throws.
                return@withContext when (failedResponse) {
                    is ExecutionResult.ApiError -> failedResponse
                    is ExecutionResult.NetworkError -> failedResponse
                    else -> throw UnsupportedOperationException("unreachable case")
                }
            }

            // These casts hold because the check above returns early unless all three responses
            // are Success.
            ExecutionResult.Success(
                ManageContactIdentifiers(
                    (contactTypesResponse as ExecutionResult.Success).data,
                    (melbeNoResponse as ExecutionResult.Success).data,
                    (communicationMethodsResponse as ExecutionResult.Success).data
                )
            )
        }
    }
}
