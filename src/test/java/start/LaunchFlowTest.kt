/*
 * Starts the app from its launcher activity against the StandIn rule's server. It checks where a
 * new install and a signed-in user land, what home shows, and that the bottom bar's and the More
 * list's entries open their destinations with their content. Launcher.launch either follows
 * started activities or, with followStarts = false, stops and exposes the next intent; sign-in is
 * set up beforehand with Launcher.signIn. After clicks the main looper is idled, so posted work
 * runs before anything is asserted.
 */
package start

import org.junit.Rule
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import app.learn.Ui
import app.TermsAgreementStore
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleAppAccess.view.AccessAppActivity
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The launcher activity, opened from the manifest's MAIN/LAUNCHER intent against the server stand-in,
 * leads a new install to the policy dialog and, once accepted, to sign-in; a signed-in user whose
 * token is still valid goes straight home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class LaunchFlowTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun newInstallSeesThePolicyThenSignIn() {
        // No sign-in beforehand, so the launch sees a new install.
        val screen = Launcher.launch(baseUrl)

        assertEquals(InitialActivity::class.java, screen.activity.javaClass)
        // A safe cast, so a missing or different dialog gives the assert's message instead of a
        // cast error.
        val policy = screen.dialog as? AlertDialog
        assertNotNull("a new install is asked to accept the policy first", policy)
        policy!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the accept click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Accepting starts the sign-in activity; the policy screen itself does not sign in.
        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(AccessAppActivity::class.java.name, next?.component?.className)
        // A new store reads the acceptance back, so this checks that it was saved, not only held
        // in memory.
        assertTrue(TermsAgreementStore(RuntimeEnvironment.getApplication()).isTermsAccepted())
    }

    @Test
    fun signedInUserWithValidTokenGoesHome() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")

        // followStarts = false keeps HomeScreen from being started, so the next intent can be
        // checked on its own.
        val screen = Launcher.launch(baseUrl, followStarts = false)

        assertEquals(HomeScreen::class.java.name, screen.next?.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are measured with real fonts, so a line holds what it does on a phone
    fun annaLandsOnTheHomePageWithItsContent() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")

        // This time started activities are followed, so activity is HomeScreen itself.
        val screen = Launcher.launch(baseUrl)

        assertEquals(HomeScreen::class.java, screen.activity.javaClass)
        val navHost = (screen.activity as HomeScreen).supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
        // The home graph's current destination after landing must be fragmentMenuTask.
        assertEquals(R.id.fragmentMenuTask, navHost?.findNavController()?.currentDestination?.id)
        val texts = screen.texts()
        assertTrue(texts.toString(), "Hello, Anna Lee" in texts && "Good to see you, Anna" in texts)
        assertTrue("the featured community shows: $texts", "Team North" in texts)
        assertTrue("the to-do widget shows its reminder: $texts", texts.any { it.startsWith("Dec 20, 2099") })
        val points = screen.activity.findViewById<TextView>(R.id.first_count)!!
        // The points count must be shown, read exactly "120" and fit on one line; lineCount
        // depends on the native fonts set above.
        assertTrue("home's points: ${points.text} on ${points.lineCount} lines", points.isShown && points.text.toString() == "120" && points.lineCount == 1)
    }

    @Test
    fun eachBottomBarAndMoreItemOpensItsScreenWithItsContent() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val home = Launcher.launch(baseUrl).activity as HomeScreen
        val nav = home.supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)!!.findNavController()
        val bar = home.findViewById<RecyclerView>(R.id.bottom_bar)!!
        // scrollToPosition and idle bind the item first; findViewHolderForAdapterPosition returns
        // null for an item that is not laid out, and the !! then fails.
        fun row(list: RecyclerView, i: Int): View {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // Clicks the item's container, not the item view, and returns the item's title so check()
        // can look it up.
        fun tapBar(i: Int): String {
            val item = row(bar, i)
            item.findViewById<View>(R.id.container)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return item.findViewById<TextView>(R.id.menu_title)!!.text.toString()
        }
        // item -> the destination it opens (0: an activity of its own, a dialog or the browser) and a text of its content
        val items = mapOf(
            "Home" to (R.id.fragmentMenuTask to "Team North"), "Feed" to (R.id.fragmentMenuZenmeLin to "New season catalogue"),
            "To-do" to (0 to "Follow up with Chen"), "Library" to (R.id.dlRootFragment to "Brochures"), "More" to (R.id.fragmentMenuMore to "Learning"),
            "Learning" to (R.id.fragmentMenuChannels to "Academy"), "Help" to (R.id.fragmentCustomFAQ to "How do I reset my password?"),
            "Website" to (R.id.fragmentMenuCustomContent to "Open page in browser"), "Communities" to (R.id.fragmentMenuCommunity to "Team North"),
            "Discussions" to (R.id.fragmentDiscussions to "Welcome to Team North"),
            "Activity" to (R.id.fragmentMenuFeed to "Ben Park started the discussion Welcome to Team North"),
            "Leaderboards" to (R.id.fragmentMenuLeaderboards to "Points this month"), "Progress" to (R.id.fragmentMenuProgress to "Badges"),
            "Messages" to (R.id.fragmentConversations to "Are you coming on Friday?"), "Reports" to (R.id.fragmentMenuReports to "Sales report"),
            "Management" to (R.id.fragmentManagement to "Pending points"), "Rewards" to (R.id.fragmentMenuRewards to "Winter bonus"),
            "Inventory" to (0 to "Scan product"), "Preferences" to (R.id.fragmentMenuSettings to "English"),
            "Contact us" to (R.id.fragmentContactUs to "Write to support"), "Contacts manager" to (R.id.opportunityManagerNavigation to "Opportunities"),
            "Contact chats" to (R.id.oppChats to "Thanks for the catalogue!"), "Contacts" to (0 to "Chen Wei"),
            "Invitation tracker" to (0 to "Dana Smith"), "FAQ" to (R.id.fragmentFAQ to "Getting started"),
            "Commission statements" to (R.id.fragmentCommissionsStatements to "statement-2026-11.pdf"))
        // The title of each entry verified, compared at the end with the map's keys.
        val checked = ArrayList<String>()
        fun check(title: String) {
            // A title that is not in the map returns without a check, so it does not fail the
            // test.
            val (destination, text) = items[title] ?: return
            // Only an intent with a component is followed as a new screen; one without a component
            // leaves screen as home.
            val next = shadowOf(home).nextStartedActivity?.takeIf { it.component != null }
            val screen = next?.let { Launcher.follow(it, followStarts = false).activity } ?: home
            // Destination 0 marks an entry whose content is not a destination of the graph: then
            // another activity must have opened, or a dialog must be showing.
            if (destination != 0) assertEquals(title, destination, nav.currentDestination?.id)
            else assertTrue("$title leaves home", screen !== home || ShadowDialog.getLatestDialog()?.isShowing == true)
            // Ui.reveal is called on every poll until the text shows; the assert below repeats the
            // check with the screen's texts as its message.
            Ui.await { Ui.reveal(screen, text); Ui.showsText(screen, text) }
            assertTrue("$title shows \"$text\": ${Ui.texts(screen)}", Ui.showsText(screen, text))
            // A dialog left showing is dismissed so the next tap reaches home.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
            checked += title
        }
        // Checks each bar item in order; the last one is tapped again below to reach the More
        // list.
        for (i in 0 until bar.adapter!!.itemCount) check(tapBar(i))
        var i = 0
        while (true) {
            // The last bar item is tapped again on every pass, because the previous entry
            // navigated away from the list.
            tapBar(bar.adapter!!.itemCount - 1)
            val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
            // Stops once every row of the list has been visited; i counts rows, not checked
            // entries.
            if (i >= list.adapter!!.itemCount) break
            val item = row(list, i++)
            // Rows without drawer_text are skipped; continue still re-opens the list on the next
            // pass.
            val title = item.findViewById<TextView>(R.id.drawer_text)?.text?.toString() ?: continue
            if (title !in items) continue
            item.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            check(title)
        }
        // Sorted lists must match, so every entry is checked exactly once: a missing entry or one
        // checked twice both fail.
        assertEquals(items.keys.sorted(), checked.sorted())
    }

    @Test
    fun thePolicyDialogAsksToAcceptThePolicyWithTwoDifferentButtons() {
        // A new install's launch shows the policy dialog; the cast fails if the dialog is not an
        // AlertDialog.
        val policy = Launcher.launch(baseUrl).dialog as AlertDialog

        assertEquals("Accept", policy.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Decline", policy.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // Both read on the dialog's white, 3:1 or better.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE))
            assertTrue(ColorUtils.calculateContrast(policy.getButton(button).currentTextColor, Color.WHITE) >= 3.0)
        // The dialog's message must be this text exactly.
        assertEquals("Please accept the privacy policy to continue.",
            policy.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
