package start

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.TermsAgreementStore
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleAppAccess.view.AccessAppActivity
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The launcher activity, opened from the manifest's MAIN/LAUNCHER intent against the server stand-in,
 * leads a new install to the policy dialog and, once accepted, to sign-in; a signed-in user whose
 * token is still valid goes straight home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class LaunchFlowTest {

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
    fun newInstallSeesThePolicyThenSignIn() {
        val screen = Launcher.launch(baseUrl)

        assertEquals(InitialActivity::class.java, screen.activity.javaClass)
        val policy = screen.dialog as? AlertDialog
        assertNotNull("a new install is asked to accept the policy first", policy)
        policy!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(AccessAppActivity::class.java.name, next?.component?.className)
        assertTrue(TermsAgreementStore(RuntimeEnvironment.getApplication()).isTermsAccepted())
    }

    @Test
    fun signedInUserWithValidTokenGoesHome() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")

        val screen = Launcher.launch(baseUrl, followStarts = false)

        assertEquals(HomeScreen::class.java.name, screen.next?.component?.className)
    }

    @Test
    fun annaLandsOnTheHomePageWithItsContent() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")

        val screen = Launcher.launch(baseUrl)

        assertEquals(HomeScreen::class.java, screen.activity.javaClass)
        val navHost = (screen.activity as HomeScreen).supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)
        assertEquals(R.id.fragmentMenuTask, navHost?.findNavController()?.currentDestination?.id)
        val texts = screen.texts()
        assertTrue(texts.toString(), "Hello, Anna Lee" in texts && "Good to see you, Anna" in texts)
        assertTrue("the featured community shows: $texts", "Team North" in texts)
    }

    @Test
    fun eachBottomBarAndMoreItemOpensItsScreen() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val home = Launcher.launch(baseUrl).activity as HomeScreen
        val nav = home.supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent)!!.findNavController()
        val bar = home.findViewById<RecyclerView>(R.id.bottom_bar)!!
        fun row(list: RecyclerView, i: Int): View {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun tapBar(i: Int): String {
            val item = row(bar, i)
            item.findViewById<View>(R.id.container)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return item.findViewById<TextView>(R.id.menu_title)!!.text.toString()
        }
        val barScreens = mapOf("Home" to R.id.fragmentMenuTask, "Feed" to R.id.fragmentMenuZenmeLin, "Library" to R.id.dlRootFragment, "More" to R.id.fragmentMenuMore)
        for (i in 0 until bar.adapter!!.itemCount) {
            val title = tapBar(i)
            barScreens[title]?.let { assertEquals(title, it, nav.currentDestination?.id) }
        }
        // To-do, Contact us, Contacts and Invitation tracker open through destinations of their own areas' graphs
        val moreScreens = mapOf(
            "Learning" to R.id.fragmentMenuChannels, "Help" to R.id.fragmentCustomFAQ, "Website" to R.id.fragmentMenuCustomContent,
            "Communities" to R.id.fragmentMenuCommunity, "Discussions" to R.id.fragmentDiscussions, "Activity" to R.id.fragmentMenuFeed,
            "Leaderboards" to R.id.fragmentMenuLeaderboards, "Progress" to R.id.fragmentMenuProgress, "Messages" to R.id.fragmentConversations,
            "Reports" to R.id.fragmentMenuReports, "Management" to R.id.fragmentManagement, "Rewards" to R.id.fragmentMenuRewards,
            "Preferences" to R.id.fragmentMenuSettings, "Contacts manager" to R.id.opportunityManagerNavigation,
            "Contact chats" to R.id.oppChats, "FAQ" to R.id.fragmentFAQ)
        val opened = ArrayList<String>()
        var i = 0
        while (true) {
            tapBar(bar.adapter!!.itemCount - 1)
            val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
            if (i >= list.adapter!!.itemCount) break
            val item = row(list, i++)
            val title = item.findViewById<TextView>(R.id.drawer_text)?.text?.toString() ?: continue
            val screen = moreScreens[title] ?: continue
            item.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, screen, nav.currentDestination?.id)
            opened += title
        }
        assertEquals(moreScreens.keys.sorted(), opened.sorted())
    }
}
