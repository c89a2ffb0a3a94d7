/*
 * A leaderboard with its ranks, its top ranks, the current user's rank and its community filters.
 * The defaults describe a points leaderboard over users with no ranks. It is Parcelable so it can
 * be passed between screens.
 */
package com.evrinex.core.leaderboards.model

import android.os.Parcelable
import com.evrinex.core.community.model.CommunityFilter
import kotlinx.parcelize.Parcelize

/**
 * communityFilters is var, so the selected filters can be replaced on the same instance.
 */
@Parcelize
data class Leaderboard(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val cover: String? = null,
    val leaderboardType: LeaderboardType = LeaderboardType.TYPE_POINTS,
    val participantType: ParticipantType = ParticipantType.TYPE_USER,
    val ranks: List<Rank> = emptyList(),
    val topRanks: List<Rank> = emptyList(),
    val currentUserRank: Rank? = null,
    var communityFilters: List<CommunityFilter>? = null,
    val dataAttributes: List<String>? = null,
    val communityId: Long? = null,
    val communityTitle: String? = null
) : Parcelable {

    /**
     * What a leaderboard ranks by: earned points or a data attribute's value.
     */
    enum class LeaderboardType {
        TYPE_POINTS,
        TYPE_ATTRIBUTE
    }

    /**
     * Who a leaderboard ranks: users or communities.
     */
    enum class ParticipantType {
        TYPE_USER,
        TYPE_COMMUNITY
    }
}
