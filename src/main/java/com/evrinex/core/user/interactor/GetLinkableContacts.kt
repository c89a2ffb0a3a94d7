/*
 * Looks up contacts that can be linked, through OpportunityManagerRepository, with each call moved
 * onto Dispatchers.IO. invoke starts a search from a query, while loadMore requests further
 * results by a next URL instead of the query.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.user.model.LinkableContactsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLinkableContacts(
  private val opportunityManagerRepository: OpportunityManagerRepository
) {
  suspend operator fun invoke(searchQuery: String?): ExecutionResult<LinkableContactsResponse> {
    return withContext(Dispatchers.IO) {
      opportunityManagerRepository.getLinkableContacts(searchQuery)
    }
  }

  /**
   * A null nextUrl is not checked here and is passed straight to the repository.
   */
  suspend fun loadMore(nextUrl: String?): ExecutionResult<LinkableContactsResponse> {
    return withContext(Dispatchers.IO) {
      opportunityManagerRepository.getMoreLinkableContacts(nextUrl)
    }
  }
}
