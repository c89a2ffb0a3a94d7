/*
 * Fetches one page of discussions for a list of community ids, moving the repository call onto the
 * IO dispatcher.
 */
package com.evrinex.core.discussions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.discussions.repository.DiscussionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableDiscussions(
    private val repository: DiscussionsRepository,
) {

    /**
     * Page and ids go through unchecked, so an empty list or out-of-range page gets whatever
     * result the repository gives.
     */
    suspend fun execute(page: Int, communities: List<Long>): ExecutionResult<List<Discussion>> =
        withContext(Dispatchers.IO) {
            repository.getAvailableDiscussions(page, communities)
        }

}
