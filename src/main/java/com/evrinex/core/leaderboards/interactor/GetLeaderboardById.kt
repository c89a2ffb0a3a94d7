/*
 * Loads one leaderboard by its id from the repository, switching to the IO dispatcher for the
 * call.
 */
package com.evrinex.core.leaderboards.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLeaderboardById(
    private val leaderboardsRepository: LeaderboardsRepository
) {
    /**
     * The caller suspends until the repository returns, and its ExecutionResult is passed back as
     * is.
     */
    suspend fun execute(id: String): ExecutionResult<Leaderboard> {
        return withContext(Dispatchers.IO) {
            leaderboardsRepository.getLeaderboardById(id)
        }
    }
}
