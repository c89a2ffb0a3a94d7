package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard

/**
 * Rows of the leaderboards list. A leaderboard row is identified by its leaderboard's id; the
 * load-more, loader and error rows have no id.
 */
sealed class LeaderItem {
    open val id: Any? get() = null

    data class LeaderboardData(val leaderboard: Leaderboard) : LeaderItem() {
        override val id: Any? get() = leaderboard.id
    }

    data object LoadMore : LeaderItem()
    data object Loading : LeaderItem()
    data object Error : LeaderItem()
}
