package app.learn

import org.robolectric.annotation.GraphicsMode
import start.StandIn
import start.Launcher
import start.assertReads
import app.notif.Ui.held
import org.junit.Rule
import app.social.tapShown
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.interactor.GetDrabeVexDetails
import com.evrinex.core.drabeVex.interactor.GetLessonDetails
import com.evrinex.core.task.model.Status
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.completed.ProgramCompletedActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.DrabeVexDetailsActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.LearningProgramsListActivity
import com.evrinex.evrinex.bundleDrabeVex.lesson.LessonDetailsActivity
import com.evrinex.evrinex.bundleDrabeVex.lesson.completed.LessonCompletedActivity
import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.LessonFilePreviewScreen
import com.evrinex.evrinex.bundleDrabeVex.lesson.taskunits.utils.JSVideoBridge
import com.evrinex.evrinex.core.task.view.ui.details.ScormViewScreen
import com.melaleuca.cn.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Learning programs from the home screen: channels, a channel's programs, a program, its lessons and rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w400dp-h1400dp")
class LearningJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    private fun channels(): Activity {
        val home = Ui.home(baseUrl)
        Ui.openSection(home, "Learning")
        Ui.await { Ui.showsText(home, "Academy") }
        return home
    }

    private fun program(title: String): Activity {
        val home = channels()
        Ui.tap(home, "Academy")
        val programs = Ui.next(home)
        Ui.await { Ui.showsText(programs, title) }
        Ui.tap(programs, title)
        val details = Ui.next(programs)
        Ui.await { Ui.showsText(details, "Our story") || Ui.showsText(details, "Product cards") }
        return details
    }

    /** The lesson screen as the program's row starts it; its controller moves it as Android does when another screen covers it. */
    private fun lesson(program: String, lesson: String): ActivityController<LessonDetailsActivity> {
        val details = program(program)
        Ui.tap(details, lesson)
        val intent = checkNotNull(shadowOf(details).nextStartedActivity) { "the row started nothing" }
        assertEquals(LessonDetailsActivity::class.java.name, intent.component?.className)
        return Launcher.track(Robolectric.buildActivity(LessonDetailsActivity::class.java, intent).setup())
    }

    private fun <T> fetch(call: suspend () -> ExecutionResult<T>): T =
        (runBlocking { call() } as ExecutionResult.Success<T>).data

    @Test
    fun channelsFilterByCompany() {
        val home = channels()
        assertTrue(Ui.showsText(home, "Partner courses"))

        // The chip shows once the companies have loaded; the sheet then lists them above Apply.
        Ui.await { home.findViewById<View>(R.id.chipCompany)!!.isShown }
        home.findViewById<View>(R.id.chipCompany)!!.performClick()
        Ui.await { Ui.showsText(home, "Apply") }
        Ui.tap(home, "Partner Brand")
        Ui.tap(home, "Apply")
        Ui.await { !Ui.showsText(home, "Academy") && Ui.showsText(home, "Partner courses") }

        assertTrue(Ui.showsText(home, "Partner courses"))
        assertFalse(Ui.showsText(home, "Academy"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun channelShowsItsProgramsAndAProgramItsLessonsAndRewards() {
        val home = channels()
        Ui.tap(home, "Academy")
        val programs = Ui.next(home)
        assertEquals(LearningProgramsListActivity::class.java, programs.javaClass)
        Ui.await { Ui.showsText(programs, "Welcome program") }
        assertTrue(Ui.showsText(programs, "Product know-how"))
        assertFalse(programs.findViewById<View>(R.id.tvNoProgramsMessage)!!.isShown)
        // The company's name reads on the bar's own background.
        val company = programs.findViewById<TextView>(R.id.tvCompanyName)!!
        assertTrue(company.text.toString(), company.isShown && company.text.toString() == "Example Company")
        company.assertReads()
        // The in-progress program's action reads on its brand fill.
        val resume = Ui.find(programs, "Continue learning") as TextView
        resume.assertReads()

        Ui.tap(programs, "Welcome program")
        val details = Ui.next(programs)
        assertEquals(DrabeVexDetailsActivity::class.java, details.javaClass)
        Ui.await { Ui.showsText(details, "Our products") }
        assertTrue(Ui.showsText(details, "Our story"))
        assertTrue(Ui.showsText(details, "Welcome badge"))
        // The program's title and description read on its header.
        listOf(R.id.tvProgramTitle, R.id.tvDescription).map { details.findViewById<TextView>(it)!! }
            .forEach { it.assertReads() }
    }

    @Test
    fun channelProgramsFilteredByStatus() {
        val home = channels()
        Ui.tap(home, "Academy")
        val programs = Ui.next(home)
        Ui.await { Ui.showsText(programs, "Product know-how") && Ui.showsText(programs, "Status") }

        Ui.tap(programs, "Status")
        Ui.tap(programs, "In progress")
        Ui.tap(programs, "Apply")
        Ui.await { Ui.showsText(programs, "Welcome program") && !Ui.showsText(programs, "Product know-how") }

        assertTrue(Ui.showsText(programs, "Welcome program"))
        assertFalse(Ui.showsText(programs, "Product know-how"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun quizLessonScoredRetakenPassedAndRewardCollected() {
        val screen = lesson("Welcome program", "Our products").get()
        // The program's name reads on the lesson bar's own background.
        Ui.await { Ui.showsText(screen, "Welcome program") }
        val program = screen.findViewById<TextView>(R.id.tvProgramTitle)!!
        program.assertReads()
        Ui.await { Ui.showsText(screen, "Cars") }

        Ui.tap(screen, "Cars")
        Ui.press(screen, R.id.btnAction)
        val getLesson = GlobalContext.get().get<GetLessonDetails>()
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.FAILED }
        assertEquals(Status.FAILED, fetch { getLesson(2) }.userTask?.status)

        Ui.press(screen, R.id.btnAction)
        // The screen must have taken the retake's answer (its button reads submit again, its list's diff has rebound the options enabled) before the next tap and press.
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.IN_PROGRESS && Ui.showsText(screen, "Submit lesson") && Ui.find(screen, "Home care")?.isEnabled == true }
        assertTrue(Ui.showsText(screen, "Submit lesson"))
        Ui.tap(screen, "Home care")
        Ui.press(screen, R.id.btnAction)
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.COMPLETED }
        assertEquals(Status.COMPLETED, fetch { getLesson(2) }.userTask?.status)

        Ui.press(screen, R.id.btnAction)
        val completed = Ui.next(screen)
        assertEquals(LessonCompletedActivity::class.java, completed.javaClass)
        Ui.await { completed.findViewById<View>(R.id.btnAction)!!.isShown }
        // The points earned read on the page, 3:1 or better.
        assertTrue(ColorUtils.calculateContrast(completed.findViewById<TextView>(R.id.tvPoints)!!.currentTextColor, completed.getColor(R.color.default_app_background)) >= 3.0)
        Ui.press(completed, R.id.btnAction)
        Ui.await { org.robolectric.Shadows.shadowOf(completed).peekNextStartedActivity() != null }
        val programDone = Ui.next(completed)
        assertEquals(ProgramCompletedActivity::class.java, programDone.javaClass)
        assertTrue(Ui.showsText(programDone, "Welcome badge"))
        assertTrue(fetch { GlobalContext.get().get<GetDrabeVexDetails>()(1) }.rewards!!.single().received)
    }

    @Test
    fun flashCardAndPdfLessonPreviewsItsFile() {
        val screen = lesson("Product know-how", "Product cards").get()
        Ui.await { Ui.showsText(screen, "What is tea tree oil good for?") }

        Ui.tap(screen, "guide.pdf")
        val preview = Ui.next(screen)
        assertEquals(LessonFilePreviewScreen::class.java, preview.javaClass)
        Ui.await { preview.findViewById<View>(R.id.pdfView)!!.isShown }
        assertTrue(preview.findViewById<View>(R.id.pdfView)!!.isShown)
    }

    @Test
    fun scormLessonPlayedInThePlayerThenSubmitted() {
        val lesson = lesson("Product know-how", "Sales course")
        val screen = lesson.get()
        Ui.await { Ui.showsText(screen, "Start") }
        Ui.tap(screen, "Start")
        val player = Ui.next(screen)
        assertEquals(ScormViewScreen::class.java, player.javaClass)
        lesson.pause()

        // The browser's part: the player page the web view was given is loaded, and finishing the course sends its form.
        val url = checkNotNull(shadowOf(player.findViewById<WebView>(R.id.videoView)).lastLoadedUrl)
        assertTrue(URL(url).readText().contains("<form"))
        post(url, "cmi.core.lesson_status=completed")
        player.findViewById<View>(R.id.closeIcon)!!.performClick()
        lesson.resume()

        // The lesson reloads on return: the course has its result and counts as done.
        Ui.await { Ui.showsText(screen, "Continue") && Ui.showsText(screen, "1/1") }
        assertTrue(Ui.showsText(screen, "1/1"))
        Ui.tap(screen, "Submit lesson")
        val getLesson = GlobalContext.get().get<GetLessonDetails>()
        Ui.await { fetch { getLesson(4) }.userTask?.status == Status.COMPLETED }
        val task = fetch { getLesson(4) }.userTask!!
        assertEquals(Status.COMPLETED, task.status)
        assertEquals("completed", task.units.single().unitsResults.first().data?.get("cmi.core.lesson_status"))
    }

    @Test
    fun videoLessonWatchedInItsPlayerThenSubmitted() {
        val screen = lesson("Product know-how", "Tea tree harvest").get()
        val unwatched = screen.getString(R.string.error_required_to_watch_before_completing_lesson)
        Ui.await { Ui.showsText(screen, unwatched) }
        // The note reads on the page, 3:1 or better.
        assertTrue(ColorUtils.calculateContrast((Ui.find(screen, unwatched) as TextView).currentTextColor, screen.getColor(R.color.default_app_background)) >= 3.0)

        // Submitted before the video is watched: nothing is sent.
        Ui.press(screen, R.id.btnAction)
        val getLesson = GlobalContext.get().get<GetLessonDetails>()
        assertEquals(Status.IN_PROGRESS, fetch { getLesson(2500) }.userTask?.status)

        // The player page's part (the host plays no media): its script reports the progress to the bridge it was given.
        val player = shadowOf(screen.findViewById<WebView>(R.id.wvVideo))
        assertEquals("${baseUrl}files/img/cover.png", player.lastLoadedUrl)
        (player.getJavascriptInterface("rw_js") as JSVideoBridge).videoLearningUnitProgress("""{"event":"progress","data":{"progress":100}}""")
        Ui.await { Ui.showsText(screen, screen.getString(R.string.error_you_have_watched_this_video)) }
        Ui.press(screen, R.id.btnAction)
        Ui.await { fetch { getLesson(2500) }.userTask?.status == Status.COMPLETED }
        val task = fetch { getLesson(2500) }.userTask!!
        assertEquals(Status.COMPLETED, task.status)
        assertEquals(100.0, task.units.single().unitsResults.first().data?.get("watch_progress"))
    }

    @Test
    fun fileAnswerLessonAsksForItsFileThenTakesThePickedOne() {
        val screen = lesson("Product know-how", "Your first order").get()
        Ui.await { Ui.showsText(screen, "Your order") }

        // Submitted without the file: the field says it is required and nothing is sent.
        Ui.press(screen, R.id.btnAction)
        Ui.await { Ui.showsText(screen, screen.getString(R.string.error_field_is_required)) }
        assertTrue(Ui.showsText(screen, screen.getString(R.string.error_field_is_required)))
        val getLesson = GlobalContext.get().get<GetLessonDetails>()
        assertEquals(Status.IN_PROGRESS, fetch { getLesson(5) }.userTask?.status)

        // The host's picker hands back the file the user chose, picked with the upload icon.
        val name = "订单.png"
        val photo = File(screen.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        fun pick() {
            // A moment passes between the user's taps (the icon takes one tap a second), as Ui.press lets it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            screen.findViewById<View>(R.id.ivUpload)!!.tapShown()
            val picker = checkNotNull(shadowOf(screen).nextStartedActivityForResult) { "no picker started" }
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // The answer shows, and is stored under, the name of the picked file.
            Ui.await { Ui.showsText(screen, name) }
            assertTrue(Ui.texts(screen).toString(), Ui.showsText(screen, name))
        }
        pick()
        assertFalse(screen.findViewById<View>(R.id.ivUpload)!!.isShown)
        // Removed with its remove icon, the file can be picked again.
        screen.findViewById<View>(R.id.ivCancel)!!.tapShown()
        Ui.await { !Ui.showsText(screen, name) }
        assertFalse(Ui.showsText(screen, name))
        pick()
        Ui.press(screen, R.id.btnAction)
        Ui.await { fetch { getLesson(5) }.userTask?.status == Status.COMPLETED }
        val task = fetch { getLesson(5) }.userTask!!
        assertEquals(Status.COMPLETED, task.status)
        val answer = task.units.single().unitsResults.first().data?.get("f-81")
        assertEquals(name, held("files").single { it.get("id").asString == answer }.get("original_name").asString)
    }

    private fun post(url: String, form: String) = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write(form.toByteArray()) }
        check(responseCode == 200) { "the player answered $responseCode" }
    }
}
