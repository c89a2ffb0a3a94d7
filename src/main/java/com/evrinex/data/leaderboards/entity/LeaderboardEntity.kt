/*
 * Maps a leaderboard, with its ranks and the current user's rank, to the core Leaderboard. Each
 * RankEntity is mapped through its own toModel, and community filters, data attributes and the
 * community id and title pass through unchanged.
 */
package com.evrinex.data.leaderboards.entity

import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.leaderboards.model.Leaderboard

/**
 * A leaderboard with its ranks. type is "points" or "attribute", participant_type "user" or
 * "community"; anything else keeps the model's default.
 */
data class LeaderboardEntity(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val cover: String? = null,
    val type: String? = null,
    val participant_type: String? = null,
    val ranks: List<RankEntity>? = null,
    val top_ranks: List<RankEntity>? = null,
    val current_user_rank: RankEntity? = null,
    val community_filters: List<CommunityFilter>? = null,
    val data_attributes: List<String>? = null,
    val community_id: Long? = null,
    val community_title: String? = null
) {
    /**
     * The type tests are exact and case-sensitive. For example, type "ATTRIBUTE" or null gives
     * TYPE_POINTS, and participant_type "Community" gives TYPE_USER. This differs from
     * PositionEntity, which maps unknown types to null. A missing id becomes "", and null rank
     * lists become empty lists.
     */
    fun toModel() = Leaderboard(
        id = id.orEmpty(),
        title = title,
        description = description,
        cover = cover,
        leaderboardType = if (type == "attribute") Leaderboard.LeaderboardType.TYPE_ATTRIBUTE
        else Leaderboard.LeaderboardType.TYPE_POINTS,
        participantType = if (participant_type == "community") Leaderboard.ParticipantType.TYPE_COMMUNITY
        else Leaderboard.ParticipantType.TYPE_USER,
        ranks = ranks?.map { it.toModel() }.orEmpty(),
        topRanks = top_ranks?.map { it.toModel() }.orEmpty(),
        currentUserRank = current_user_rank?.toModel(),
        communityFilters = community_filters,
        dataAttributes = data_attributes,
        communityId = community_id,
        communityTitle = community_title
    )
}
