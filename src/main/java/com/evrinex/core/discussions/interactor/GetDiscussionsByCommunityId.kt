/*
 * Loads a page of discussions for one community by delegating to the repository on the IO
 * dispatcher.
 */
package com.evrinex.core.discussions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.discussions.repository.DiscussionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiscussionsByCommunityId(private val repository: DiscussionsRepository) {

    /**
     * Argument order is communityId then page, the reverse of
     * GetAvailableDiscussions.execute(page, communities); swapping two Int/Long values there would
     * compile only if types matched, so check call sites.
     */
    suspend fun execute(communityId: Long, page: Int): ExecutionResult<List<Discussion>> =
        withContext(Dispatchers.IO) {
            repository.getDiscussionsByCommunityId(communityId, page)
        }

}
