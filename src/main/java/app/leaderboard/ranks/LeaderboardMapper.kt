package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard

/**
 * Rows of the leaderboards list: one per leaderboard, then a load-more row while more pages
 * may follow.
 */
object LeaderboardMapper {
    fun buildLeaderboardItems(leaderboards: List<Leaderboard>, hasMore: Boolean): List<LeaderItem> =
        buildList {
            leaderboards.forEach { add(LeaderItem.LeaderboardData(it)) }
            if (hasMore) add(LeaderItem.LoadMore)
        }
}
