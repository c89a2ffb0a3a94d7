/*
 * Fetches one page of ranks for a leaderboard from the repository on the IO dispatcher.
 */
package com.evrinex.core.leaderboards.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRanks(
    private val leaderboardsRepository: LeaderboardsRepository
) {

    /**
     * filters defaults to null and is forwarded as is; page must be named when filters is omitted.
     */
    suspend fun execute(
        id: String,
        filters: List<String>? = null,
        page: Int
    ): ExecutionResult<List<Rank>> {
        return withContext(Dispatchers.IO) {
            leaderboardsRepository.getRanksByLeaderboardId(id, filters, page)
        }
    }
}
