/*
 * Works the comment screens of a discussion and of a feed post against the server that the StandIn
 * rule runs, signed in through annaAtHome. Each action is checked on screen and again against what
 * the server returns through stand(), read as the text of the response body. settle() runs between
 * an action and its check. The last test turns animations off before deleting, so the undo bar
 * stays up long enough for a tap.
 */
package app.social

import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleComment.view.ui.CommentsActivity
import com.google.android.material.textfield.TextInputLayout
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher
import java.time.Duration

/** Comments on a discussion: writing, replying, liking, deleting and flagging them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class CommentJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun writeAComment() {
        // Signs in and reaches home; the comments screen is then opened directly for discussion 1
        // with a count of two comments.
        annaAtHome(baseUrl)
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("discussion_id_extra", 1L).putExtra("comment_count_extra", 2)
        val comments = Launcher.follow(intent, followStarts = false).activity
        val root = comments.window.decorView
        // The discussion's existing comment must be on screen before anything is written.
        assertNotNull(root.find("Hi all, happy to be here!"))

        val editor = comments.v<EditText>(R.id.textEditor)
        // Whitespace counts as empty, so sending it must set an error on the input layout.
        editor.setText("   ")
        comments.v<View>(R.id.sendButton).performClick()
        settle()
        settle()
        assertNotNull(comments.v<TextInputLayout>(R.id.textInputLayout).error)

        editor.setText("Count me in")
        comments.v<View>(R.id.sendButton).performClick()
        settle()
        settle()
        // Reads discussion 1's comments back from the server to confirm the new one was stored.
        val held = stand().getDiscussionComments(1, 1).execute().body()!!
        assertTrue(held.toString().contains("Count me in"))
    }

    @Test
    fun replyLikeFlagAndDeleteComments() {
        val details = annaAtHome(baseUrl).openDiscussion("Welcome to Team North")
        details.v<View>(R.id.commentsNavigation).tapShown()
        val comments = next(details)
        // Kept as a function, so each call fetches the replies afresh after the action before it.
        val replies = { stand().getDiscussionCommentReplies(1, "/api/comments/1", 1).execute().body()!!.toString() }

        // The replies must be expanded before any reply row can be found.
        comments.v<View>(R.id.showMoreRoot).tapShown()
        // Each bind gives the replies a new adapter, so a reply's row is looked up anew for each tap.
        val bens = { comments.window.decorView.find("Welcome Anna!")!!.row() }
        bens().v<View>(R.id.iconLikeRoot).tapShown()
        // The reply's state is read from the server's answer text, for example
        // is_liked_by_you=true.
        assertTrue(replies().contains("is_liked_by_you=true"))
        bens().v<View>(R.id.iconFlagRoot).tapShown()
        // Spam is the reason chosen in the flag dialog.
        dialogRoot().find("Spam", clickable = true)!!.performClick()
        settle()
        assertTrue(replies().contains("is_flagged_by_you=true"))

        // Replying to the top comment makes the text a reply, so it is checked among that
        // comment's replies.
        comments.window.decorView.find("Hi all, happy to be here!")!!.row().v<View>(R.id.replyButton).tapShown()
        comments.v<EditText>(R.id.textEditor).setText("Thanks Ben")
        comments.v<View>(R.id.sendButton).performClick()
        settle()
        assertTrue(replies().contains("Thanks Ben"))

        val mine = comments.window.decorView.find("Thanks Ben")!!.row()
        mine.v<View>(R.id.iconDeleteRoot).tapShown()
        // The deleted reply leaves the screen, while the server keeps it and marks it
        // is_deleted=true.
        assertNull(comments.window.decorView.find("Thanks Ben"))
        assertTrue(replies().contains("is_deleted=true"))
    }

    @Test
    fun undoPutsTheLastCommentBackInItsPlace() {
        val home = annaAtHome(baseUrl)
        home.openSection("Feed")
        // Opens the feed post whose comments are written below.
        home.v<RecyclerView>(R.id.rvFeed).rowWith("New season catalogue").tapShown()
        val post = next(home)
        val list = post.v<RecyclerView>(R.id.rvPostDetails)
        for (text in listOf("First of mine", "Second of mine")) {
            post.v<EditText>(R.id.etMessage).setText(text)
            post.v<View>(R.id.btnSend).tapShown()
            post.awaitRow(list, text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the send button lets a tap a second later through
        }
        // The newest shows on top, so "First of mine" is the last comment of the fully loaded list.
        list.rowWith("First of mine").v<View>(R.id.ivMore).tapShown()
        // Animations off (the system's setting): the undo bar's five-second countdown no longer runs ahead with each frame.
        ValueAnimator.setDurationScale(0f)
        // Confirms the delete; the row must be gone from the list at once.
        dialogRoot().find("Delete", clickable = true)!!.performClick()
        settle()
        assertNull(list.find("First of mine"))
        post.v<View>(R.id.undoButton).tapShown()
        val rows = list.rowTexts()
        // Second must be present and above First: indexOf gives -1 for a missing text, which falls
        // outside 0 until First's index.
        assertTrue(rows.toString(), rows.indexOf("Second of mine") in 0 until rows.indexOf("First of mine"))
    }
}
