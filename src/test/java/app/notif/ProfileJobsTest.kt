/*
 * Drives the profile screens through Robolectric against the server that the StandIn rule runs,
 * with the user signed in and home launched before each test. Screens are reached as a user
 * reaches them: a view is clicked, the intent Robolectric recorded as started is read with
 * shadowOf(...).nextStartedActivity, and Launcher.follow turns it into the next activity.
 * Ui.waitFor idles the main looper until the expected texts show, because every screen loads from
 * the server. Ui.held reads the server's stored rows back, so a mark, a contact or a save is
 * checked where it lands and not only on screen. The qualifiers fix a 360 by 640 dp screen at
 * xhdpi, which gives the width and position checks a known frame.
 */
package app.notif

import org.junit.Rule
import start.StandIn
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import app.notif.Ui.held
import app.notif.Ui.tap
import app.notif.Ui.texts
import app.notif.Ui.waitFor
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeListScreen
import com.evrinex.evrinex.bundleBadge.view.ui.BadgeParticipantsScreen
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Launcher
import start.assertOnOwnBackground
import start.assertReads
import app.social.openSection
import app.social.tapShown
import app.learn.Ui as LearnUi
import com.evrinex.evrinex.core.profile.presentation.EditProfileScreen

/**
 * Profiles as anna uses them: her own with its widget tabs, the badges reached from its badge
 * widget, one badge and who earned it; ben's profile, marked favourite and unmarked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class ProfileJobsTest {

    /**
     * Each test gets its own server from this rule, and both setUp and the profile helper depend
     * on its address.
     */
    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so the address is read from the rule when it is used, once the rule is running,
     * and not when the class is constructed.
     */
    private val baseUrl get() = standIn.baseUrl
    /**
     * Set in setUp; the first test starts from its avatar, and the edit-profile test opens a
     * section on it.
     */
    private lateinit var home: Activity
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Signing in must come first, because Ui.home launches the app as a user who is already
        // signed in.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        home = Ui.home(baseUrl)
    }

    /** The intent the header avatar and a profile link build (LinkingUtil). */
    private fun profile(userId: Long) =
        Launcher.follow(Intent(app, ProfileScreen::class.java).putExtra("user_id_extra", userId)).activity

    /**
     * Walks from the home avatar to the profile, across its tabs, to the full badge list, one
     * badge's dialog and the screen of its holders, waiting at each step for the server's data to
     * show.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun myProfileTabsLeadToABadgeAndWhoEarnedIt() {
        // The avatar in the home page's header opens my profile.
        waitFor("the home page's avatar", on = home) { home.findViewById<View>(R.id.user_avatar)?.isShown == true }
        // A click only records the start; the next line takes that recorded intent and creates the
        // activity it names.
        home.findViewById<View>(R.id.user_avatar)!!.performClick()
        val me = Launcher.follow(shadowOf(home).nextStartedActivity).activity
        assertEquals(ProfileScreen::class.java, me.javaClass)
        waitFor("anna's profile and its badge widget", on = me) { texts(me).containsAll(listOf("Anna Lee", "Silver", "Achievements", "About me", "Badges")) }
        // "My communities" belongs to the About me tab, as the later check shows, so its absence
        // proves that Achievements is the tab shown first.
        assertFalse(texts(me).contains("My communities"))
        // The header's name, level and points read on it.
        listOf("Anna Lee", "Silver", "Points", "120").map { Ui.find(me.window.decorView, it) as TextView }
            .forEach { it.assertReads() }
        // Both programs' progress rows stand one under the other, within the screen's width.
        waitFor("both programs", on = me) { texts(me).containsAll(listOf("Getting started", "Summer push")) }
        // The decor view spans the screen, so at xhdpi the 360dp width is 720 px, the bound each
        // row must keep within.
        val width = me.window.decorView.width
        listOf("Getting started", "Summer push").forEach { program ->
            var row = Ui.find(me.window.decorView, program)!!
            // Climbs from the program's title to the ancestor that sits directly in
            // programsContainer, which is the whole row; if the title is not inside that
            // container, the cast fails once the climb passes the decor view.
            while ((row.parent as View).id != R.id.programsContainer) row = row.parent as View
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            // A row passes only if it has a size and fits across the screen: for example x 16 with
            // width 688 ends at 704, within 720.
            assertTrue("$program at ${at[0]}, ${row.width} wide", row.width > 0 && row.height > 0 && at[0] >= 0 && at[0] + row.width <= width)
        }
        // Each tab shows the widgets of its own location.
        tap(me.window.decorView, "About me")
        // The About me tab brings its own widgets, News and My communities, which the Achievements
        // tab did not show.
        waitFor("the about tab's widgets", on = me) { texts(me).containsAll(listOf("News", "My communities")) }
        tap(me.window.decorView, "Achievements")
        // Back on Achievements, the badge widget's see-all link must show again before it is read
        // and tapped.
        waitFor("the badge widget again", on = me) { me.findViewById<View>(R.id.achievements_navigation)?.isShown == true }

        val seeAll = me.findViewById<TextView>(R.id.achievements_navigation)!!
        // The label is compared with the app's own string resource, not with a fixed text.
        assertEquals(app.getString(R.string.button_see_all), seeAll.text.toString())
        seeAll.tapShown()
        val next = shadowOf(me).nextStartedActivity
        // The started intent is checked by class name before it is followed, so a wrong target
        // fails here and names what it was.
        assertEquals(BadgeListScreen::class.java.name, next?.component?.className)
        val badges = Launcher.follow(next).activity
        waitFor("the badges", on = badges) { texts(badges).containsAll(listOf("First steps", "Storyteller")) }
        // With badges listed, none of the empty state's texts shows.
        listOf(R.string.label_no_badges, R.string.search_no_results, R.string.button_clear_filters).forEach {
            // Each empty-state string is read from resources; the screen's texts are passed as the
            // message in case one of them appears.
            assertFalse(texts(badges).toString(), texts(badges).contains(app.getString(it)))
        }

        tap(badges.window.decorView, "First steps")
        // The badge opens as a dialog over the list, not as a new activity, so the test waits on
        // the latest dialog.
        waitFor("the badge") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val badge = ShadowDialog.getLatestDialog().window!!.decorView
        // anna holds it (the signed-in profile lists it): its page says so; Storyteller's beside it does not.
        fun state(title: String): String {
            var page = Ui.find(badge, title)!!
            // Climbs from the title to the first ancestor that holds an unlockedAt view, which is
            // that badge's page, so the status read belongs to this title and not to the badge
            // beside it.
            while (page.findViewById<TextView>(R.id.unlockedAt) == null) page = page.parent as View
            return page.findViewById<TextView>(R.id.unlockedAt)!!.text.toString()
        }
        assertEquals("Badge unlocked", state("First steps"))
        // The badge's page reads on the dialog's own background, not over the list's rows.
        listOf("First steps", "Badge unlocked").forEach { assertOnOwnBackground(Ui.find(badge, it) as TextView) }
        // The second badge's page shows in the same dialog, and its status must differ from the
        // first.
        assertEquals("Badge not received", state("Storyteller"))
        // The dialog belongs to the badge list, so the start this click makes is recorded on that
        // activity, hence shadowOf(badges) below.
        badge.findViewById<View>(R.id.unlockedUsers)!!.performClick()
        val holders = Launcher.follow(shadowOf(badges).nextStartedActivity).activity
        assertEquals(BadgeParticipantsScreen::class.java, holders.javaClass)
        waitFor("who earned it", on = holders) { texts(holders).containsAll(listOf("Anna Lee", "Ben Park")) }
    }

    @Test
    fun anotherUsersProfileMarkedFavouriteThenUnmarked() {
        // User 2 is opened directly, with the same intent that the avatar or a profile link
        // builds.
        val ben = profile(2)
        waitFor("ben's profile") { texts(ben).contains("Ben Park") }
        val fav = ben.findViewById<View>(R.id.ivFavButton)!!
        assertTrue(fav.isShown)

        fav.performClick()
        // Waits until user 2's row on the server lists the favorite mark, as marks reads it.
        waitFor("ben marked") { marks(2).contains("favorite") }
        // The server holds the mark before the app has read its answer; let the answer reach the screen.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a second tap, not a double tap
        fav.performClick()
        // The second click must take the mark off the server again, toggling it rather than adding
        // it a second time.
        waitFor("ben unmarked") { !marks(2).contains("favorite") }
        assertFalse(marks(2).contains("favorite"))
    }

    @Test
    fun aContactIsMadeForATeammateFromHisProfile() {
        val ben = profile(2)
        // The button's view must exist; the !! fails at once if the layout has none, and the wait
        // covers only its showing.
        waitFor("ben's contact button") { ben.findViewById<View>(R.id.btnContactAction)!!.isShown }

        ben.findViewById<View>(R.id.btnContactAction)!!.performClick()
        waitFor("the linking choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The sheet's title stands above its actions, Cancel below them, each on the sheet's own white.
        val choices = listOf(R.id.tvTitle, R.id.tvCreateNew, R.id.tvLinkExisting, R.id.tvCancel).map { ShadowDialog.getLatestDialog().findViewById<TextView>(it)!! }
        choices.forEach { assertOnOwnBackground(it) }
        // Sorting the y positions and comparing the result with the listed order proves that
        // title, create, link and cancel stand from top to bottom; any swap makes the two lists
        // differ.
        assertEquals(choices.map { it.y }.sorted(), choices.map { it.y })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCreateNew)!!.performClick()

        // Waits for a stored contact whose related_user_id is 2; a JSON null is skipped first,
        // because asInt on it would throw.
        waitFor("the contact stored") { held("contacts").any { it["related_user_id"]?.takeIf { !it.isJsonNull }?.asInt == 2 } }
    }

    @Test
    fun anExistingContactIsLinkedToATeammateFromHisProfile() {
        val ben = profile(2)
        waitFor("ben's contact button") { ben.findViewById<View>(R.id.btnContactAction)!!.isShown }

        ben.findViewById<View>(R.id.btnContactAction)!!.performClick()
        waitFor("the linking choices") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLinkExisting)!!.performClick()
        // The contacts that can be linked open in a dialog of their own, and the wait lasts until
        // that dialog shows the contact's name.
        waitFor("the contacts to link", on = ben) { ShadowDialog.getLatestDialog()?.let { Ui.find(it.window!!.decorView, "Dana Smith") } != null }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Dana Smith")
        // Choosing a contact leads to its details, with a keep-data button to confirm.
        waitFor("the contact's details") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnKeepData)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnKeepData)!!.performClick()

        // The linked row must keep the contact's own first name and gain related_user_id 2.
        waitFor("Dana linked to ben") { held("contacts").any { it["first_name"]?.asString == "Dana" && it["related_user_id"]?.takeIf { !it.isJsonNull }?.asInt == 2 } }
        // The profile's button then reads View contact, which shows the screen took the link back.
        waitFor("the profile's view-contact button", on = ben) { texts(ben).contains("View contact") }
    }

    @Test
    fun aProfileThatIsGoneShowsTheAppsMessage() {
        // Id 999 is expected to be unknown to the server, so loading this profile fails with a
        // toast.
        val gone = profile(999)
        waitFor("the error") { ShadowToast.getLatestToast() != null }
        assertTrue(gone.findViewById<View>(R.id.stateView)!!.isShown)
        // Fails only when the app bar and the signed-in user's name both show; a hidden bar or an
        // absent name passes.
        assertFalse(gone.findViewById<View>(R.id.appBarLayout)!!.isShown && texts(gone).contains("Anna Lee"))
    }

    @Test
    fun editProfileSavesANameAndLeadsBackWithItsArrow() {
        // The edit-profile row is reached through home's Preferences section.
        home.openSection("Preferences")
        waitFor("the edit-profile row", on = home) { home.findViewById<View>(R.id.editProfileOption)?.isShown == true }
        home.findViewById<View>(R.id.editProfileOption)!!.tapShown()
        val edit = LearnUi.next(home)
        assertEquals(EditProfileScreen::class.java, edit.javaClass)
        waitFor("the back arrow", on = edit) { edit.findViewById<View>(R.id.arrowBack)!!.isShown }
        // An emptied first name says it is required; Save keeps its label and its room below the list.
        waitFor("the first name", on = edit) { Ui.find(edit.window.decorView, "Anna") is android.widget.EditText }
        val first = Ui.find(edit.window.decorView, "Anna") as android.widget.EditText
        // The first name is emptied first, so the required-field error has to appear before a
        // valid name is typed.
        first.setText("")
        waitFor("the required error", on = edit) { texts(edit).contains(app.getString(R.string.error_field_is_required)) }
        val save = edit.findViewById<TextView>(R.id.saveButton)!!
        assertEquals("Save", save.text.toString())
        // The server check below expects this new name.
        first.setText("Annie")
        // Her stored decimal attribute below one half shows as it is and is saved back unchanged.
        val rows = edit.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The decimal attribute is the adapter's last row; scrolling to it on each pass makes the
        // list bind it, because rows off screen have no views to read.
        waitFor("the stored bonus rate", on = edit) { rows.scrollToPosition(rows.adapter!!.itemCount - 1); texts(edit).contains("0.4") }
        save.tapShown()
        // Reads user 1 from the server's store until its first_name holds the saved value.
        waitFor("the name stored") { held("users").first { it["id"].asInt == 1 }["first_name"].asString == "Annie" }
        // The first stored attribute must still read 0.4 as a string after the save, neither
        // rounded nor reformatted.
        assertEquals("0.4", held("users").first { it["id"].asInt == 1 }["rw_user_data_atts"].asJsonArray[0].asJsonObject["value"].asString)
        edit.findViewById<View>(R.id.arrowBack)!!.tapShown()
        // The arrow finishes the edit screen, so the user goes back to where they came from.
        assertTrue(edit.isFinishing)
    }

    /**
     * Reads the row afresh on each call, so it reflects marks set since; an unknown id makes first
     * throw.
     */
    private fun marks(userId: Int) =
        held("users").first { it["id"].asInt == userId }.getAsJsonArray("mark_types").map { it.asString }
}
