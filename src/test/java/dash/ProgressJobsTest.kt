/*
 * Drives the signed-in home activity through the progress dashboard and the screens its widget
 * rows open, against the server the StandIn rule serves at baseUrl. Each test signs in and follows
 * the launch to HomeScreen through home(), then most open a home-graph destination with
 * DashScreens.open and wait with await for the widget list to fill; progress() bundles those
 * steps. Taps go through row and tap, which scroll a RecyclerView until the wanted row is bound.
 * Activities that a tap starts are picked up with next(home). Since the app's calls return on
 * other threads, checks on fetched content are mostly polled with await rather than asserted at
 * once.
 */
package dash

import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import dash.DashScreens.await
import dash.DashScreens.current
import dash.DashScreens.nav
import dash.DashScreens.settle
import dash.DashScreens.texts
import android.net.Uri
import android.os.Looper
import android.view.View
import android.graphics.Rect
import android.widget.EditText
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import com.evrinex.evrinex.core.common.view.ui.WidgetParticipantsListScreen
import dash.DashScreens.row
import app.social.rowTexts
import app.notif.Ui.held
import dash.DashScreens.tap
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import filterselector.FilterSelectorSheet
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Launcher
import start.assertReads
import android.widget.TextView
import org.robolectric.annotation.GraphicsMode

