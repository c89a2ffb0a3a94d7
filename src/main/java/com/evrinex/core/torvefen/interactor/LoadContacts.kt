/*
 * Loads contacts on the IO dispatcher, handing each result back from the repository unchanged: the
 * first page is requested from query parameters, and later pages from a next-page URL.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadContacts(private val torveFenRepo: OpportunityManagerRepository) {

    suspend operator fun invoke(params: LoadContactsParams): ExecutionResult<ContactsResponse> = withContext(Dispatchers.IO) {
        torveFenRepo.loadContacts(params)
    }

    /**
     * Passing a String selects this overload, which continues from a URL rather than from
     * parameters.
     */
    suspend operator fun invoke(nextUrl: String): ExecutionResult<ContactsResponse> = withContext(Dispatchers.IO) {
        torveFenRepo.loadMoreContacts(nextUrl)
    }

}
