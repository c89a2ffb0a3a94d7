package app.social

import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import java.time.Duration
import com.evrinex.evrinex.core.discussion.view.ui.CreateDiscussionStep1Activity
import com.evrinex.evrinex.core.discussion.view.ui.CreateDiscussionStep2Activity
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity
import com.melaleuca.cn.R
import app.notif.Ui
import app.discussion.CommunityDiscussionsViewModel
import app.discussion.DiscussionsViewModel
import app.state.UiState
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher

/** Discussions, from anna's home: the list, starting one, reading, liking, flagging it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class DiscussionJobsTest {

    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun browseAndStartADiscussion() {
        val home = annaAtHome(baseUrl)
        home.openSection("Discussions")

        val root = home.window.decorView
        assertNotNull(root.find("Welcome to Team North"))
        assertTrue(root.v<RecyclerView>(R.id.rvDiscussions).shownRows() > 0)
        assertEquals(View.GONE, root.v<View>(R.id.llEmptyState).visibility)

        root.v<View>(R.id.fabCreate).tapShown()
        val step1 = next(home)
        assertEquals(CreateDiscussionStep1Activity::class.java, step1.javaClass)
        step1.tap("Team North")
        step1.v<View>(R.id.nextButton).tapShown()
        val step2 = next(step1)
        assertEquals(CreateDiscussionStep2Activity::class.java, step2.javaClass)

        // Without a title the app offers no way to post.
        step2.v<EditText>(R.id.content).setText("Let's meet on Friday.")
        assertEquals(View.GONE, step2.v<View>(R.id.nextButton).visibility)
        step2.v<EditText>(R.id.title).setText("Team meeting")
        step2.v<View>(R.id.nextButton).tapShown()
        settle()

        val details = next(step2)
        assertEquals(DiscussionDetailsActivity::class.java, details.javaClass)
        assertNotNull(details.window.decorView.find("Team meeting"))
        val posted = stand().getDiscussionsByCommunityId(1, 1).execute().body()!!
        assertTrue(posted.toString().contains("Team meeting"))
    }

    @Test
    fun listMadeAnewShowsEachDiscussionOnce() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // The list's view model outlives its screen when the phone turns; the screen made anew
        // refreshes it while the first page is shown.
        val model = GlobalContext.get().get<DiscussionsViewModel>()
        model.refresh()
        settle()
        model.refresh()
        settle()
        val shown = (model.getDiscussionsLiveData().value as UiState.Loaded).data.mapNotNull { it.discussion?.id }
        assertTrue(shown.isNotEmpty())
        assertEquals(shown.distinct(), shown)

        // The same for one community's list, whose screen hands its arguments again when made anew.
        val community = GlobalContext.get().get<CommunityDiscussionsViewModel>()
        val args = android.os.Bundle().apply { putLong("post_community_filter_id_extra", 1L) }
        community.applyArguments(args)
        settle()
        community.applyArguments(args)
        settle()
        val inCommunity = (community.getDiscussionsLiveData().value as UiState.Loaded).data.mapNotNull { it.discussion?.id }
        assertTrue(inCommunity.isNotEmpty())
        assertEquals(inCommunity.distinct(), inCommunity)
    }

    @Test
    fun readLikeAndFlagADiscussion() {
        val details = annaAtHome(baseUrl).openDiscussion("Welcome to Team North")
        val held = { stand().getDiscussionById(1).execute().body()!! }
        assertEquals(true, held().marked_as_read)

        details.v<View>(R.id.likesIconRoot).tapShown()
        assertEquals("2", details.v<TextView>(R.id.likesCount).text.toString())
        assertEquals(true, held().is_liked)

        // Flagged for a reason of her own: the last reason asks for her words.
        details.v<View>(R.id.flagIconRoot).tapShown()
        // The reasons list scrolls within the sheet; she scrolls to its last reason.
        details.awaitRow(dialogRoot().findViewById<RecyclerView>(R.id.recyclerView)!!, "Other").find("Other", clickable = true)!!.performClick()
        settle()
        val asked = shadowOf(details).nextStartedActivityForResult.intent
        val other = Launcher.follow(asked, followStarts = false).activity
        other.v<EditText>(R.id.flagReasonMessageEditor).setText("Off topic for this team")
        // Its bar stands at the top, above the field, which takes the screen's width.
        val field = other.v<EditText>(R.id.flagReasonMessageEditor)
        assertTrue(other.v<View>(R.id.toolbarLayout).let { it.isShown && it.top < field.top } && field.width == (field.parent as View).width)
        val send = other.v<View>(R.id.buttonSendMessage)
        // "Send message" reads on the button's fill, 3:1 or better.
        assertTrue(ColorUtils.calculateContrast(other.v<TextView>(R.id.sendMessageText).currentTextColor, (send.background as GradientDrawable).color!!.defaultColor) >= 3.0)
        send.tapShown()
        // The host hands the finished screen's answer back to the one that asked.
        shadowOf(details).receiveResult(asked, shadowOf(other).resultCode, shadowOf(other).resultIntent)
        settle()
        assertEquals(View.VISIBLE, details.v<View>(R.id.postFlaggedView).visibility)
        assertEquals(true, held().is_flagged)
        assertTrue(Ui.held("flags").any { "Off topic for this team" in it.toString() })

        // The button lets one tap a second through (SafeClickListener): the user taps again later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        details.v<View>(R.id.flagIconRoot).tapShown()
        assertEquals(false, held().is_flagged)
    }
}
