/*
 * Looks up users that can be linked, through OpportunityManagerRepository, with each call moved
 * onto Dispatchers.IO. invoke starts a search from a query; loadMore asks for further results by a
 * next URL.
 */
package com.evrinex.core.user.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.user.model.LinkableUsersResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLinkableUsers(
  private val opportunityManagerRepository: OpportunityManagerRepository
) {
  suspend operator fun invoke(searchQuery: String?): ExecutionResult<LinkableUsersResponse> {
    return withContext(Dispatchers.IO) {
      opportunityManagerRepository.getLinkableUsers(searchQuery)
    }
  }

  /**
   * The URL, null included, goes to the repository unchecked.
   */
  suspend fun loadMore(nextUrl: String?): ExecutionResult<LinkableUsersResponse> {
    return withContext(Dispatchers.IO) {
      opportunityManagerRepository.getMoreLinkableUsers(nextUrl)
    }
  }
}
