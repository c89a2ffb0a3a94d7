/*
 * Drives the activity feed and the company feed end to end under Robolectric, against the server
 * that the StandIn rule runs for each test, and checks both what the screens show and what the
 * server then holds. Each test signs in through the Screens helpers and reaches a section with
 * openSection. It reads list rows by scrolling each position into view and taps only views that
 * are shown and have a size. Every tap or dialog click is followed by settle, which idles the main
 * looper for a fixed time so the server's answers land before the next assertion.
 */
package app.social

import android.widget.TextView
import org.robolectric.annotation.GraphicsMode
import start.assertReads
import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The activity feed and the company feed, from anna's home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class FeedJobsTest {

    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so the URL is fetched from the rule at each use rather than once when the test
     * instance is built.
     */
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun activityFeedShowsEachKindAndFilters() {
        val home = annaAtHome(baseUrl)
        home.openSection("Activity")

        val list = home.v<RecyclerView>(R.id.feedList)
        // rowTexts gathers the trimmed text of each visible TextView into an insertion-ordered
        // set, so a sentence must be one view's whole text to match, and a row seen at several
        // scroll positions counts once.
        val rows = list.rowTexts()
        assertTrue(rows.contains("Ben Park started the discussion Welcome to Team North"))
        assertTrue(rows.contains("Anna Lee earned the badge First steps"))
        assertTrue(rows.contains("Anna Lee commented on Welcome to Team North"))
        assertTrue(rows.contains("Ben Park completed Share your story"))
        // A feed with posts says nothing of an empty feed, nor offers to clear filters it has none of.
        val shown = texts(home.window.decorView)
        // Passing every shown text as the message lets a failure print the whole screen.
        assertFalse(shown.toString(), shown.contains(home.getString(R.string.feed_list_no_feed_message)))
        assertFalse(shown.toString(), shown.contains(home.getString(R.string.button_clear_filters)))

        home.v<View>(R.id.feedFilterRoot).tapShown()
        // With clickable = true, find climbs from the matching text to its nearest clickable
        // ancestor, which is the view that takes the click.
        dialogRoot().find("Badges", clickable = true)!!.performClick()
        settle()
        dialogRoot().v<View>(R.id.buttonDone).tapShown()

        // The list reference from before filtering is read again, so the same RecyclerView has to
        // redraw with the filtered rows.
        val filtered = list.rowTexts()
        assertTrue(filtered.contains("Anna Lee earned the badge First steps"))
        assertFalse(filtered.contains("Ben Park started the discussion Welcome to Team North"))
    }

    @Test
    fun myOwnFeedWithoutTheGeneralOne() {
        // dev may read only his own feed (readOwnFeed, no readGeneralFeed).
        val home = atHome(baseUrl, "dev@example.com", "dev-pass-3")
        home.openSection("Activity")

        val rows = home.v<RecyclerView>(R.id.feedList).rowTexts()
        assertTrue(rows.contains("Dev Roy earned the badge First steps"))
        assertFalse(rows.contains("Ben Park started the discussion Welcome to Team North"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawnContrast measures a picture of the screen
    fun companyFeedShowsPosts() {
        val home = annaAtHome(baseUrl)
        home.openSection("Feed")

        val root = home.window.decorView
        assertNotNull(root.find("New season catalogue"))
        // An unread post's "New" reads on its badge.
        val new = home.v<RecyclerView>(R.id.rvFeed).rowWith("New season catalogue").v<TextView>(R.id.tvNew)
        assertTrue(new.text.toString(), new.isShown && new.text.toString() == "New")
        new.assertReads()
        // shownRows counts only the drawn children, and gives 0 for a list that is hidden or has
        // no height.
        assertTrue(home.v<RecyclerView>(R.id.rvFeed).shownRows() >= 1)
    }

    @Test
    fun likeReportAndOpenCompanyPosts() {
        val home = annaAtHome(baseUrl)
        home.openSection("Feed")
        val list = home.v<RecyclerView>(R.id.rvFeed)
        // Fetches the discussion from the server on each call, so every assertion sees the state
        // after the latest tap.
        val held = { id: Long -> stand().getDiscussionById(id).execute().body()!! }

        list.rowWith("Spring training day").v<View>(R.id.tvLike).tapShown()
        assertEquals(true, held(3000).is_liked)
        list.rowWith("Spring training day").v<View>(R.id.ivMore).tapShown()
        // Report opens a second sheet, and settle has to let it appear before dialogRoot reads the
        // latest dialog again for the reason.
        dialogRoot().find("Report", clickable = true)!!.performClick()
        settle()
        dialogRoot().find("Spam", clickable = true)!!.performClick()
        settle()
        assertEquals(true, held(3000).is_flagged)

        list.rowWith("New season catalogue").tapShown()
        val post = next(home)
        assertNotNull(post.window.decorView.find("New season catalogue"))
        // Nothing was deleted, so no undo bar.
        assertFalse(post.v<View>(R.id.undoSnackBar).isShown)
        // find skips views that are not VISIBLE, so a hidden undo text also passes.
        assertNull(post.window.decorView.find(home.getString(R.string.button_undo)))
        assertEquals(true, held(4).marked_as_read)
        post.v<View>(R.id.tvLike).tapShown()
        assertEquals(true, held(4).is_liked)
        post.v<EditText>(R.id.etMessage).setText("Ordered mine")
        post.v<View>(R.id.btnSend).tapShown()
        // await idles the looper and polls every 20 ms for up to 15 s; takeIf keeps returning
        // null, which keeps it polling, until the comment shows up in the stored comments.
        post.await("the comment stored") { stand().getDiscussionComments(4, 1).execute().body()!!.toString().takeIf { "Ordered mine" in it } }
        post.awaitRow(post.v(R.id.rvPostDetails), "Ordered mine")
    }
}
