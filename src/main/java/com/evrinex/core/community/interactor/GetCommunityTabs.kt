/*
 * Loads the tabs for one community through CommunitiesRepository on the IO dispatcher and returns
 * the list inside ExecutionResult.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCommunityTabs(private val repository: CommunitiesRepository) {
    /**
     * Tab order is whatever the repository returns, because nothing is sorted or filtered here.
     */
    suspend operator fun invoke(communityId: Long): ExecutionResult<List<CommunityTab>> = withContext(Dispatchers.IO) {
        repository.getCommunityTabs(communityId)
    }
}
