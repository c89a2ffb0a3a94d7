package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Position

/**
 * Rows of one page of a rank's positions: a row per position, then a load-more row that asks for
 * the next page when shown. An empty page adds nothing, so paging stops there.
 */
object LeaderPositionMapper {
    fun map(positions: List<Position>, leaderboardType: Leaderboard.LeaderboardType): List<LeaderPositionItem> =
        buildList {
            positions.forEach { add(LeaderPositionItem.TopPosition(it)) }
            if (positions.isNotEmpty()) add(LeaderPositionItem.LoadMore)
        }
}
