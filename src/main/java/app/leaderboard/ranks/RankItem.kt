package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard

/**
 * Rows of a leaderboard's rank list. Rows built from a rank are identified by that rank; the
 * header by its leaderboard's id; the loader, load-more, divider and error rows have no id.
 */
sealed class RankItem {
    open val id: Any? get() = null

    data class Header(val leaderboard: Leaderboard?) : RankItem() {
        override val id: Any? get() = leaderboard?.id
    }

    data class Rank(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class RankSelf(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class MultipleRank(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class RankFooter(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class SingleUser(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class SingleCommunity(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class UserLeader(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data class CommunityLeader(val rank: com.evrinex.core.leaderboards.model.Rank) : RankItem() {
        override val id: Any? get() = rank
    }

    data object Divider : RankItem()
    data object LoadMore : RankItem()
    data object Loading : RankItem()
    data object Error : RankItem()
}
