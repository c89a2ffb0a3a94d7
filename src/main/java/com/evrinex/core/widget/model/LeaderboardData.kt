package com.evrinex.core.widget.model

import com.evrinex.core.profile.model.Profile

/**
 * One row of a leaderboard widget; [value] is whole when the score has no fraction.
 */
data class LeaderboardData(
    val user: Profile?,
    val rank: Int,
    val totalPoints: String,
    val value: Number,
    val leaderboard: RankingLeaderboard?
)
