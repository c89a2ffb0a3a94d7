package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Position

/**
 * Rows of a rank's position list: the current user's row, the top positions, a load-more button
 * and a loader. Position rows are identified by their rank; the others have no id.
 */
sealed class LeaderPositionItem {
    open val id: Any? get() = null

    data class CurrentUser(val position: Position) : LeaderPositionItem() {
        override val id: Any? get() = position.rank
    }

    data class TopPosition(val position: Position) : LeaderPositionItem() {
        override val id: Any? get() = position.rank
    }

    data object LoadMore : LeaderPositionItem()
    data object Loading : LeaderPositionItem()
}
