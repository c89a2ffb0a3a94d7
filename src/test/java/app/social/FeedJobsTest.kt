package app.social

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The activity feed and the company feed, from anna's home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class FeedJobsTest {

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

    @Test
    fun activityFeedShowsEachKindAndFilters() {
        val home = annaAtHome(baseUrl)
        home.openSection("Activity")

        val list = home.v<RecyclerView>(R.id.feedList)
        val rows = list.rowTexts()
        assertTrue(rows.contains("Ben Park started the discussion Welcome to Team North"))
        assertTrue(rows.contains("Anna Lee earned the badge First steps"))
        assertTrue(rows.contains("Anna Lee commented on Welcome to Team North"))
        assertTrue(rows.contains("Ben Park completed Share your story"))

        home.v<View>(R.id.feedFilterRoot).tapShown()
        dialogRoot().find("Badges", clickable = true)!!.performClick()
        settle()
        dialogRoot().v<View>(R.id.buttonDone).tapShown()

        val filtered = list.rowTexts()
        assertTrue(filtered.contains("Anna Lee earned the badge First steps"))
        assertFalse(filtered.contains("Ben Park started the discussion Welcome to Team North"))
    }

    @Test
    fun companyFeedShowsPosts() {
        val home = annaAtHome(baseUrl)
        home.openSection("Feed")

        val root = home.window.decorView
        assertNotNull(root.find("New season catalogue"))
        assertTrue(home.v<RecyclerView>(R.id.rvFeed).shownRows() >= 1)
    }
}
