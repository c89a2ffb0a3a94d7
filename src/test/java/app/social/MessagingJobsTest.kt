/*
 * Covers team messaging end to end: the conversation list, sending and liking inside a
 * conversation, and reaching a chat from a profile, from the team view and from the
 * new-conversation selector. Each test signs in, moves from screen to screen with taps, and takes
 * the screen started by the last tap through next. Because writes reach the server asynchronously,
 * each one is checked with await, which polls the app's own service through stand() until the
 * stored message or like appears. Only then is the chat list checked for the matching row.
 */
package app.social

import android.widget.TextView
import org.robolectric.annotation.GraphicsMode
import start.assertReads
import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.Launcher

/** Team messaging from anna's home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class MessagingJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun myConversationsShowTheirRows() {
        val home = annaAtHome(baseUrl)
        home.openSection("Messages")

        val root = home.window.decorView
        // A list that is hidden or has no height counts as zero rows, so this also proves the list
        // is on screen.
        assertTrue(home.v<RecyclerView>(R.id.chats_list).shownRows() >= 1)
        assertNull(root.find("No conversations"))
    }

    @Test
    fun aConversationSendsAndLikesMessages() {
        val home = annaAtHome(baseUrl)
        home.openSection("Messages")
        // getChildAt(0) is the first row currently drawn, not necessarily adapter position 0.
        home.v<RecyclerView>(R.id.chats_list).getChildAt(0).tapShown()
        val chat = next(home)

        // awaitRow returns the matching TextView, and row() climbs to the RecyclerView's direct
        // child, so the like button tapped belongs to that message.
        chat.awaitRow(chat.v(R.id.messagesList), "Are you coming on Friday?").row().v<View>(R.id.like).tapShown()
        chat.await("the like stored") { stand().getMessagesByConversationId(1, 1).execute().body()!!.hydraCollection.firstOrNull { it.body == "Are you coming on Friday?" && it.is_liked_by_you == true } }
        chat.v<EditText>(R.id.textEditor).setText("See you Friday")
        // A plain performClick skips tapShown's visibility check and settle; the await below does
        // the waiting.
        chat.v<View>(R.id.sendButton).performClick()
        chat.await("the message stored") { stand().getMessagesByConversationId(1, 1).execute().body()!!.hydraCollection.firstOrNull { it.body == "See you Friday" } }
        chat.awaitRow(chat.v(R.id.messagesList), "See you Friday")
    }

    @Test
    fun messageATeammateFromHisProfile() {
        annaAtHome(baseUrl)
        // The intent a profile link builds (LinkingUtil).
        val profile = Intent(RuntimeEnvironment.getApplication(), ProfileScreen::class.java).putExtra("user_id_extra", 2L)
        val ben = Launcher.follow(profile, followStarts = false).activity
        // Lets the profile screen load the user before its message button is looked up.
        settle()
        ben.v<View>(R.id.btnMessage).tapShown()
        val chat = next(ben)
        // The chat opened from the profile already holds this message, so the button led into the
        // existing conversation.
        assertNotNull(chat.window.decorView.find("Are you coming on Friday?"))

        chat.v<EditText>(R.id.textEditor).setText("Yes, see you there")
        chat.v<View>(R.id.sendButton).performClick()
        chat.await("the message stored") { stand().getMessagesByConversationId(1, 1).execute().body()!!.toString().takeIf { "Yes, see you there" in it } }
        chat.awaitRow(chat.v(R.id.messagesList), "Yes, see you there")
    }

    @Test
    fun messageADownlineMember() {
        val home = annaAtHome(baseUrl)
        home.openSection("Progress")
        // rowWith scrolls the widget list until a row shows the text, then find picks the
        // clickable view around "Active members" inside that row only.
        home.v<RecyclerView>(R.id.rvWidgets).rowWith("My team").find("Active members", clickable = true)!!.tapShown()
        val team = next(home)
        team.v<View>(R.id.tvSeeAll).tapShown()
        team.awaitRow(team.v(R.id.rvUsers), "Ben Park").row().v<View>(R.id.btnMessage).tapShown()
        val chat = next(team)
        assertNotNull(chat.awaitRow(chat.v(R.id.messagesList), "Are you coming on Friday?"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun aNewConversationListsTeammatesWithoutTheEmptyText() {
        val home = annaAtHome(baseUrl)
        home.openSection("Messages")
        home.v<View>(R.id.create_chat_button).tapShown()
        val selector = next(home)
        // The search's Cancel reads on its own fill.
        val cancel = selector.v<TextView>(R.id.backButton)
        // The comparison ignores case, so "CANCEL" also passes.
        assertTrue(cancel.text.toString(), cancel.isShown && cancel.text.toString().equals("Cancel", ignoreCase = true))
        cancel.assertReads()
        selector.awaitRow(selector.v(R.id.participantsList), "Ben Park").row().tapShown()
        // The failure message lists every visible text on the selector.
        assertNull(texts(selector.window.decorView).toString(), selector.window.decorView.find(home.getString(R.string.label_no_results)))

        // Ben picked, the create button starts the conversation with him.
        selector.v<View>(R.id.createButton).tapShown()
        val chat = next(selector)
        // single throws unless exactly one conversation has the user with id 2 among its
        // participants; participants may be null, which makes the any call yield null, hence the
        // == true.
        val withBen = stand().getConversations().execute().body()!!.hydraCollection.single { it.participants?.any { p -> p.id == 2L } == true }
        // The -1 default makes a missing extra fail against the stored id.
        assertEquals(withBen.id, chat.intent.getLongExtra("intent_extra_conversation_id", -1))
    }
}
