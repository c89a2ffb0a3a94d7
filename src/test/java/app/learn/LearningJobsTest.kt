package app.learn

import android.app.Activity
import android.view.View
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
import com.melaleuca.cn.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Learning programs from the home screen: channels, a channel's programs, a program, its lessons and rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w400dp-h1400dp")
class LearningJobsTest {

    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = StubServer.start()
    }

    @After
    fun tearDown() {
        StubServer.stop()
        stopKoin()
    }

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

    private fun lesson(program: String, lesson: String): Activity {
        val details = program(program)
        Ui.tap(details, lesson)
        val screen = Ui.next(details)
        assertEquals(LessonDetailsActivity::class.java, screen.javaClass)
        return screen
    }

    private fun <T> fetch(call: suspend () -> ExecutionResult<T>): T =
        (runBlocking { call() } as ExecutionResult.Success<T>).data

    @Test
    fun channelsFilterByCompany() {
        val home = channels()
        assertTrue(Ui.showsText(home, "Partner courses"))

        home.findViewById<View>(R.id.chipCompany)!!.performClick()
        Ui.idle()
        Ui.tap(home, "Partner Brand")
        Ui.tap(home, "Apply")
        Ui.await { !Ui.showsText(home, "Academy") && Ui.showsText(home, "Partner courses") }

        assertTrue(Ui.showsText(home, "Partner courses"))
        assertFalse(Ui.showsText(home, "Academy"))
    }

    @Test
    fun channelShowsItsProgramsAndAProgramItsLessonsAndRewards() {
        val home = channels()
        Ui.tap(home, "Academy")
        val programs = Ui.next(home)
        assertEquals(LearningProgramsListActivity::class.java, programs.javaClass)
        Ui.await { Ui.showsText(programs, "Welcome program") }
        assertTrue(Ui.showsText(programs, "Product know-how"))
        assertFalse(programs.findViewById<View>(R.id.tvNoProgramsMessage)!!.isShown)

        Ui.tap(programs, "Welcome program")
        val details = Ui.next(programs)
        assertEquals(DrabeVexDetailsActivity::class.java, details.javaClass)
        Ui.await { Ui.showsText(details, "Our products") }
        assertTrue(Ui.showsText(details, "Our story"))
        assertTrue(Ui.showsText(details, "Welcome badge"))
    }

    @Test
    fun quizLessonScoredRetakenPassedAndRewardCollected() {
        val screen = lesson("Welcome program", "Our products")
        Ui.await { Ui.showsText(screen, "Cars") }

        Ui.tap(screen, "Cars")
        Ui.press(screen, R.id.btnAction)
        val getLesson = GlobalContext.get().get<GetLessonDetails>()
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.FAILED }
        assertEquals(Status.FAILED, fetch { getLesson(2) }.userTask?.status)

        Ui.press(screen, R.id.btnAction)
        // The screen must have taken the retake's answer (its button reads submit again) before the next press, or that press retakes again.
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.IN_PROGRESS && Ui.showsText(screen, "Submit lesson") }
        assertTrue(Ui.showsText(screen, "Submit lesson"))
        Ui.tap(screen, "Home care")
        Ui.press(screen, R.id.btnAction)
        Ui.await { fetch { getLesson(2) }.userTask?.status == Status.COMPLETED }
        assertEquals(Status.COMPLETED, fetch { getLesson(2) }.userTask?.status)

        Ui.press(screen, R.id.btnAction)
        val completed = Ui.next(screen)
        assertEquals(LessonCompletedActivity::class.java, completed.javaClass)
        Ui.await { completed.findViewById<View>(R.id.btnAction)!!.isShown }
        Ui.press(completed, R.id.btnAction)
        Ui.await { org.robolectric.Shadows.shadowOf(completed).peekNextStartedActivity() != null }
        val programDone = Ui.next(completed)
        assertEquals(ProgramCompletedActivity::class.java, programDone.javaClass)
        assertTrue(Ui.showsText(programDone, "Welcome badge"))
        assertTrue(fetch { GlobalContext.get().get<GetDrabeVexDetails>()(1) }.rewards!!.single().received)
    }

    @Test
    fun flashCardAndPdfLessonPreviewsItsFile() {
        val screen = lesson("Product know-how", "Product cards")
        Ui.await { Ui.showsText(screen, "What is tea tree oil good for?") }

        Ui.tap(screen, "guide.pdf")
        val preview = Ui.next(screen)
        assertEquals(LessonFilePreviewScreen::class.java, preview.javaClass)
        Ui.await { preview.findViewById<View>(R.id.pdfView)!!.isShown }
        assertTrue(preview.findViewById<View>(R.id.pdfView)!!.isShown)
    }
}
