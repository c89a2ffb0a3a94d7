/*
 * Fetches contact types and labels concurrently on the IO dispatcher and merges them into one
 * ManageContactIdentifiers success. If either load fails, that error is returned in place of a
 * partial result.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ManageContactIdentifiers
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LoadContactFilters(private val torveFenRepo: OpportunityManagerRepository) {
    suspend operator fun invoke(
        forceLoadTypes: Boolean,
        forceLoadLabels: Boolean
    ): ExecutionResult<ManageContactIdentifiers> = withContext(Dispatchers.IO) {
        // Both async blocks start before the first await, so the two loads overlap, and each force
        // flag reaches only its own call.
        val defTypes = async {
            torveFenRepo.loadContactTypes(forceLoadTypes)
        }
        val defLabels = async {
            torveFenRepo.loadMelbeNo(forceLoadLabels)
        }

        val typesResult = defTypes.await()
        val labelsResult = defLabels.await()

        // Types come before labels in this list, so if both fail the types error is returned;
        // ApiError and NetworkError pass through unchanged, and any other non-success result
        // throws.
        listOf(typesResult, labelsResult).firstOrNull {
            it !is ExecutionResult.Success
        }?.let {
            return@withContext when (it) {
                is ExecutionResult.ApiError -> it
                is ExecutionResult.NetworkError -> it
                else -> throw UnsupportedOperationException("unreachable case")
            }
        }

        // These casts hold because any non-success result has already returned above.
        val contactTypes = (typesResult as ExecutionResult.Success).data
        val melbeNo = (labelsResult as ExecutionResult.Success).data

        // Communication methods are always empty here.
        ExecutionResult.Success(
            ManageContactIdentifiers(
                types = contactTypes,
                labels = melbeNo,
                availableMethods = emptyList()
            )
        )
    }
}
