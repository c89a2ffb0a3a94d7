/*
 * Contract for leaderboard data at three depths, each fetched by page: leaderboards, optionally
 * for one company; a leaderboard's ranks; and positions looked up by leaderboard and user id. The
 * last two accept optional string filters.
 */
package com.evrinex.core.leaderboards.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.Rank

interface LeaderboardsRepository {
    fun getLeaderboards(companyId: Long?, page: Int): ExecutionResult<List<Leaderboard>>
    fun getLeaderboardById(leaderboardId: String): ExecutionResult<Leaderboard>
    fun getRanksByLeaderboardId(leaderboardId: String, filters: List<String>?, page: Int): ExecutionResult<List<Rank>>
    fun getPositionsByRankId(leaderboardId: String, userId: Long, filters: List<String>?, page: Int): ExecutionResult<List<Position>>
}
