/*
 * Checks buildRankItems, which turns a list of Rank into RankItem rows from the leaderboard type
 * and whether the ranking is a team ranking. All ranks come from one helper that varies only the
 * id, the participant count and the first position's participant type. Each test compares whole
 * lists, so both the order and the trailing Divider are pinned down.
 */
package app.leaderboard.ranks

import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Participant
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.Rank
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How ranks become leaderboard rows: only attribute leaderboards list ranks, a rank's row kind
 * follows its participant count and type, empty ranks are dropped, team rankings end in a divider.
 */
class RankingRulesTest {

    /**
     * Every rank is rank 1 with one top position for participant 7; only the count and the type
     * differ between cases.
     */
    private fun rank(id: String, count: Int, type: Leaderboard.ParticipantType?) = Rank(
        id = id, rank = 1, participantsCount = count,
        topPositions = listOf(Position(1, Participant(7), participantType = type)),
    )

    @Test
    fun rowsFollowParticipantCountAndType() {
        val user = rank("a", 1, Leaderboard.ParticipantType.TYPE_USER)
        val team = rank("b", 1, Leaderboard.ParticipantType.TYPE_COMMUNITY)
        val tiedUsers = rank("c", 3, Leaderboard.ParticipantType.TYPE_USER)
        val tiedTeams = rank("d", 2, Leaderboard.ParticipantType.TYPE_COMMUNITY)
        val empty = rank("e", 0, Leaderboard.ParticipantType.TYPE_USER)
        val unknown = rank("f", 1, null)

        // Count 1 gives SingleUser or SingleCommunity by type, a count above 1 gives UserLeader or
        // CommunityLeader, count 0 and a null type give no row, and a team ranking adds Divider
        // after the rest, in input order.
        assertEquals(
            listOf(
                RankItem.SingleUser(user), RankItem.SingleCommunity(team),
                RankItem.UserLeader(tiedUsers), RankItem.CommunityLeader(tiedTeams), RankItem.Divider
            ),
            listOf(user, team, tiedUsers, tiedTeams, empty, unknown)
                .buildRankItems(Leaderboard.LeaderboardType.TYPE_ATTRIBUTE, isTeamRanking = true)
        )
    }

    @Test
    fun pointLeaderboardsListNoRanks() {
        val user = rank("a", 1, Leaderboard.ParticipantType.TYPE_USER)
        assertEquals(
            emptyList<RankItem>(),
            listOf(user).buildRankItems(Leaderboard.LeaderboardType.TYPE_POINTS, isTeamRanking = false)
        )
        // A points leaderboard lists no ranks, but a team ranking still gets its Divider.
        assertEquals(
            listOf(RankItem.Divider),
            listOf(user).buildRankItems(Leaderboard.LeaderboardType.TYPE_POINTS, isTeamRanking = true)
        )
    }
}
