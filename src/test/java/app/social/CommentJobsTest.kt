package app.social

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleComment.view.ui.CommentsActivity
import com.google.android.material.textfield.TextInputLayout
import com.melaleuca.cn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.Launcher
import stubserver.StubServer

/** Comments on a discussion: writing, replying, liking, deleting and flagging them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class CommentJobsTest {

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
    fun writeAComment() {
        annaAtHome(baseUrl)
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("discussion_id_extra", 1L).putExtra("comment_count_extra", 2)
        val comments = Launcher.follow(intent, followStarts = false).activity
        val root = comments.window.decorView
        println("COMMENTS texts: " + texts(root))
        assertNotNull(root.find("Hi all, happy to be here!"))

        val editor = comments.v<EditText>(R.id.textEditor)
        editor.setText("   ")
        comments.v<View>(R.id.sendButton).performClick()
        settle()
        settle()
        assertNotNull(comments.v<TextInputLayout>(R.id.textInputLayout).error)

        editor.setText("Count me in")
        comments.v<View>(R.id.sendButton).performClick()
        settle()
        settle()
        val held = stand().getDiscussionComments(1, 1).execute().body()!!
        assertTrue(held.toString().contains("Count me in"))
    }
}
