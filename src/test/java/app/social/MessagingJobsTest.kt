package app.social

import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Team messaging from anna's home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class MessagingJobsTest {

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
    fun myConversationsShowTheirRows() {
        val home = annaAtHome(baseUrl)
        home.openSection("Messages")

        val root = home.window.decorView
        assertTrue(home.v<RecyclerView>(R.id.chats_list).shownRows() >= 1)
        assertNull(root.find("No conversations"))
    }
}
