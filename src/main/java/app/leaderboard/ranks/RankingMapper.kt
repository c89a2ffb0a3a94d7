/*
 * Turns ranks into display items. For attribute leaderboards, each rank maps to an item kind
 * chosen from its participant count and the participant type of its first top position. A divider
 * can be appended after the ranks.
 */
package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Rank

fun List<Rank>.buildRankItems(
    leaderboardType: Leaderboard.LeaderboardType,
    isTeamRanking: Boolean
): List<RankItem> = buildList {
    this@buildRankItems.forEach { rank ->
        when (leaderboardType) {
            Leaderboard.LeaderboardType.TYPE_ATTRIBUTE -> {
                when {
                    // A count of exactly one gives a single-participant item. A count of zero or
                    // less adds nothing for that rank.
                    rank.participantsCount == 1 -> {
                        // A null or empty topPositions, or any other participant type, skips the
                        // rank.
                        when (rank.topPositions?.firstOrNull()?.participantType) {
                            Leaderboard.ParticipantType.TYPE_USER -> add(RankItem.SingleUser(rank))
                            Leaderboard.ParticipantType.TYPE_COMMUNITY -> add(RankItem.SingleCommunity(rank))
                            else -> {}
                        }
                    }
                    rank.participantsCount > 1 -> {
                        when (rank.topPositions?.firstOrNull()?.participantType) {
                            Leaderboard.ParticipantType.TYPE_USER -> add(RankItem.UserLeader(rank))
                            Leaderboard.ParticipantType.TYPE_COMMUNITY -> add(RankItem.CommunityLeader(rank))
                            else -> {}
                        }
                    }
                }
            }
            else -> {}
        }
    }
    // The divider comes after every rank item, even when no rank produced one.
    if (isTeamRanking) add(RankItem.Divider)
}
