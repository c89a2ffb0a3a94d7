/*
 * The leaderboard a LeaderboardData row points to, with its groups, filtering groups and nullable
 * split flag.
 */
package com.evrinex.core.widget.model

import com.evrinex.core.community.model.CommunityGroup

data class RankingLeaderboard(
    val id: Long?,
    val title: String?,
    val splitCommunities: Boolean?,
    val groups: List<CommunityGroup>?,
    val filteringGroups: List<CommunityGroup>?
)
