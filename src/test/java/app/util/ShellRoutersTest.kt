/*
 * Checks that PushNotificationRouter and LinkingUtil turn push bundles and links into activity
 * starts. Each start is read back from the shadow application's queue of started intents. A push
 * bundle carries an int push_id and, when given, a push_data JSON string, and the Boolean returned
 * by handlePushBundle or handleDeepLink tells whether it was handled. nextStartedActivity takes
 * intents off the queue, so the order of reads matters: a start left unread by one step is still
 * waiting for the next read. Koin is stopped after each test, because each test gets a fresh
 * Application.
 */
package app.util

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.entity.UserEntity
import com.evrinex.evrinex.core.common.view.ui.WebViewActivity
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push payloads and deep links reach their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class ShellRoutersTest {

    /** The Application starts Koin in onCreate; Robolectric makes a new one for each test. */
    @After
    fun tearDown() {
        // Clears the global Koin context, so the next test's Application does not start Koin on
        // top of one still running.
        stopKoin()
    }


    private val app = RuntimeEnvironment.getApplication()
    private val started get() = shadowOf(app)

    /**
     * A fresh router is built for each push. A null data leaves the push_data key out entirely;
     * for example, push(7, null) yields a bundle holding only push_id 7.
     */
    private fun push(id: Int, data: String?) = PushNotificationRouter(app, LinkingUtil(app))
        .handlePushBundle(Bundle().apply { putInt("push_id", id); data?.let { putString("push_data", it) } })

    /** Drains the started activities and returns their class names, in order. */
    private fun startedScreens(): List<String> =
        generateSequence { started.nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun pushTypesOpenTheirScreens() {
        assertTrue(push(18, """{"id":"t1","apns_title":"Call Ann","apns_body":"She asked about her order"}"""))
        val todo = started.nextStartedActivity
        assertEquals(TodoListActivity::class.java.name, todo.component!!.className)
        assertEquals("t1", todo.getStringExtra("todo_item_id_extra"))
        // Shows that the title comes from apns_title in the payload.
        assertEquals("the push's title names the to-do", "Call Ann", todo.getStringExtra("todo_item_title_extra"))

        assertTrue(push(7, """{"message":{"id":3,"conversation":{"id":41}}}"""))
        // startedScreens drains the whole queue and only the last start is checked, so any screens
        // started before the chat do not matter.
        val chat = startedScreens().last()
        assertEquals(MessagingActivity::class.java.name, chat)
    }

    @Test
    fun unusablePushesAreNotHandled() {
        assertFalse(push(99, "{}"))                 // unknown type
        assertFalse(push(7, null))                  // no payload
        assertFalse(push(7, "{\"message\":{}}"))    // no conversation to open
        assertFalse(push(18, "not json"))
        // Nothing was queued by any of the four rejected pushes.
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        val base = BaseUrlResolver().resolveBaseUrl(app)
        val links = LinkingUtil(app)

        // The bare base URL leads to the home screen, marked with the trigger extra.
        assertTrue(links.handleDeepLink(base))
        val home = started.nextStartedActivity
        assertEquals(HomeScreen::class.java.name, home.component!!.className)
        assertTrue(home.hasExtra("home_page_trigger_extra"))

        assertTrue(links.handleDeepLink(base + app.getString(R.string.communities)))
        assertTrue(started.nextStartedActivity.hasExtra("communities"))

        // The community path here has a slash before the id; the next link joins the id straight
        // onto the resource string.
        assertTrue(links.handleDeepLink(base + app.getString(R.string.specific_community) + "/12"))
        // Home comes first on the back stack once the app is up (an earlier test may have started it).
        assertTrue(CommunityDetailsActivity::class.java.name in startedScreens())

        // A link shared with a query after the id opens the same community.
        assertTrue(links.handleDeepLink(base + app.getString(R.string.specific_community) + "12?ref=mail"))
        // Skips any other starts queued by this link; first throws if no community screen was
        // started.
        val community = generateSequence { started.nextStartedActivity }
            .first { it.component!!.className == CommunityDetailsActivity::class.java.name }
        // The 0 default makes a missing id fail.
        assertEquals(12L, community.getLongExtra("selected_community_extra_id", 0))

        // Both the empty link and the null link are refused and start nothing.
        assertFalse(links.handleDeepLink(""))
        assertFalse(links.handleDeepLink(null))
    }

    @Test
    fun ownHostPagesKeepTheSessionInsideTheApp() {
        // A cached user with an access token has to be in place before the link is handled, since
        // the token is added to own-host pages.
        GlobalContext.get().get<RWUserCache>().put(UserEntity(
            hydraId = "/api/users/7", id = 7, country_code = null, state_code = null, email = "ann@example.test",
            first_name = "Ann", last_name = "Lee", lang_code = "en", last_login = null, scores = 0, cover = null,
            avatar = null, is_email_verified = true, is_activated = true, is_rules_agreed = true, external_id = null,
            provisioning_member = false, full_name = "Ann Lee", access_token = "tok-7", expires_in = 3600,
            token_type = "bearer", refresh_token = "r-7"
        ))
        val links = LinkingUtil(app)

        // A page of the app's own host opens signed in, in the app's web view, not in another app.
        assertTrue(links.handleDeepLink("https://app.example/reports/5"))
        val page = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The expected data is the link with ?access_token= and the cached token added.
        assertEquals("https://app.example/reports/5?access_token=tok-7", page.dataString)

        // Any other page goes to the host's chooser as it is.
        assertTrue(links.handleDeepLink("https://other.example/page"))
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the original view intent as EXTRA_INTENT, with its URL unchanged; this
        // form of getParcelableExtra takes the expected class.
        assertEquals("https://other.example/page", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)
    }
}
