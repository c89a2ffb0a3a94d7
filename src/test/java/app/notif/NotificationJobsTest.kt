/*
 * Runs the app under Robolectric against the server that the StandIn rule provides, and checks the
 * notification centre, push handling, celebration dialogs and e-mail channel settings from end to
 * end. Each test starts signed in. It then opens the centre through home's bell, hands a push
 * straight to the FCM service or the JPush receiver, or follows settings screens through
 * Launcher.follow. A posted push is tapped through tapPosted, which expects exactly one system
 * notification and lands on the activity its content intent holds. Results are checked on screen
 * through texts and waitFor, and on the server through held and Ui.document, which yield JSON
 * objects read by key.
 */
package app.notif

import org.junit.Rule
import start.StandIn
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.learn.Ui as LearnUi
import app.social.openSection
import app.social.dialogRoot
import app.social.find
import app.social.rowWith
import app.social.rowTexts
import app.social.tapShown
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.badge2.BadgeDetailDialog
import app.levelup.LevelUpDialogFragment
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import com.evrinex.core.settings.model.Type
import com.evrinex.evrinex.core.settings.ui.NotificationSettingsMenu
import com.evrinex.evrinex.core.settings.ui.NotificationTransportSettings
import com.google.gson.JsonObject
import com.melaleuca.cn.R
import app.notif.Ui.drag
import app.notif.Ui.held
import app.notif.Ui.tap
import app.notif.Ui.texts
import app.notif.Ui.waitFor
import cn.jpush.android.api.NotificationMessage
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.common.firebase.FirebasePushNotificationService
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity
import com.evrinex.evrinex.core.ncenter.view.NCenterScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.jpush.JPushRWReceiver
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import start.Launcher
import start.assertOnOwnBackground

