/*
 * Implements LeaderboardsRepository by calling EvrinexService for leaderboards, their ranks and
 * their positions. Each method wraps the service call in apiCall and converts the response with
 * toResource, so callers receive an ExecutionResult that holds core models. The paged list methods
 * take the response's hydraCollection and map each element with toModel, while the
 * single-leaderboard lookup maps the whole response. Page numbers, filters and ids are passed
 * through unchanged.
 */
package com.evrinex.data.leaderboards.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class LeaderboardsRepositoryImpl(private val service: EvrinexService) : LeaderboardsRepository {

    override fun getLeaderboards(companyId: Long?, page: Int): ExecutionResult<List<Leaderboard>> =
        apiCall { service.getLeaderboards(companyId, page) }
            .toResource { data -> data.hydraCollection.map { it.toModel() } }

    override fun getLeaderboardById(leaderboardId: String): ExecutionResult<Leaderboard> =
        apiCall { service.getLeaderboardById(leaderboardId) }.toResource { it.toModel() }

    override fun getRanksByLeaderboardId(
        leaderboardId: String,
        filters: List<String>?,
        page: Int,
    ): ExecutionResult<List<Rank>> = apiCall {
        service.getRanksByLeaderboardId(leaderboardId, filters, page)
    }.toResource { data -> data.hydraCollection.map { it.toModel() } }

    /**
     * Positions are requested by leaderboardId and userId together, with the same filters and page
     * passed through as for ranks.
     */
    override fun getPositionsByRankId(
        leaderboardId: String,
        userId: Long,
        filters: List<String>?,
        page: Int,
    ): ExecutionResult<List<Position>> = apiCall {
        service.getPositionsByRankId(
            leaderboardId,
            userId,
            filters,
            page,
        )
    }.toResource { data -> data.hydraCollection.map { it.toModel() } }

}
