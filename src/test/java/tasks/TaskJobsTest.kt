package tasks

import org.junit.Rule
import start.StandIn
import android.app.Activity
import app.learn.Ui
import app.social.openSection
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import com.evrinex.evrinex.core.common.firebase.FirebasePushNotificationService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import android.widget.EditText
import android.webkit.WebView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.program.view.ui.TaskProgramsScreen
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.evrinex.evrinex.core.task.view.ui.history.TaskHistoryScreen
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import start.Launcher
import start.Screen
import start.assertReads
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The task jobs, run as anna does them against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class TaskJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl
    private lateinit var launched: Screen

    @Before
    fun setUp() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // The launcher leads home (the start's providers set up on the way); the task screens are
        // then opened by the intents the app builds.
        launched = Launcher.launch(baseUrl, followStarts = false)
    }

    @Test
    fun homeShowsGroupedAndFeaturedTasksAndHidesInactivePrograms() {
        val home = Launcher.follow(launched.next!!)
        await(home) { it.containsAll(listOf("Featured task", "Getting started", "Share your story", "Product quiz")) }
        // The groups by their program's title (the one without a program has none).
        val groups = home.activity.findViewById<RecyclerView>(R.id.tasksList)!!
        fun programs() = groups.children.mapNotNull { it.findViewById<TextView>(R.id.programTitle)?.text?.toString() }.toList()
        Ui.await { "Summer push" in programs() }
        assertTrue(programs().toString(), "Summer push" in programs())
        // A full list says nothing of having no tasks (nothing in the page shows those texts).
        assertFalse(home.texts().contains(app().getString(R.string.msg_you_currently_dont_have_any_tasks_to_do)))
        assertFalse(home.texts().contains(app().getString(R.string.msg_check_back_later_for_more_tasks_and_programs_to_complete)))
        // The toggle stores the setting on the stand-in and shows its check mark; the program with nothing left to do goes.
        clickText(home, app().getString(R.string.label_hide_inactive_programs))
        Ui.await { home.activity.findViewById<View>(R.id.checkMark)!!.isShown }
        Ui.await { programs() == listOf("Getting started") }
        assertEquals(listOf("Getting started"), programs())
        val config = standList("api/users/me/config-parameters").first { it["key"].asString == "hide-inactive-programs" }
        assertTrue(config["value"].asBoolean)
        // A featured task's card opens the task.
        clickText(home, "Share your story")
        assertEquals(UserTaskDetailsActivity::class.java.name, shadowOf(home.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun browseReportsAndOpenOneWithItsTabs() {
        val home = Launcher.follow(launched.next!!)
        home.activity.openSection("Reports")
        await(home) { "Sales report" in it }
        clickText(home, "Sales report")
        // Two tabs, the first showing its widgets.
        await(home) { it.containsAll(listOf("This month", "My team", "News")) }
        // A tab with widgets says neither that it has none nor that the widget list is empty.
        assertFalse(home.texts().contains(app().getString(R.string.msg_sorry_widgets_were_found)))
        assertFalse(home.texts().contains(app().getString(R.string.label_no_results)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun programProgressFromItsWidgetAndOneSubmission() {
        // ben's profile, as a profile link opens it (LinkingUtil), shows his program progress widget.
        val ben = Launcher.follow(Intent(app(), ProfileScreen::class.java).putExtra("user_id_extra", 2L))
        await(ben) { "Badges" in it }
        val widgets = ben.activity.findViewById<RecyclerView>(R.id.rvWidgets)!!
        await(ben) { widgets.scrollToPosition(widgets.adapter!!.itemCount - 1); "0/5" in it }
        // The program's row (its tasks done, out of five) opens his submissions, one of which he sent for review.
        clickText(ben, "0/5")
        val progress = Launcher.follow(shadowOf(ben.activity).nextStartedActivity)
        await(progress) { "Show your shelf" in it }
        // The submission's "Pending" reads on its chip.
        progress.activity.window.decorView.textsStarting("Pending").single().assertReads()
        clickText(progress, "Show your shelf")
        // The submission: his result of each unit, below its header and history.
        await(progress) { "Reports activity" in it }
        val details = progress.activity.findViewById<RecyclerView>(R.id.rvDetails)!!
        await(progress) { details.scrollToPosition(details.adapter!!.itemCount - 1); it.containsAll(listOf("1. Where is it? *", "By the shop window")) }
    }

    @Test
    fun playAScormUnit() {
        val task = openTask(8)
        val start = task.activity.findViewById<RecyclerView>(R.id.rv_units)!!.getChildAt(0).action()
        assertEquals("Start course", start.text.toString())
        start.performClick()
        settle()
        val player = Launcher.follow(shadowOf(task.activity).nextStartedActivity).activity
        val web = player.findViewById<WebView>(R.id.videoView)!!
        // The host's part: the WebView asks the stand-in for the page with the app's headers, then tells its client it has loaded.
        val url = shadowOf(web).lastLoadedUrl
        val page = URL(url).openConnection() as HttpURLConnection
        shadowOf(web).lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        assertTrue(page.inputStream.use { it.reader().readText() }.contains("Course"))
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(web.isShown)
        // The player started anna's attempt at the unit.
        assertEquals("draft", stand("api/user_tasks/8").unit(81)["status"].asString)
    }

    @Test
    fun openStartAndCompleteTasks() {
        // Opening an available task starts it.
        val first = openTask(1)
        assertTrue(first.texts().toString(), first.texts().contains("Share your story"))
        assertEquals("in_progress", stand("api/user_tasks/1")["status"].asString)
        // Suggestions load only once a task is done, so a task in progress offers none.
        assertFalse(first.texts().contains(app().getString(R.string.msg_check_out_more_tasks)))

        // A task in progress with nothing required left offers the complete button.
        val second = openTask(2)
        val complete = second.activity.findViewById<TextView>(R.id.btnTaskFlow)!!
        assertTrue(complete.isShown)
        assertTrue(complete.text.isNotBlank())
        assertFalse(second.texts().contains(app().getString(R.string.msg_check_out_more_tasks)))
        complete.performClick()
        settle()
        assertEquals("completed", stand("api/user_tasks/2")["status"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun doUnitsSaveSubmitUploadAndRetry() {
        val screen = openTask(6)
        val units = screen.activity.findViewById<RecyclerView>(R.id.rv_units)!!

        // The text unit holds anna's draft; she changes it, leaves the field (the draft is saved) and submits.
        val field = units.getChildAt(0).findViewById<EditText>(R.id.etValue)!!
        assertEquals("Next to the door", field.text.toString())
        field.requestFocus()
        field.setText("By the counter")
        settle()
        // Leaving the field saves the draft.
        field.clearFocus()
        settle()
        assertEquals("By the counter", stand("api/user_tasks/6").unit(61)["data"].asJsonObject["f-61"].asString)
        units.getChildAt(0).action().performClick()
        settle()
        assertEquals("in_review", stand("api/user_tasks/6").unit(61)["status"].asString)
        // The unit's "Pending" (and when) reads on its row.
        units.getChildAt(0).textsStarting("Pending").single().assertReads()

        // The upload unit: the picker hands back a file (named past Latin-1), which is uploaded, saved as a draft and submitted.
        units.getChildAt(1).findViewById<View>(R.id.ivUpload)!!.performClick()
        settle()
        val picker = shadowOf(screen.activity).nextStartedActivityForResult
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "订单.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle()
        // Once uploaded, the unit's file row reads the picked name.
        Ui.await { units.getChildAt(1).findViewById<View>(R.id.tvFileName)!!.isShown }
        assertEquals("订单.png", units.getChildAt(1).findViewById<TextView>(R.id.tvFileName)!!.text.toString())
        units.getChildAt(1).action().performClick()
        settle()
        // The upload and the submit take a while on a busy machine: wait for the stand-in to hold the result.
        var upload = stand("api/user_tasks/6").unit(62)
        repeat(20) { if (upload["status"].asString != "approved") { settle(); upload = stand("api/user_tasks/6").unit(62) } }
        assertEquals("approved", upload["status"].asString)
        val file = stand("api/files/" + upload["data"].asJsonObject["f-62"].asString)
        assertEquals(4, file["size"].asInt)
        assertEquals("订单.png", file["original_name"].asString)

        // A rejected link unit is retried, which completes its task.
        val website = openTask(7).activity.findViewById<RecyclerView>(R.id.rv_units)!!
        // The link field's Open reads on the unit, in the outline its holder colours.
        val open = website.getChildAt(0).findViewById<View>(R.id.rvUnitDetails)!!.findViewById<TextView>(R.id.btnAction)!!
        open.scrolledTo().assertReads()
        val retry = website.getChildAt(0).action()
        assertEquals("Retry", retry.text.toString())
        retry.performClick()
        settle()
        assertEquals("completed", stand("api/user_tasks/7")["status"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun reviewPreviousCompletionsOfAUnit() {
        val task = openTask(1501)
        // The done task's "Check out more tasks", and its unit's earlier results and Hide, read on the page.
        val row = task.activity.findViewById<RecyclerView>(R.id.rv_units)!!.getChildAt(0)
        Ui.await { task.activity.findViewById<View>(R.id.btnCheckOutMoreTasks)!!.isShown }
        listOf(task.activity.findViewById<TextView>(R.id.btnCheckOutMoreTasks)!!, row.findViewById(R.id.btnPreviousCompletions)!!, row.findViewById(R.id.btnPrimary)!!)
            .forEach { it.scrolledTo().assertReads() }
        task.activity.findViewById<RecyclerView>(R.id.rv_units)!!.getChildAt(0).findViewById<View>(R.id.btnPreviousCompletions)!!.performClick()
        settle()
        // Each of anna's earlier results of the unit shows on its own.
        val previous = Launcher.follow(shadowOf(task.activity).nextStartedActivity)
        await(previous) { it.containsAll(listOf("Sold 4 kits", "Sold 2 kits")) }
        // The bar's title "Tasks" reads on the bar (white, as the screen asks).
        val title = previous.activity.findViewById<TextView>(R.id.title)!!
        assertEquals("Tasks", title.text.toString())
        title.assertReads()
    }

    @Test
    fun hideAndViewAUnitFoldAndShowItsDetails() {
        val task = openTask(1501)
        fun row() = task.activity.findViewById<RecyclerView>(R.id.rv_units)!!.getChildAt(0)
        Ui.await { row()?.findViewById<View>(R.id.rvUnitDetails)?.isShown == true }
        // Hide folds the unit's results away; View shows them again (the fold runs as an animation).
        for ((label, shown) in listOf("Hide" to false, "View" to true)) {
            row().findViewById<TextView>(R.id.btnPrimary)!!.scrolledTo()
            Ui.tap(task.activity, label)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            // The list is made anew off the main thread before the row is bound again.
            Ui.await { row().findViewById<View>(R.id.rvUnitDetails)!!.isShown == shown }
            assertEquals("details shown after $label", shown, row().findViewById<View>(R.id.rvUnitDetails)!!.isShown)
        }
    }

    @Test
    fun aLinkToATaskRemovedSinceSaysSo() {
        // What would end the app on a phone (an exception no one catches) is kept, as the host's part.
        var crash: Throwable? = null
        val host = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            // A link to a task the server no longer holds (the stand-in has no user task 999), tapped in a mail.
            val task = Screen(access.Taps.openLink(baseUrl, baseUrl.replaceFirst("http", "rwapp") + "tasks/999"), null)
            assertEquals(UserTaskDetailsActivity::class.java, task.activity.javaClass)
            await(task) { app().getString(R.string.label_task_no_access) in it }
            assertEquals("the app crashed", null, crash)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host)
        }
    }

    @Test
    fun commentOnATask() {
        val task = openTask(1)
        task.activity.findViewById<View>(R.id.writeComment)!!.performClick()
        settle()
        val comments = Launcher.follow(shadowOf(task.activity).nextStartedActivity)
        val editor = comments.activity.findViewById<TextInputLayout>(R.id.textInputLayout)!!
        // An empty send is refused with the app's message.
        comments.activity.findViewById<View>(R.id.sendButton)!!.performClick()
        assertEquals(app().getString(R.string.message_error_empty_message), editor.error.toString())
        comments.activity.findViewById<EditText>(R.id.textEditor)!!.setText("Mine is about my grandmother")
        comments.activity.findViewById<View>(R.id.sendButton)!!.performClick()
        settle()
        assertTrue(comments.texts().contains("Mine is about my grandmother"))
        assertEquals("Mine is about my grandmother", standList("api/tasks/1/comments")[0]["body"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun browseProgramsAndOneProgramsTasks() {
        val programs = Launcher.follow(Intent(app(), TaskProgramsScreen::class.java))
        assertTrue(programs.texts().toString(), programs.texts().contains("Getting started"))
        clickText(programs, "Getting started")
        val program = Launcher.follow(shadowOf(programs.activity).nextStartedActivity)
        assertTrue(program.texts().toString(), program.texts().contains("Share your story"))
        // The header's title and description read on the bar.
        listOf(R.id.program_title, R.id.program_description).map { program.activity.findViewById<TextView>(it)!! }
            .forEach { it.assertReads() }
        // Nothing changed, so no "Task updated / Reload" popup; a new task's push brings it, below the bar and
        // clear of the rows, white on its own dark background.
        val reload = app().getString(R.string.button_reload)
        assertFalse(program.texts().contains(reload))
        Robolectric.setupService(FirebasePushNotificationService::class.java).onMessageReceived(RemoteMessage(mapOf("event" to "ext.task.available",
            "json_encoded" to """{"statUuid": "stat-1", "title": "Share your story", "user_task": {"id": 1, "title": "Share your story"}}""")))
        await(program) { reload in it }
        val label = Ui.find(program.activity, reload) as TextView
        val popup = label.parent as View
        assertTrue(popup.box().top >= program.activity.findViewById<View>(R.id.main_appbar)!!.box().bottom)
        assertFalse(Rect.intersects(popup.box(), Ui.find(program.activity, "Share your story")!!.box()))
        assertTrue(ColorUtils.calculateContrast(label.currentTextColor, (popup.background as ColorDrawable).color) >= 3.0)
    }

    @Test
    fun browseTaskHistory() {
        val history = Launcher.follow(Intent(app(), TaskHistoryScreen::class.java))
        // Successful lists the completed tasks; Unsuccessful, the failed ones.
        pickStatuses(history, R.string.label_successful)
        await(history) { "Complete your profile" in it && "Autumn challenge" !in it }
        pickStatuses(history, R.string.label_successful, R.string.label_unsuccessful)
        await(history) { "Autumn challenge" in it && "Complete your profile" !in it }
        // The re-bound row's label ('Expired') reads on the light card, 3:1 or better.
        var row = Ui.find(history.activity, "Autumn challenge")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        val label = row.findViewById<TextView>(R.id.actionText)!!
        assertTrue(label.text.toString(), label.isShown && ColorUtils.calculateContrast(label.currentTextColor, Color.WHITE) >= 3.0)
    }

    @Test
    fun hideArchivedInTaskHistoryShowsItsCheckMark() {
        val history = Launcher.follow(Intent(app(), TaskHistoryScreen::class.java))
        val toggle = history.activity.findViewById<TextView>(R.id.hideArchivedText)!!
        assertEquals(null, toggle.compoundDrawables[0])
        Ui.tap(history.activity, app().getString(R.string.label_hide_archived))
        Ui.await { toggle.compoundDrawables[0] != null }
        assertTrue("the toggle shows no check mark", toggle.compoundDrawables[0] != null)
    }

    /** The statuses filter's sheet: taps each of [statuses] (checking or unchecking it), then applies. */
    private fun pickStatuses(history: Screen, vararg statuses: Int) {
        Ui.press(history.activity, R.id.statusesFilterRoot)
        for (status in statuses) Ui.tap(history.activity, app().getString(status))
        Ui.tap(history.activity, app().getString(R.string.button_apply_filters))
    }

    @Test
    fun reviewAndApproveBensResult() {
        val review = bensReview()
        review.activity.findViewById<View>(R.id.btnApprove)!!.performClick()
        settle()
        assertTrue(review.texts().toString(), review.texts().contains(app().getString(R.string.label_approved)))
        assertEquals("approved", stand("api/user_tasks/6", "ben%40example.com&password=ben-pass-2").unit(61)["status"].asString)
    }

    @Test
    fun aStoryTypedAfterTheRequiredMessageIsKeptAndSubmitted() {
        val home = Launcher.follow(launched.next!!)
        await(home) { "Share your story" in it }
        clickText(home, "Share your story")
        val task = Launcher.follow(shadowOf(home.activity).nextStartedActivity)
        // The toolbar (its white back arrow, title and All tasks) stands over the task's cover.
        val cover = task.activity.findViewById<View>(R.id.ivUserTaskCover)!!
        assertTrue(cover.isShown && cover.box().contains(task.activity.findViewById<View>(R.id.toolbar)!!.box()))
        val units = task.activity.findViewById<RecyclerView>(R.id.rv_units)!!
        fun story() = units.children.first { it.findViewById<View>(R.id.etValue) != null }

        // Submitted empty: the field says it is required.
        story().action().performClick()
        val required = app().getString(R.string.error_field_is_required)
        await(task) { required in it }
        // She types her story into the field and leaves it, then submits again.
        val field = story().findViewById<EditText>(R.id.etValue)!!
        field.requestFocus()
        field.setText("I joined for the team")
        settle()
        field.clearFocus()
        settle()
        assertEquals("I joined for the team", story().findViewById<EditText>(R.id.etValue)!!.text.toString())
        story().action().performClick()
        settle()
        Ui.await { stand("api/user_tasks/1").unit(12)["status"].asString == "approved" }
        assertEquals("I joined for the team", stand("api/user_tasks/1").unit(12)["data"].asJsonObject["f-1"].asString)
    }

    @Test
    fun withholdBensResultWithAReason() {
        val review = bensReview()
        // Reject asks for a reason; Close leaves the result in review.
        review.activity.findViewById<View>(R.id.btnWithhold)!!.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals("in_review", stand("api/user_tasks/6", "ben%40example.com&password=ben-pass-2").unit(61)["status"].asString)
        assertTrue(review.activity.findViewById<View>(R.id.btnWithhold)!!.isShown)

        Ui.press(review.activity, R.id.btnWithhold)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etRejectReason)!!.setText("The shelf is not in the photo")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await(review) { app().getString(R.string.label_withheld) in it }
        val result = stand("api/user_tasks/6", "ben%40example.com&password=ben-pass-2").unit(61)
        assertEquals("rejected", result["status"].asString)
        assertEquals("The shelf is not in the photo", result["reject_reason"].asString)
        assertTrue(!review.activity.findViewById<View>(R.id.btnWithhold)!!.isShown)
    }

    /** ben's result under review, from Management's pending points and his row. */
    private fun bensReview(): Screen {
        val home = Launcher.follow(launched.next!!)
        home.activity.openSection("Management")
        val pending = app().getString(R.string.title_management_menu_pending_points)
        await(home) { pending in it }
        Ui.tap(home.activity, pending)
        val list = Launcher.follow(shadowOf(home.activity).nextStartedActivity)
        await(list) { it.containsAll(listOf("Your shelf", "Ben Park")) }
        clickText(list, "Ben Park")
        return Launcher.follow(shadowOf(list.activity).nextStartedActivity)
    }

    private fun app() = RuntimeEnvironment.getApplication()

    /** Where the view lies on the screen. */
    private fun View.box() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    private fun clickText(screen: Screen, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        var v: View? = find(screen.activity.window.decorView)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    /** The shown texts under this view that start with [prefix]. */
    private fun View.textsStarting(prefix: String): List<TextView> = if (!isShown) emptyList()
        else if (this is TextView && text.startsWith(prefix)) listOf(this)
        else (this as? ViewGroup)?.children?.flatMap { it.textsStarting(prefix) }?.toList().orEmpty()

    private fun standList(path: String) = stand(path).getAsJsonArray("hydra:member").map { it.asJsonObject }

    /** The text, once the page is scrolled to show it, as the user scrolls to it. */
    private fun TextView.scrolledTo(): TextView {
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
        settle()
        return this
    }

    /** A unit row's own action button (the link field inside it has one of the same id). */
    private fun View.action(): TextView = (this as ViewGroup).children.first { it.id == R.id.btnAction } as TextView

    /** The caller's latest result of one unit of a task. */
    private fun JsonObject.unit(id: Int): JsonObject =
        getAsJsonArray("unit_results").map { it.asJsonObject }.first { it["unit_config"].asString == id.toString() }

    private fun openTask(id: Long): Screen {
        val app = RuntimeEnvironment.getApplication()
        // What the previous screen started (a picker, a viewer) is the host's, already handled.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // As a task row does (TaskGroupedFragment.openTaskDetails).
        return Launcher.follow(Intent(app, UserTaskDetailsActivity::class.java).putExtra("user_task_extra_id", id))
    }

    /** Idles until the screen's texts hold what [check] wants (the stand-in answers on other threads). */
    private fun await(screen: Screen, check: (List<String>) -> Boolean) {
        Ui.await { check(screen.texts()) }
        assertTrue(screen.texts().toString(), check(screen.texts()))
    }

    private fun settle() {
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    /** What the stand-in holds, read as anna (or another user) with a token of her own. */
    private fun stand(path: String, user: String = "anna%40example.com&password=anna-pass-1"): JsonObject {
        val token = post("oauth/v2/token", "grant_type=password&username=$user")["access_token"].asString
        val c = URL(baseUrl + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        return c.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    private fun post(path: String, form: String): JsonObject {
        val c = URL(baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }
}