/**
 * The notification centre and pushes, as anna meets them: rows with their dates, a row opening its
 * target, and a push (FCM and JPush, handed in as the host delivers it) tapped and landing on its
 * target with its stat stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class NotificationJobsTest {

    @get:Rule
    val standIn = StandIn()
    /**
     * These are getters, so each use reads the current value rather than one captured when the
     * test instance is built.
     */
    private val baseUrl get() = standIn.baseUrl
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test starts from this signed-in session, so the rows and records checked below are
        // that account's.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
    }

    @Test
    fun centreRowShowsItsDateAndOpensItsDiscussion() {
        val centre = openCentre()
        assertEquals(NCenterScreen::class.java, centre.javaClass)
        waitFor("the notification rows") { texts(centre).any { it.contains("Welcome to Team North") } }
        // Rules out dates rendered from a zero timestamp, which would read as 1970 or as an age of
        // that many years.
        assertFalse(texts(centre).toString(), texts(centre).any { it.contains("1970") || it.contains("56 years") })
        // Rows shown: the empty state's message is not.
        assertFalse(texts(centre).toString(), texts(centre).contains(centre.getString(R.string.message_you_currently_do_not_have_notifications)))
        // The centre's own channel is among the stand-in's transports, so its settings are offered.
        waitFor("the settings icon") { centre.findViewById<View>(R.id.settingsIcon)!!.isShown }
        // Each row (a post, a task, an announcement) shows its label, title and time with room to read them.
        val list = centre.findViewById<RecyclerView>(R.id.notificationsList)!!
        // readable fails as soon as any visible text has no size, and three texts are required per
        // row: its label, title and time.
        listOf("Welcome to Team North", "Share your story", "Office news").forEach { assertTrue(it, readable(list.rowWith(it)).size >= 3) }

        // Filtered to posts from the filter sheet, the list keeps its rows and "Mark all as read" its place.
        centre.findViewById<View>(R.id.filterIcon)!!.tapShown()
        // The filter sheet is a dialog, so it is searched through dialogRoot rather than the
        // centre's window, and only once its "Posts" row exists.
        waitFor("the filter sheet") { dialogRoot().find("Posts") != null }
        val sheet = dialogRoot()
        // The sheet draws its own background, at the foot of the screen: its title, See all and rows read on it, not over the list.
        listOf(R.id.tvTitle, R.id.buttonSeeAll).forEach { assertOnOwnBackground(sheet.findViewById(it)!!, minContrast = 0.0) }
        assertOnOwnBackground(sheet.find("Posts") as TextView)
        val sheetRoot = sheet.findViewById<View>(R.id.filtersList)!!.parent as View
        // Index 1 of the window location is the top edge. With a sheet height of 800, a root at
        // 500 that is 300 tall passes: 500 > 0 and 800 >= 800. A root flush with the top fails.
        val sheetTop = IntArray(2).also(sheetRoot::getLocationInWindow)[1]
        assertTrue("sheet at $sheetTop..${sheetTop + sheetRoot.height} of ${sheet.height}", sheetTop > 0 && sheetTop + sheetRoot.height >= sheet.height)
        val close = sheet.findViewById<View>(R.id.closeButton)!!
        assertTrue("close ${close.width}x${close.height}", close.isShown && close.width > 0 && close.height > 0)
        // clickable = true returns the tappable row rather than its bare text, so the row's
        // checkIcon can be looked up inside it.
        val posts = sheet.find("Posts", clickable = true)!!
        val tick = posts.findViewById<View>(R.id.checkIcon)!!
        assertTrue("tick ${tick.width}x${tick.height}", tick.isShown && tick.width > 0 && tick.height > 0)
        posts.tapShown()
        // The filter applies only on Done; tapping "Posts" alone just ticks it.
        sheet.findViewById<View>(R.id.buttonDone)!!.tapShown()
        // The list is polled until it is shown and laid out again, because a list with zero height
        // after filtering would still hold its old children.
        waitFor("the filtered rows") { list.isShown && list.height > 0 && list.find("Welcome to Team North") != null }
        assertTrue(readable(list.rowWith("Welcome to Team North")).size >= 3)
        listOf(R.id.filterIcon, R.id.buttonMarkAllAsRead).map { centre.findViewById<View>(it)!! }.forEach {
            assertTrue("${it.width}x${it.height}", it.isShown && it.width > 0 && it.height > 0)
        }
        assertTrue(texts(centre).contains(centre.getString(R.string.button_mark_all_as_read)))

        tap(centre.window.decorView, "Welcome to Team North")
        // The intent is read once from the shadow and passed to Launcher.follow, which starts the
        // discussion as Android would.
        val next = shadowOf(centre).nextStartedActivity
        assertEquals(DiscussionDetailsActivity::class.java.name, next?.component?.className)
        val discussion = Launcher.follow(next).activity
        waitFor("the discussion") { texts(discussion).any { it.contains("Welcome to Team North") } }
        // takeIf turns an explicit JSON null into a Kotlin null, so a read_at stored as null fails
        // here as well as a missing one.
        assertNotNull(held("notifications").first { it["id"].asInt == 1 }["read_at"]?.takeIf { !it.isJsonNull })
    }

    @Test
    fun fcmTaskPushTappedOpensTheTaskAndStoresItsStat() {
        // setupService creates the service and runs its onCreate, so onMessageReceived is called
        // on a fully started service.
        val service = Robolectric.setupService(FirebasePushNotificationService::class.java)
        // The data holds the event name and a JSON string carrying the stat id, the title and the
        // task to open.
        service.onMessageReceived(RemoteMessage(mapOf(
            "event" to "ext.task.available",
            "json_encoded" to """{"statUuid": "stat-1", "title": "Share your story", "user_task": {"id": 1, "title": "Share your story"}}"""
        )))

        // The FCM service is expected to post exactly one notification, whose tap leads to the
        // task.
        val screen = tapPosted()

        assertEquals(UserTaskDetailsActivity::class.java, screen.javaClass)
        waitFor("the task") { texts(screen).any { it.contains("Share your story") } }
        waitFor("the stat") { held("push_stats").any { it["statId"]?.asString == "stat-1" } }
        // readAt is in seconds, so now is divided by 1000 before comparing. With now at
        // 1_000_000_000 ms, a readAt of 1_000_030 differs by 30 and passes the 600-second bound.
        val readAt = held("push_stats").first { it["statId"].asString == "stat-1" }["readAt"].asLong
        assertTrue("read time $readAt", Math.abs(readAt - System.currentTimeMillis() / 1000) < 600)
    }

    @Test
    fun jpushLinkPushTappedOpensItsDiscussion() {
        // JPush is started by the app once a session opens; the push then arrives in the background.
        Ui.home(baseUrl)
        // The receiver is called directly with the application context, as the push library would
        // call it when a message arrives.
        JPushRWReceiver().onNotifyMessageArrived(app, NotificationMessage().apply {
            notificationId = 77
            notificationTitle = "Office news"
            notificationContent = "Best tips"
            // targetLink is the only pointer to the discussion here; no task or id field carries
            // it.
            notificationExtras = """{"event_type": "core.notification.custom", "statUuid": "stat-2", "title": "Office news",
                "message": "Best tips for new members", "targetLink": "/discussions/2"}"""
        })

        val screen = tapPosted()

        assertEquals(DiscussionDetailsActivity::class.java, screen.javaClass)
        waitFor("the discussion") { texts(screen).any { it.contains("Best tips for new members") } }
        waitFor("the stat") { held("push_stats").any { it["statId"]?.asString == "stat-2" } }
    }

    @Test
    fun levelAndBadgePushesInTheForegroundAreCelebrated() {
        val home = Ui.home(baseUrl) as FragmentActivity
        // The badge's logo spins for ever: frames wait for the clock (bounded idleFor) instead of
        // each one asking for the next at once.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val service = Robolectric.setupService(FirebasePushNotificationService::class.java)

        service.onMessageReceived(RemoteMessage(mapOf("event" to "ext.level.achieved",
            "json_encoded" to """{"statUuid": "stat-3", "title": "Gold", "level": {"title": "Gold", "goal_title": "Platinum"}}""")))
        waitFor("the level-up") { home.supportFragmentManager.fragments.any { it is LevelUpDialogFragment && it.dialog?.isShowing == true } }
        // The fragment is looked up again once shown, so its dialog is non-null for the checks
        // below.
        val levelUp = home.supportFragmentManager.fragments.first { it is LevelUpDialogFragment } as DialogFragment
        assertTrue(texts(levelUp.dialog!!.window!!.decorView).any { it.contains("Gold") })
        // The headline and the level's title stand one under the other.
        val (reached, title) = listOf(R.id.tvLevelReached, R.id.tvLevelTitle).map { levelUp.dialog!!.findViewById<View>(it)!! }
        // With reached.bottom at 120 and title.top at 124 this passes. Overlap fails, and so does
        // a headline collapsed to zero height.
        assertTrue("${reached.bottom} > ${title.top}", reached.height > 0 && reached.bottom <= title.top)
        // Both read on the celebration's own background, not over home's greeting.
        listOf(reached, title).forEach { assertOnOwnBackground(it as TextView) }
        levelUp.dialog!!.findViewById<View>(R.id.ivCloseOverlay)!!.tapShown()
        // The level-up must be dismissed before the badge push arrives, so the next wait sees the
        // badge dialog open on its own.
        waitFor("the level-up closed") { levelUp.dialog?.isShowing != true }

        service.onMessageReceived(RemoteMessage(mapOf("event" to "ext.badge.new",
            "json_encoded" to """{"statUuid": "stat-4", "title": "First steps", "greeting": "Well done!", "badge": {"id": 1}}""")))
        waitFor("the badge") { home.supportFragmentManager.fragments.any { it is BadgeDetailDialog && it.dialog?.isShowing == true } }
        val badge = home.supportFragmentManager.fragments.first { it is BadgeDetailDialog } as DialogFragment
        assertTrue(texts(badge.dialog!!.window!!.decorView).contains("First steps"))
        // Its close lies within the window, above the fold.
        val closeBadge = badge.dialog!!.findViewById<View>(R.id.btnClose)!!
        waitFor("the badge laid out") { closeBadge.isShown && closeBadge.height > 0 } // frames wait for the paused clock
        val at = IntArray(2).also { closeBadge.getLocationInWindow(it) }
        // The close button's bottom edge, from its window location plus its height, must fit
        // within the decor view's height.
        assertTrue("close at ${at[1]}", at[1] + closeBadge.height <= badge.dialog!!.window!!.decorView.height)
        closeBadge.tapShown()
        waitFor("the badge closed") { badge.dialog?.isShowing != true }

        // A reward is announced by a notification; tapped, home opens with the reward over it.
        service.onMessageReceived(RemoteMessage(mapOf("event" to "core.reward.assigned",
            "json_encoded" to """{"statUuid": "stat-5", "reward": {"uuid": "rw-2", "title": "Winter bonus"}}""")))
        // tapPosted asserts a single notification, so the level and badge pushes before it must
        // have posted none and shown only their dialogs.
        val rewarded = tapPosted() as FragmentActivity
        // Robolectric keeps the first home resumed behind the new one, so either may show it.
        waitFor("the reward", on = rewarded) {
            listOf(home, rewarded).any { h -> h.supportFragmentManager.fragments.any { it is RewardDialogFragment && it.dialog?.isShowing == true } }
        }
    }

    @Test
    fun emailChannelTypeSwitchedOnIsStoredAndReadBack() {
        Ui.home(baseUrl)
        // The settings page's "Notifications" row starts this (FragmentMenuSettings).
        val menu = Launcher.follow(Intent(app, NotificationSettingsMenu::class.java)).activity
        waitFor("the channel rows") { menu.findViewById<View>(R.id.emailMenuRoot)!!.isShown }
        // The click is made directly on the e-mail row, and the screen it starts is then taken
        // from the shadow.
        menu.findViewById<View>(R.id.emailMenuRoot)!!.performClick()
        val email = Launcher.follow(shadowOf(menu).nextStartedActivity).activity
        waitFor("the types of the e-mail channel") { Ui.find(email.window.decorView, "New posts") != null }

        val switch = postsSwitch(email)
        assertFalse(switch.isChecked)
        // The switch is marked pressed before the click so that it reports pressed while the click
        // runs, as it would under a finger.
        switch.isPressed = true
        switch.performClick()

        // The choice is polled on the server's stored preferences rather than on the switch, which
        // flips at once on click.
        waitFor("the stored choice") { emailPosts()["enabled"].asBoolean }
        // Opened afresh with the e-mail type as an extra. The Parcelable cast selects the
        // putExtra(String, Parcelable) overload.
        val again = Launcher.follow(Intent(app, NotificationTransportSettings::class.java)
            .putExtra("transport_type_extra", Type.TRANSPORT_EMAIL as Parcelable)).activity
        waitFor("the types read back") { Ui.find(again.window.decorView, "New posts") != null }
        // A fresh screen starts its switch from what it reads back, so a checked switch here shows
        // the stored value was loaded.
        assertTrue(postsSwitch(again).isChecked)
    }

    @Test
    fun rowSwipedOpenStaysOpenWhenNudgedAndDeletes() {
        val centre = openCentre()
        waitFor("the notification rows", on = centre) { texts(centre).any { it.contains("Welcome to Team North") } }
        val row = centre.findViewById<RecyclerView>(R.id.notificationsList)!!.rowWith("Welcome to Team North")
        val content = row.findViewById<View>(R.id.notification_container)!!
        // The actions are taken as the first child of the content's parent, the layer the content
        // slides off to reveal.
        val actions = (content.parent as ViewGroup).getChildAt(0)
        val at = IntArray(2).also(content::getLocationInWindow)
        val y = at[1] + content.height / 2f
        // A drag from 10 px inside the content's right edge to 10 px inside its left edge, along
        // its middle line.
        drag(centre.window.decorView, at[0] + content.width - 10f, y, at[0] + 10f)
        // The row counts as open when the content is shifted left by exactly the actions' width.
        // With actions 200 wide, translationX is -200.
        waitFor("the row open", on = centre) { content.translationX == -actions.width.toFloat() }
        // Nudged a little further left on its open content and let go, the row stays open.
        drag(centre.window.decorView, at[0] + content.width / 2f, y, at[0] + content.width / 2f - 30f)
        // One second of main-looper time lets any settle animation finish before the offset is
        // read, which is allowed 1 px of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("the open row's offset", -actions.width.toFloat(), content.translationX, 1f)
        val delete = row.findViewById<View>(R.id.delete_button)!!
        val spot = IntArray(2).also(delete::getLocationInWindow)
        // Start and end are the same point, so this drag is a tap at the delete button's centre,
        // dispatched from the window's root.
        drag(centre.window.decorView, spot[0] + delete.width / 2f, spot[1] + delete.height / 2f, spot[0] + delete.width / 2f)
        // The row is gone only once the server no longer holds notification 1.
        waitFor("the notification deleted", on = centre) { held("notifications").none { it["id"].asInt == 1 } }
    }

    /** Home's bell tapped: the notification centre. */
    private fun openCentre(): Activity {
        val home = Ui.home(baseUrl)
        // The safe call treats a bell not yet inflated as not shown.
        waitFor("the home page's bell", on = home) { home.findViewById<View>(R.id.btnNotifications)?.isShown == true }
        home.findViewById<View>(R.id.btnNotifications)!!.performClick()
        // Following the started intent gives the centre as a running activity.
        return Launcher.follow(shadowOf(home).nextStartedActivity).activity
    }

    private fun postsSwitch(screen: android.app.Activity): CompoundButton {
        // The climb starts at the "New posts" text and stops at the first ancestor holding an
        // enabledSwitch, which is that type's row.
        var row = Ui.find(screen.window.decorView, "New posts") as View
        while (row.findViewById<View>(R.id.enabledSwitch) == null) row = row.parent as View
        return row.findViewById<CompoundButton>(R.id.enabledSwitch)!!
    }

    /**
     * Walks the stored preferences to the e-mail transport's entry, then to its config for new
     * posts. Each first throws if that entry is absent.
     */
    private fun emailPosts(): JsonObject = Ui.document("notification_preferences").getAsJsonArray("preferences")
        .map { it.asJsonObject }.first { it["transportType"].asJsonObject["type"].asString == "notification.transport.email" }
        .getAsJsonArray("notificationConfigs").map { it.asJsonObject }
        .first { it["notificationType"].asJsonObject["type"].asString == "ext.post.new" }

    /** The texts a notification row shows, each with room to be read. */
    private fun readable(row: View): List<String> {
        // Collects texts depth first, in child order, and skips any subtree that is not visible.
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) {
                assertTrue("'${v.text}' is ${v.width}x${v.height}", v.width > 0 && v.height > 0)
                out += v.text.toString()
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The walk starts at the row's content container, so only texts inside that container are
        // counted.
        walk(row.findViewById(R.id.notification_container)!!)
        return out
    }

    /** The user taps the one notification the push posted; the host starts its content intent. */
    private fun tapPosted(): Activity {
        // Every notification the app posted so far is read, so the exact count of one also bars
        // extra notifications.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        // The pending intent's saved intent is what the host would start when the notification is
        // tapped.
        return Ui.land(shadowOf(posted.single().contentIntent).savedIntent)
    }

    @Test
    fun emailChannelOpenedFromPreferences() {
        val home = Ui.home(baseUrl)
        home.openSection("Preferences")
        waitFor("the notifications row", on = home) { home.findViewById<TextView>(R.id.notificationsLabel)?.isShown == true }
        // The row is tapped by its current label text, so the test follows whatever string the app
        // shows.
        LearnUi.tap(home, home.requireViewById<TextView>(R.id.notificationsLabel).text.toString())
        // LearnUi.next fails when the tap started nothing, and follows the intent without
        // following further starts.
        val menu = LearnUi.next(home)
        assertEquals(NotificationSettingsMenu::class.java, menu.javaClass)
        waitFor("the e-mail row", on = menu) { menu.findViewById<TextView>(R.id.emailMenuTitle)?.isShown == true }
        // The e-mail row is tapped in the same way, by the text its title view holds.
        LearnUi.tap(menu, menu.requireViewById<TextView>(R.id.emailMenuTitle).text.toString())
        val email = LearnUi.next(menu)
        waitFor("the types of the e-mail channel", on = email) { Ui.find(email.window.decorView, "New posts") != null }
    }

    @Test
    fun centreTaskRowOpensItsTask() {
        val centre = openCentre()
        waitFor("the task's row", on = centre) { texts(centre).any { it.contains("Share your story") } }
        // Tapping the task's row should start the task screen, which is checked by class name
        // before it is followed.
        tap(centre.window.decorView, "Share your story")
        val next = shadowOf(centre).nextStartedActivity
        assertEquals(UserTaskDetailsActivity::class.java.name, next?.component?.className)
        val task = Launcher.follow(next).activity
        // The task counts as loaded once its description text appears, not just the title already
        // shown in the row.
        waitFor("the task", on = task) { texts(task).any { it.contains("Tell the team why you joined") } }
    }

    @Test
    fun dateHeaderDeleteRemovesThatDaysNotifications() {
        val centre = openCentre()
        waitFor("the notification rows", on = centre) { texts(centre).any { it.contains("Welcome to Team North") } }
        // The seed's 3 December holds "Welcome to Team North" and "Share your story"; "Office news" is of the 4th.
        val list = centre.findViewById<RecyclerView>(R.id.notificationsList)!!
        // Holds the header button seen most recently while scanning down the list.
        var header: View? = null
        // For visible children [header A, row X, header B, "Welcome to Team North"], the loop
        // stops at the fourth and keeps header B, the header of that row's day.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<View>(R.id.headerButton) != null) header = row.findViewById(R.id.headerButton)
            if (Ui.find(row, "Welcome to Team North") != null) break
        }
        // The !! fails the test when no header comes before the row.
        header!!.tapShown()

        waitFor("that day's rows gone", on = centre) { texts(centre).none { it.contains("Welcome to Team North") || it.contains("Share your story") } }
        val rows = list.rowTexts()
        // The rows left are read from the list itself, so another day's row must survive the
        // delete.
        assertTrue(rows.toString(), rows.contains("Office news") && rows.none { it.contains("Share your story") })
        // Of the user's notifications, only id 3 may remain on the server, so both rows of the
        // deleted day must be gone there too.
        assertEquals(listOf(3), held("notifications").filter { it["user"].asString == "/api/users/1" }.map { it["id"].asInt })
    }
}
