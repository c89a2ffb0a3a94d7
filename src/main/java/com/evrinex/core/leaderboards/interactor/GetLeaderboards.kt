/*
 * Fetches one page of leaderboards from the repository on the IO dispatcher.
 */
package com.evrinex.core.leaderboards.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLeaderboards(
    private val leaderboardsRepository: LeaderboardsRepository
) {
    /**
     * communityId defaults to null but page has no default, so callers who omit communityId must
     * name the page argument.
     */
    suspend operator fun invoke(communityId: Long? = null, page: Int) : ExecutionResult<List<Leaderboard>> {
        return withContext(Dispatchers.IO) {
            leaderboardsRepository.getLeaderboards(communityId, page)
        }
    }
}
