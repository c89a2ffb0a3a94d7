/*
 * Fetches one page of positions for a given rank within a leaderboard, running the repository
 * query on the IO dispatcher.
 */
package com.evrinex.core.leaderboards.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPositions(
    private val leaderboardsRepository: LeaderboardsRepository
) {
    /**
     * All four arguments are required and are forwarded in the same order to getPositionsByRankId.
     */
    suspend fun execute(
        leaderboardId: String,
        rankId: Long,
        filters: List<String>,
        page: Int
    ): ExecutionResult<List<Position>> {
        return withContext(Dispatchers.IO) {
            leaderboardsRepository.getPositionsByRankId(leaderboardId, rankId, filters, page)
        }
    }
}
