package dash

import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import dash.DashScreens.await
import dash.DashScreens.nav
import dash.DashScreens.settle
import dash.DashScreens.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Launcher
import stubserver.StubServer

/** The progress dashboard, from home, with the widgets the seed holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h4000dp")
class ProgressJobsTest {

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

    private fun home(): HomeScreen {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // Home asks for the notification permission, which the host would answer; the test stays on home.
        val next = Launcher.launch(baseUrl, followStarts = false).next!!
        return Launcher.follow(next, followStarts = false).activity as HomeScreen
    }

    @Test
    fun progressShowsEveryWidgetWithTheSeedsValues() {
        val home = home()
        org.robolectric.shadows.ShadowLog.stream = System.out
        nav(home).navigate(R.id.action_open_fragmentMenuProgress)
        settle(4000)
        println("DEST " + nav(home).currentDestination + " LIST " + home.findViewById<RecyclerView>(R.id.rvWidgets)?.adapter?.itemCount + " TEXTS " + texts(home.window.decorView))
        val list = await { home.findViewById<RecyclerView>(R.id.rvWidgets)?.takeIf { (it.adapter?.itemCount ?: 0) > 10 } }
        settle()

        val shown = texts(list)
        println("PROGRESS: $shown")
        for (title in listOf("My level", "Career levels", "Top sellers", "My KPIs", "Welcome video", "Event gallery",
                "Useful links", "Write to support", "Order history", "My rewards", "My team", "Sales by category", "To-do"))
            assertTrue("$title in $shown", title in shown)
    }
}
