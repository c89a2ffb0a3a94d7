package app.crm

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleTorveFen.chat.ContactChatActivity
import com.evrinex.evrinex.bundleTorveFen.contacts.ContactListActivity
import com.evrinex.evrinex.bundleTorveFen.enrollments.EnrollmentsListActivity
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import app.social.openSection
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher
import start.Screen
import stubserver.StubServer
import java.time.Duration

/**
 * The opportunity manager's jobs, from the screens its hub opens (the intents it builds), against the
 * stand-in: what shows, and what the server holds afterwards (read back through the app's own
 * interactors).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class OpportunityManagerJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: Screen

    @Before
    fun setUp() {
        val baseUrl = StubServer.start()
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        home = Launcher.launch(baseUrl)
    }

    @After
    fun tearDown() {
        StubServer.stop()
        stopKoin()
    }

    @Test
    fun contactListShowsMyContactsAndSearches() {
        val screen = openFromHome("Contacts")
        assertEquals(ContactListActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Chen Wei") })
        assertTrue(screen.texts().any { it.contains("Dana Smith") })

        screen.activity.requireViewById<View>(R.id.searchView).findEditText().setText("Dana")
        // The list asks the server once the typing has paused; wait for its answer.
        for (i in 0 until 50) {
            idle(100)
            if (screen.texts().none { it.contains("Chen Wei") }) break
        }

        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Dana Smith") })
        assertFalse(screen.texts().any { it.contains("Chen Wei") })
    }

    @Test
    fun todoListShowsMyTodoAndCompletesIt() {
        val list = openFromHome("To-do")
        assertEquals(TodoListActivity::class.java, list.activity.javaClass)
        assertTrue(list.texts().toString(), list.texts().contains("Follow up with Chen"))

        val details = Launcher.follow(Intent(app, TodoListActivity::class.java).putExtra("todo_item_id_extra", "td-1"))
        assertFalse(details.texts().toString(), details.texts().contains("To-do not found"))
        details.activity.requireViewById<View>(R.id.llComplete).performClick()
        idle(100)
        topDialog(details).requireView().requireViewById<View>(R.id.btnYes).performClick()
        idle(100)

        assertTrue(openTodos("new").none { it.id == "td-1" })
    }

    @Test
    fun personalTodoWithoutContactIsCreated() {
        val list = Launcher.follow(Intent(app, TodoListActivity::class.java))
        list.activity.requireViewById<View>(R.id.fabCreateToDo).performClick()
        idle(100)
        val sheet = topDialog(list).requireView()
        sheet.requireViewById<EditText>(R.id.etTitle).setText("Call the new prospects")
        sheet.requireViewById<View>(R.id.tvSave).performClick()
        idle(100)

        assertTrue(openTodos("new").any { it.title == "Call the new prospects" && it.contact == null })
    }

    @Test
    fun contactChatShowsItsMessagesAndTheCreditsASendCosts() {
        val chat = Launcher.follow(ContactChatActivity.createIntent(app, ContactUIModel(id = "co-1"), "chat-1", "+8613800000001"))
        assertTrue(chat.texts().toString(), chat.texts().contains("Thanks for the catalogue!"))
        chat.activity.requireViewById<EditText>(R.id.etMessage).setText("See you on Monday")
        idle(100)

        assertTrue(chat.texts().toString(), chat.texts().contains("Credits to be used: 1"))
    }

    @Test
    fun enrollmentTrackerListsInvitedContacts() {
        val screen = openFromHome("Invitation tracker")
        assertEquals(EnrollmentsListActivity::class.java, screen.activity.javaClass)
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Dana Smith") })
    }

    /** Opens the section [title] from the bottom bar or the More menu and follows the screen it starts. */
    private fun openFromHome(title: String): Screen {
        home.activity.openSection(title)
        return Launcher.follow(shadowOf(home.activity).nextStartedActivity)
    }

    private fun openTodos(status: String) = runBlocking {
        val result = GlobalContext.get().get<LoadTodoItems>().invoke(LoadTodoItemsParams(status = status))
        (result as ExecutionResult.Success).data.todoList
    }

    private fun topDialog(screen: Screen): DialogFragment =
        (screen.activity as FragmentActivity).supportFragmentManager.allDialogs().last()

    private fun FragmentManager.allDialogs(): List<DialogFragment> =
        fragments.flatMap { listOfNotNull(it as? DialogFragment) + it.childFragmentManager.allDialogs() }

    private fun View.findEditText(): EditText =
        this as? EditText ?: (this as android.view.ViewGroup).let { group ->
            (0 until group.childCount).firstNotNullOf { runCatching { group.getChildAt(it).findEditText() }.getOrNull() }
        }

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
