/*
 * Loads one contact by id and the manage-contact identifiers at once on the IO dispatcher, then
 * joins them into one Success pair of contact and identifiers, or returns the first failed result.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ManageContactIdentifiers
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LoadEditContactData(
    private val torveFenRepo: OpportunityManagerRepository,
    private val loadManageContactIdentifiers: LoadManageContactIdentifiers
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(id: String): ExecutionResult<Pair<Contact, ManageContactIdentifiers>> =
        withContext(Dispatchers.IO) {
            // Both async loads start before either is awaited, so they run concurrently.
            val identifiersResult =
                async { loadManageContactIdentifiers.invoke(false, false) }
            val contactResult = async { torveFenRepo.loadContact(id) }
            // List order is fixed, with identifiers at index 0 and contact at index 1, which the
            // casts below rely on; if both fail, the identifiers error is returned.
            val results = listOf(identifiersResult.await(), contactResult.await())
            val firstError = results.firstOrNull { exeResult -> exeResult !is ExecutionResult.Success }

            // ApiError and NetworkError are returned unchanged under the pair type; any other
            // non-Success variant throws.
            firstError?.let { error ->
                return@withContext when (error) {
                    is ExecutionResult.ApiError, is ExecutionResult.NetworkError ->
                        error as ExecutionResult<Pair<Contact, ManageContactIdentifiers>>
                    else -> throw UnsupportedOperationException("unreachable case")
                }
            } ?: run {
                val identifiers = (results[0] as ExecutionResult.Success<ManageContactIdentifiers>).data
                val contact = (results[1] as ExecutionResult.Success<Contact>).data
                return@withContext ExecutionResult.Success(contact to identifiers)
            }
        }
}
