package app.learn

import start.StandIn
import org.junit.Rule
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import com.evrinex.evrinex.core.leaderboards.view.RankDetailsScreen
import android.graphics.drawable.ColorDrawable
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Leaderboards from the home screen: a leaderboard's ranks in score order, and the positions of a shared rank. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w400dp-h1400dp")
class LeaderboardJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun ranksInScoreOrderAndThePositionsOfASharedRank() {
        val home = Ui.home(baseUrl)
        // The More menu lists the sections up to Activity only, so this one opens as its menu item would.
        Ui.openByRouter(home, "leaderboards")
        Ui.await { Ui.showsText(home, "Top communities") }
        assertTrue(Ui.showsText(home, "Points this month"))
        val list = Ui.texts(home)
        assertTrue(list.toString(), list.indexOf("Anna Lee") in 0 until list.indexOf("Ben Park"))

        Ui.tap(home, "Top communities")
        val details = Ui.next(home)
        assertEquals(LeaderboardDetailsScreen::class.java, details.javaClass)
        Ui.await { Ui.showsText(details, "Team North") }
        val texts = Ui.texts(details)
        // Team North (200 points) first, then the two communities tied on 80: one row counting them.
        assertTrue(texts.toString(), texts.indexOf("Team North") < texts.indexOf("2"))

        Ui.tap(details, "2")
        val rank = Ui.next(details)
        assertEquals(RankDetailsScreen::class.java, rank.javaClass)
        Ui.await { Ui.showsText(rank, "Product Talk") }
        assertTrue(Ui.showsText(rank, "Newcomers"))
    }

    @Test
    fun ranksOfOneCommunityPickedInTheFilter() {
        val home = Ui.home(baseUrl)
        Ui.openByRouter(home, "leaderboards")
        Ui.await { Ui.showsText(home, "Points this month") }
        Ui.tap(home, "Points this month")
        val details = Ui.next(home)
        Ui.await { Ui.showsText(details, "Anna Lee") && Ui.showsText(details, "All communities") }
        // Anna's own row is tinted.
        assertTrue((Ui.find(details, "Anna Lee")!!.parent as View).background is ColorDrawable)

        Ui.tap(details, "All communities")
        Ui.await { Ui.showsText(details, "Product Talk") }
        Ui.tap(details, "Product Talk")
        Ui.tap(details, "Apply filters")
        // Only Ben is in Product Talk: the stand-in ranks its members alone.
        Ui.await { Ui.showsText(details, "Ben Park") && !Ui.showsText(details, "Anna Lee") }
        assertTrue(Ui.texts(details).toString(), Ui.showsText(details, "Product Talk"))
        // Ben ranks first there, as Anna does without a filter, but his row is not hers.
        assertNull((Ui.find(details, "Ben Park")!!.parent as View).background)
    }
}
