/*
 * Drives community flows through the running app against the server the StandIn rule provides,
 * reading its baseUrl for each test. Each test starts from the Communities section of home,
 * reached through communities(), then follows taps into further activities and checks each one's
 * class. isMember checks membership through CommunityInteractors as well as on screen, so every
 * change on screen is compared with the data the app reads. Tests marked NATIVE render real pixels
 * for the readability checks.
 */
package app.learn

import com.google.android.material.button.MaterialButton
import org.robolectric.annotation.GraphicsMode
import start.assertReads
import start.StandIn
import org.junit.Rule
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.community2.CommunityListFragment
import com.evrinex.core.common.usecase.ExecutionResult
import dash.DashScreens
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.common.view.refactor.ParticipantsListScreen
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.community.view.UserCommunitiesFragment
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.melaleuca.cn.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Communities from the home screen: mine and joinable ones, joining and leaving, a community's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w400dp-h1400dp")
class CommunityJobsTest {

    /**
     * A JUnit rule is applied after the test instance is built, so baseUrl is a getter read at use
     * time, not a value stored when the field is initialised.
     */
    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    /**
     * Opens the Communities section of home and returns home after Team North, from the seeded
     * list, shows.
     */
    private fun communities(): Activity {
        val home = Ui.home(baseUrl)
        Ui.openSection(home, "Communities")
        Ui.await { Ui.showsText(home, "Team North") }
        return home
    }

    private fun isMember(community: Long): Boolean {
        // runBlocking calls the suspending interactor from the test thread; the cast makes the
        // test fail with ClassCastException if the result is not Success.
        val status = runBlocking { GlobalContext.get().get<CommunityInteractors>().getCommunityParticipationStatus(community) }
        return (status as ExecutionResult.Success).data.isParticipant
    }

    @Test
    fun leaveFromMyCommunitiesAndJoinFromTheJoinableOnes() {
        val home = communities()
        // The "0 communities" heading is the empty list's: not shown over anna's list.
        assertFalse(Ui.showsText(home, "0 communities"))

        // Leave is tapped inside Team North's row, and the checks that follow treat Team North as
        // community 1.
        Ui.tapIn(home, "Team North", home.getString(R.string.label_leave))
        // Both must hold: the membership is gone from the server and the row is gone from the
        // list.
        Ui.await { !isMember(1) && !Ui.showsText(home, "Team North") }
        assertFalse(isMember(1))
        // With its only community left, the list shows the empty heading.
        Ui.await { Ui.showsText(home, "0 communities") }
        // The message is every text on screen, so a failure shows what was there instead.
        assertTrue(Ui.texts(home).toString(), Ui.showsText(home, "0 communities"))

        Ui.tap(home, home.getString(R.string.label_tab_community_available))
        Ui.await { Ui.showsText(home, "Newcomers") }
        // Product Talk takes members by request.
        assertTrue(Ui.showsText(home, "Request membership"))
        // Joining Newcomers must make the user a member of community 3.
        Ui.tapIn(home, "Newcomers", home.getString(R.string.button_join))
        Ui.await { isMember(3) }
        assertTrue(isMember(3))
        // "Your communities" lists it at once.
        Ui.tap(home, home.getString(R.string.label_tab_community_your))
        // Looked up again on each call instead of being held, so every check reads the fragment's
        // current view; first throws if there is no CommunityListFragment, and view!! throws if it
        // has no view.
        fun yours() = DashScreens.fragments((home as FragmentActivity).supportFragmentManager).first { it is CommunityListFragment }.view!!
        Ui.await { DashScreens.find(yours(), "Newcomers") != null }
        assertTrue(DashScreens.texts(yours()).toString(), DashScreens.find(yours(), "Newcomers") != null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun communityPageShowsItsTabsLeaderboardsAndMembers() {
        val home = communities()
        Ui.tap(home, "Team North")
        val page = Ui.next(home)
        // The exact class must match; a subclass would fail.
        assertEquals(CommunityDetailsActivity::class.java, page.javaClass)
        Ui.await { Ui.showsText(page, "Leaderboards") }
        // anna's membership reads on the page, in the outline the screen colours.
        val member = page.findViewById<MaterialButton>(R.id.btnCommunityAction)!!
        // The button must be shown, read the member label and have a nonzero stroke, which is the
        // outline the comment above means.
        assertTrue(member.text.toString(), member.isShown && member.text.toString() == "You are a member" && member.strokeWidth > 0)
        member.assertReads()
        assertTrue(Ui.showsText(page, "Feed"))

        Ui.tap(page, "Leaderboards")
        Ui.await { Ui.showsText(page, "Team North points") }
        // The global Top communities board must not appear on a community's page.
        assertFalse(Ui.showsText(page, "Top communities"))

        // Pressed by id, because the members button is not found by its text.
        Ui.press(page, R.id.btnMembers)
        val members = Ui.next(page)
        assertEquals(ParticipantsListScreen::class.java, members.javaClass)
        Ui.await { Ui.showsText(members, "Ben Park") }
        assertTrue(Ui.showsText(members, "Anna Lee"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun aMembersCommunitiesFromHisProfile() {
        val home = communities()
        Ui.tap(home, "Team North")
        val page = Ui.next(home)
        // The members button must be shown before it is pressed.
        Ui.await { page.findViewById<View>(R.id.btnMembers)!!.isShown }
        Ui.press(page, R.id.btnMembers)
        val members = Ui.next(page)
        Ui.await { Ui.showsText(members, "Ben Park") }
        Ui.tap(members, "Ben Park")
        val profile = Ui.next(members)
        assertEquals(ProfileScreen::class.java, profile.javaClass)
        Ui.await { Ui.showsText(profile, "About me") }
        Ui.tap(profile, "About me")
        Ui.await { Ui.showsText(profile, "My communities") }
        Ui.reveal(profile, "See all")
        (Ui.findIn(profile, "My communities", "See all") as android.widget.TextView).assertReads()
        Ui.tapIn(profile, "My communities", "See all")
        val details = Ui.next(profile) as FragmentActivity
        // The activity hosts a navigation parent fragment; the screen shown is the last of its
        // child fragments.
        val shown = details.supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)!!.childFragmentManager.fragments.last()
        assertEquals(UserCommunitiesFragment::class.java, shown.javaClass)
        // The list must hold Ben's communities, Product Talk and Team North, and neither Newcomers
        // nor the empty heading.
        Ui.await { Ui.showsText(details, "Product Talk") }
        assertTrue(Ui.showsText(details, "Team North"))
        assertFalse(Ui.showsText(details, "0 communities"))
        assertFalse(Ui.showsText(details, "Newcomers"))
    }
}