/** The progress dashboard, from home, with the widgets the seed holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h4000dp")
class ProgressJobsTest {

    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, not a stored copy: it is read inside each test body, after the rule has been
     * applied, rather than while the test instance is built.
     */
    private val baseUrl get() = standIn.baseUrl

    /**
     * Signing in first stores a session for the launch to find. launch with followStarts = false
     * returns without following, and its next is the intent it started; follow opens that intent,
     * again without following further starts. The cast fails the test if anything but HomeScreen
     * opened.
     */
    private fun home(): HomeScreen {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // Home asks for the notification permission, which the host would answer; the test stays on home.
        val next = Launcher.launch(baseUrl, followStarts = false).next!!
        return Launcher.follow(next, followStarts = false).activity as HomeScreen
    }

    /**
     * Reads the dashboard's rows by title; the thirteen titles below only need to be present
     * somewhere among them, in any order.
     */
    @Test
    fun progressShowsEveryWidgetWithTheSeedsValues() {
        val home = home()
        val screen0 = DashScreens.open(home, R.id.action_open_fragmentMenuProgress)
        // The adapter fills only after the dashboard's calls return, so this waits until it holds
        // more than ten items; a list that never gets past ten times await out.
        val list = await { screen0.findViewById<RecyclerView>(R.id.rvWidgets)?.takeIf { (it.adapter?.itemCount ?: 0) > 10 } }
        // Lets what binding posted to the main looper run before the rows' texts are read.
        settle()

        val shown = list.rowTexts()
        for (title in listOf("My level", "Career levels", "Top sellers", "My KPIs", "Welcome video", "Event gallery",
                "Useful links", "Write to support", "Order history", "My rewards", "My team", "Sales by category", "To-do"))
            assertTrue("$title in $shown", title in shown)
        // The widgets' empty text stays hidden under a full list.
        assertFalse(texts(screen0).toString(), home.getString(R.string.label_no_results) in texts(screen0))
    }

    /**
     * Opens the reports entry through the menu by its title instead of a graph action. It then
     * waits until the controller's current destination is fragmentMenuReports, so that screen is
     * that destination's view and not the one shown before.
     */
    @Test
    fun aReportsEntryWithoutReportsShowsItsMetricWidgets() {
        val home = home()
        app.learn.Ui.openSection(home, "Key figures")
        val screen = await { current(home)?.takeIf { nav(home).currentDestination?.id == R.id.fragmentMenuReports } }
        // The metric widgets' titles must all appear; the absence check below runs only after
        // that, so it is not passing on a screen that has not loaded yet.
        await { texts(screen).containsAll(listOf("Key figures", "Monthly targets", "Team sales by category")) }
        assertFalse(texts(screen).toString(), "Sales report" in texts(screen))
    }

    /**
     * The same steps as the first test, for tests that start from a filled dashboard: the returned
     * list is rvWidgets with more than ten items, settled.
     */
    private fun progress(): Pair<HomeScreen, RecyclerView> {
        val home = home()
        val screen0 = DashScreens.open(home, R.id.action_open_fragmentMenuProgress)
        val list = await { screen0.findViewById<RecyclerView>(R.id.rvWidgets)?.takeIf { (it.adapter?.itemCount ?: 0) > 10 } }
        settle()
        return home to list
    }

    @Test
    fun orderHistoryOpensAnOrder() {
        val (home, list) = progress()
        // "See all" inside the Order history row starts the order list activity, which next(home)
        // returns.
        tap(row(list, "Order history"), "See all")
        val orders = next(home)
        // Waits until some text contains the order number; a contains check, so it also passes
        // when the number sits inside a longer label.
        await { texts(orders.window.decorView).any { "SO-1001" in it } }
        // Once laid out, the parts of each row and the rows themselves lie side by side, none over another.
        val rows = DashScreens.all(orders.window.decorView, View::class.java).filter { it.findViewById<View>(R.id.tvOrderNumber) != null && it.parent is RecyclerView }
        assertTrue(rows.isNotEmpty())
        // Seven parts are looked up in each row; the !! below fails if any one of them is missing
        // from a row's layout, even when it would be hidden.
        val parts = listOf(R.id.ivOrderIcon, R.id.tvOrderStatus, R.id.tvOrderNumber, R.id.btnOrderTotal, R.id.dateRow, R.id.pointsRow, R.id.savingsRow)
        // Bounds in window coordinates: a view at (16, 200) that is 100 wide and 40 high gives
        // Rect(16, 200, 116, 240).
        fun bounds(v: View) = IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // Compares each pair once, since drop(i + 1) skips the view itself and the pairs already
        // seen. Rect.intersects is strict, so Rect(0, 0, 10, 10) and Rect(10, 0, 20, 10), which
        // only share an edge, do not count.
        fun overlaps(views: List<View>) = views.flatMapIndexed { i, a -> views.drop(i + 1).filter { b -> Rect.intersects(bounds(a), bounds(b)) }.map { b -> a to b } }
            .map { (a, b) -> "${a.resources.getResourceEntryName(a.id)} ${bounds(a)} over ${b.resources.getResourceEntryName(b.id)} ${bounds(b)}" }
        rows.forEach { row ->
            val shown = parts.map { row.findViewById<View>(it)!! }.filter { it.isShown && it.width > 0 && it.height > 0 }
            // At least four of the seven parts have to be shown in each row.
            assertTrue(shown.size >= 4)
            assertEquals(emptyList<String>(), overlaps(shown))
        }
        // The rows themselves are compared too, so that two rows laid out over each other also
        // fail.
        assertEquals(emptyList<String>(), overlaps(rows))
    }

    /**
     * Opens the contact-us destination, fills the support card's message, attaches one file and
     * sends it. It then checks what the server holds.
     */
    @Test
    fun contactUsSendsAnEmailWithAnAttachment() {
        val home = home()
        // What the menu's contact-us entry opens (NavigationRouter, CONTACT_US).
        val screen0 = DashScreens.open(home, R.id.action_open_fragmentContactUs)
        // Waits for at least two laid-out children, not for an item count, because the texts read
        // next come from views that have been bound.
        val list = await { screen0.findViewById<RecyclerView>(R.id.rvWidgets)?.takeIf { it.childCount >= 2 } }
        settle()
        assertTrue(texts(list).containsAll(listOf("Write to support", "Call us", "+86 400 000 0000")))
        val card = row(list, "Write to support")
        tap(card, "Support")
        card.findViewById<EditText>(R.id.messageInput)!!.setText("My order has not arrived")
        // This tap would open the host's picker; the picker's answer is delivered by hand below.
        tap(card, "Attach a file")
        // The media picker is the host's: it hands back the chosen file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "receipt.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The nav host's primary fragment is the contact-us screen, and its WidgetsFragment is a
        // child fragment; first() throws if there is none.
        val screen = (home.supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)!!).childFragmentManager.primaryNavigationFragment!!
        val widgets = screen.childFragmentManager.fragments.filterIsInstance<WidgetsFragment>().first()
        // Hands the file's URI to the widgets fragment as though the picker had returned it.
        widgets.onMediaSelected(888, listOf(Uri.fromFile(file)))
        // Runs what handling the attachment posted to the main looper before Send is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        tap(card, "Send")

        // Polls until some held entry has a message field; the sent mail arrives after a call on
        // another thread.
        val mail = await { held("mails").firstOrNull { it.has("message") } }
        assertEquals("My order has not arrived", mail.get("message").asString)
        // Exactly one file went along with the message.
        assertEquals(1, mail.getAsJsonArray("files").size())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun drillIntoMyTeamAndFilterItsDownline() {
        val (home, list) = progress()
        // The row's "See all" button must be shown and reach 3:1 contrast as drawn; that needs the
        // native graphics mode set on the test.
        val seeAll = row(list, "My team").findViewById<TextView>(R.id.seeAllButton)!!
        seeAll.assertReads()
        tap(row(list, "My team"), "Active members")
        // Tapping "Active members" starts the team details activity.
        val details = next(home)
        await { "Ordered this month" in texts(details.window.decorView) }
        // The details screen's own "See all" lists the members; the await below waits for two of
        // them.
        tap(details.window.decorView, "See all")
        await { texts(details.window.decorView).containsAll(listOf("Ben Park", "Cara Zhou")) }

        // The status chip has to be shown before the click; await returns the view once it is, and
        // it is clicked then.
        await { details.findViewById<View>(R.id.chipUserStatus)!!.takeIf { it.isShown } }.performClick()
        // The filter sheet is searched across child fragment managers too, because fragments()
        // walks every manager under the activity's.
        val sheet = await { DashScreens.fragments((details as FragmentActivity).supportFragmentManager).filterIsInstance<FilterSelectorSheet>().firstOrNull()?.view }
        tap(sheet, "Silver")
        sheet.findViewById<View>(R.id.tvApplyFilters)!!.performClick()
        val chip = details.findViewById<android.widget.TextView>(R.id.chipUserStatus)!!
        // The filter has worked when the chip reads the chosen level, the first member still shows
        // and the second is gone.
        await { texts(details.window.decorView).let { "Silver" in chip.text && "Ben Park" in it && "Cara Zhou" !in it } }
    }

    @Test
    fun aMailLinkGoesToTheMailApp() {
        // Tapping the mail link in the Useful links row starts a chooser, which
        // nextStartedActivity on home returns.
        val (home, list) = progress()
        tap(row(list, "Useful links"), "Mail support")
        // The app hands the link to the host's chooser (LinkingUtil): the mail app takes it.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real intent in EXTRA_INTENT; its data must be the mailto link.
        assertEquals("mailto:help@example.com", chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!.dataString)
    }

    /**
     * Overrides the class's tall screen with a 640dp height, so the dashboard has to scroll and
     * rows leave the screen and come back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun usefulLinksKeepTheirSpacingWhenScrolledBackTo() {
        val (_, list) = progress()
        // The gap between the inner list's first two children: for example 120 - 100 = 20 px. It
        // needs at least two laid-out links, or getChildAt(1) is null.
        fun gap() = row(list, "Useful links").findViewById<RecyclerView>(R.id.recyclerView)!!.let { it.getChildAt(1).top - it.getChildAt(0).bottom }
        val first = gap()
        // Scrolled to the end and back, the row is bound again and shows one divider between its links as before.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(300)
        assertEquals(first, gap())
    }

    @Test
    fun theNewsWidgetsCopyButtonCopiesItsText() {
        // Clicks the News row's copy button and reads the clipboard back.
        val (home, list) = progress()
        // The row is found by its "News" title; copyButton must exist in that row, and it has to
        // be shown before the click.
        val copy = row(list, "News").findViewById<View>(R.id.copyButton)!!
        assertTrue(copy.isShown)
        copy.performClick()
        val clip = home.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip
        // The clip's first item has to carry the news text exactly.
        assertEquals("Welcome to the winter season.", clip?.getItemAt(0)?.text?.toString())
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun levelGroupsAndOneLevelsRequirements() {
        val (home, list) = progress()
        // "All levels" in the Career levels row starts the levels activity.
        tap(row(list, "Career levels"), "All levels")
        val levels = next(home)
        await { "Silver" in texts(levels.window.decorView) }
        // Tapping a level opens its requirements; the await below waits for one of them to appear.
        tap(levels.window.decorView, "Silver")
        await { "Reach 1000 personal volume" in texts(levels.window.decorView) }
        // The current level's state reads on the page.
        val current = DashScreens.find(levels.window.decorView, "Current") as android.widget.TextView
        current.assertReads()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun categoryRewardsAndToDoWidgetsFullScreen() {
        // The dashboard list still belongs to home; each tap below starts a further activity, and
        // next(home) picks up each one.
        val (home, list) = progress()
        tap(row(list, "Sales by category"), "See all")
        val category = next(home)
        await { "Home care (300)" in texts(category.window.decorView) }
        tap(row(list, "My rewards"), "See details")
        val rewards = next(home)
        await { "Winter bonus" in texts(rewards.window.decorView) }
        // The To-do row's seeAll button must read as drawn before it is tapped.
        val seeAll = row(list, "To-do").findViewById<TextView>(R.id.seeAll)!!
        seeAll.assertReads()
        tap(row(list, "To-do"), "See all")
        val todos = next(home)
        await { "Follow up with Chen" in texts(todos.window.decorView) }
    }

    /**
     * Filters rewards by company through the chip's sheet, opens one reward's dialog, checks its
     * layout and then closes it.
     */
    @Test
    fun rewardsByCompanyOpenOne() {
        val home = home()
        val screen = DashScreens.open(home, R.id.action_open_fragmentMenuRewards)
        val chip = await { screen.findViewById<android.widget.TextView>(R.id.chipCompany)?.takeIf { it.isShown } }
        chip.performClick()
        // The sheet is looked for in every fragment manager under home, children included.
        val sheet = await { DashScreens.fragments(home.supportFragmentManager).filterIsInstance<FilterSelectorSheet>().firstOrNull()?.view }
        tap(sheet, "Example Company")
        sheet.findViewById<View>(R.id.tvApplyFilters)!!.performClick()
        // Waits for both the chip's text and the filtered reward to show, because the list reloads
        // after Apply.
        await { chip.text == "Example Company" && DashScreens.find(screen, "Winter bonus") != null }

        tap(screen, "Winter bonus")
        // The dialog is found by its class's simple name, so a renamed class would make this await
        // time out.
        val reward = await { DashScreens.fragments(home.supportFragmentManager).firstOrNull { it.javaClass.simpleName == "RewardDialogFragment" }?.view }
        await { texts(reward).containsAll(listOf("Winter bonus", "Sell 10 items", "30%")) }
        // Gives the dialog time to lay out before its views' rectangles are measured.
        settle(500)
        // Title, description and progress each show with a size, clear of the cover and the close control.
        fun rect(id: Int) = Rect().also { reward.requireViewById<View>(id).getGlobalVisibleRect(it) }
        val cover = rect(R.id.ivCover)
        val close = rect(R.id.ivClose)
        // Both the cover and the close control must be on screen.
        assertFalse(cover.isEmpty || close.isEmpty)
        // Each of the four views must be on screen and must not overlap the cover or the close
        // control, edges touching aside.
        for (id in listOf(R.id.tvTitle, R.id.tvDescription, R.id.lpiProgress, R.id.tvProgress)) {
            val shown = rect(id)
            assertFalse(shown.isEmpty || Rect.intersects(shown, cover) || Rect.intersects(shown, close))
        }
        reward.requireViewById<View>(R.id.ivClose).performClick()
        // Closing has to remove the dialog fragment from every manager.
        await { DashScreens.fragments(home.supportFragmentManager).none { it.javaClass.simpleName == "RewardDialogFragment" } }
    }

    @Test
    fun commissionStatementDownloaded() {
        val home = home()
        val screen = DashScreens.open(home, R.id.action_open_fragmentCommissionsStatements)
        // Finds the file name's text view in rvFiles and takes its parent as the row; until it is
        // found the value is null and await keeps polling.
        val row = await { screen.findViewById<RecyclerView>(R.id.rvFiles)?.let { DashScreens.find(it, "statement-2026-11.pdf") }?.parent as? View }
        row.findViewById<View>(R.id.btnDownload)!!.performClick()
        // The download button shows a DownloadDialog, found by its simple class name.
        val sheet = await { DashScreens.fragments(home.supportFragmentManager).firstOrNull { it.javaClass.simpleName == "DownloadDialog" }?.view }
        val done = RuntimeEnvironment.getApplication().getString(R.string.label_download_completed)
        // Done once the dialog shows the app's own download-completed string.
        await { done in texts(sheet) }
    }

    @Test
    fun customAttributeLeadersShowAndListAllParticipants() {
        val (home, list) = progress()
        // The row may lie far down, so each poll scrolls to the end first; runCatching turns
        // row()'s error into null so that await retries.
        val card = await { list.scrollToPosition(list.adapter!!.itemCount - 1); settle(100); runCatching { row(list, "Top recruiters") }.getOrNull() }
        await { "Show participants" in texts(card) }
        // Tapping "Show participants" expands the leaders shown in the card.
        tap(card, "Show participants")
        // Five leaders show, and a row counts the one more.
        await { texts(card).let { "Eva Lin" in it && "Finn Wu" !in it && "And 1 more" in it } }
        // The "And 1 more" row opens the full list in its own activity.
        tap(card, "And 1 more")
        val all = next(home)
        // The exact class is checked, not a supertype.
        assertEquals(WidgetParticipantsListScreen::class.java, all.javaClass)
        // The full list shows both the first leader and the one the card left out.
        await { texts(all.window.decorView).containsAll(listOf("Ben Park", "Finn Wu")) }
    }
}
