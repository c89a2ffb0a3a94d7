/*
 * Fetches one page of featured communities from CommunitiesRepository and moves the call onto the
 * IO dispatcher.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeaturedCommunities(private val repository: CommunitiesRepository) {
    /**
     * Cancelling the caller's coroutine also cancels this withContext block, as structured
     * concurrency requires.
     */
    suspend operator fun invoke(page: Int): ExecutionResult<List<Community>> = withContext(Dispatchers.IO) {
        repository.getFeaturedCommunities(page)
    }
}
