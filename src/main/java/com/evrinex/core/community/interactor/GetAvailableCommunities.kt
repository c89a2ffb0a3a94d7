/*
 * Fetches one page of available communities from CommunitiesRepository on the IO dispatcher and
 * passes the result back untouched.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableCommunities(private val repository: CommunitiesRepository) {
    /**
     * The page number goes to the repository as given, and nothing here checks its range.
     */
    suspend operator fun invoke(page: Int): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getAvailableCommunities(page)
    }
}
