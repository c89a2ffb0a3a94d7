/*
 * Maps a leaderboard record with all-nullable fields into the core RankingLeaderboard model,
 * passing the scalar fields through as they are and converting each group through
 * CommunityGroupEntity.toModel.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.RankingLeaderboard
import com.evrinex.data.community.entity.CommunityGroupEntity

data class RankingLeaderboardEntity(
    val id: Long?,
    val title: String?,
    val splitCommunities: Boolean?,
    val groups: List<CommunityGroupEntity>?,
    val filteringGroups: List<CommunityGroupEntity>?
) {
    fun toModel(): RankingLeaderboard {
        return RankingLeaderboard(
            id = id,
            title = title,
            splitCommunities = splitCommunities,
            groups = groups?.map { it.toModel() },
            filteringGroups = filteringGroups?.map { it.toModel() }
        )
    }
}
