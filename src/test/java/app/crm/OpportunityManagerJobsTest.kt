package app.crm

import android.content.Intent
import android.os.Looper
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleTorveFen.contacts.ContactListActivity
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher
import stubserver.StubServer

/** The opportunity manager's screens, opened by the intents its hub builds, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class OpportunityManagerJobsTest {

    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = StubServer.start()
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        Launcher.launch(baseUrl, followStarts = false)
    }

    @After
    fun tearDown() {
        StubServer.stop()
        stopKoin()
    }

    @Test
    fun contactListShowsMyContacts() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Launcher.follow(Intent(app, ContactListActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Chen") })
    }

    @Test
    fun todoListShowsMyTodos() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Launcher.follow(Intent(app, TodoListActivity::class.java))
        val texts = screen.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Follow up with Chen") })
    }

    @Test
    fun explore() {
        val app = RuntimeEnvironment.getApplication()
        for (i in listOf(
            Intent(app, com.evrinex.evrinex.bundleTorveFen.enrollments.EnrollmentsListActivity::class.java),
            Intent(app, TodoListActivity::class.java).putExtra("todo_item_id_extra", "td-1"),
            com.evrinex.evrinex.bundleTorveFen.contacts.ContactDetailsActivity.createIntent(app, 1L, com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel(id = "co-1"), null),
            com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity.createIntent(app, com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel(id = "co-1"), "chat-1", "+8613800000001", false),
        )) {
            try {
                val screen = Launcher.follow(i)
                println("EXPLORE ${i.component?.className}: ${screen.activity.javaClass.simpleName} ${screen.texts()}")
            } catch (e: Throwable) {
                println("EXPLORE ${i.component?.className}: FAILED $e")
                e.printStackTrace()
            }
        }
    }
}
