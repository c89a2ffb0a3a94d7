/*
 * Converts a user's leaderboard rank, points and score into LeaderboardData.
 */
package com.evrinex.data.widget.entity

import com.evrinex.core.widget.model.LeaderboardData
import com.evrinex.data.profile.ProfileEntity

data class LeaderboardDataEntity(
    val user: ProfileEntity?,
    val rank: Int,
    val totalPoints: String?,
    val value: Double,
    val leaderboard: RankingLeaderboardEntity?
) {
    // Whole values are returned as Int, others stay Double
    private fun defineValue(value: Double): Number {
        val valueInt = value.toInt()
        return when {
            // For example, 12.0 minus 12 is 0.0, so Int 12 is returned. 12.5 stays a Double, as do
            // values too large for Int, because toInt clamps them and the difference is then
            // non-zero.
            value - valueInt == 0.0 -> valueInt
            else -> value
        }
    }

    /**
     * Null points default to "0".
     */
    fun toModel() = LeaderboardData(
        user = user?.toModel(),
        rank = rank,
        totalPoints = totalPoints ?: "0",
        value = defineValue(value),
        leaderboard = leaderboard?.toModel()
    )
}
