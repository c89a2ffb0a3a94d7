/*
 * Checks that NavigationRouter maps the server's menu screen names to destinations of the home
 * graph without any UI. A NavHostController is built on the app's evrinex_navigation graph with
 * recording navigators, so navigating only moves the controller's back stack. Each case builds a
 * menu item as the data layer does, from NavigationEntityDefault through toModel and toMenuItem,
 * hands it to navigateToMenuItem and reads currentDestination. The second test also reads the
 * router's history.
 */
package menu

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.evrinex.data.navigation.DefaultItemEntity
import com.evrinex.data.navigation.NavigationEntity
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server's menu screen names reach their screens in the home graph through NavigationRouter. */
@RunWith(RobolectricTestRunner::class)
class NavigationRouterTest {

    /** Stands for the fragment and activity navigators: records the destination, shows nothing. */
    private class RecordingNavigator(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
        /**
         * Returning the destination tells the controller that the navigation happened, so it
         * becomes current; returning null would mean the back stack did not change.
         */
        override fun navigate(
            destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?,
        ): NavDestination = destination
    }

    /**
     * Both "fragment" and "activity" navigators must be registered before setGraph, since
     * inflating the graph looks up a navigator by each element's name and fails when one is
     * missing.
     */
    private fun homeGraph(): NavHostController {
        val context = RuntimeEnvironment.getApplication()
        return NavHostController(context).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
            navigatorProvider.addNavigator("activity", RecordingNavigator("activity"))
            setGraph(R.xml.evrinex_navigation)
        }
    }

    /**
     * Builds a new controller for each call, so every screen name is routed from the graph's start
     * destination.
     */
    private fun open(serverScreen: String): Int? {
        val nav = homeGraph()
        val item = NavigationEntity.NavigationEntityDefault(DefaultItemEntity(serverScreen, null))
            .apply { uuid = "menu-$serverScreen" }
            .toModel()
            .toMenuItem()
        // The router navigates the given controller itself; the result is read back from
        // currentDestination.
        NavigationRouter().navigateToMenuItem(item, nav)
        return nav.currentDestination?.id
    }

    @Test
    fun eachServerScreenOpensItsScreen() {
        val expected = mapOf(
            "home" to R.id.fragmentMenuTask,
            "feed" to R.id.fragmentMenuZenmeLin,
            "activity" to R.id.fragmentMenuFeed,
            "to_do" to R.id.todoListActivity,
            "leaderboards" to R.id.fragmentMenuLeaderboards,
            "progress" to R.id.fragmentMenuProgress,
            "messages" to R.id.fragmentConversations,
            "opportunity_manager" to R.id.opportunityManagerNavigation,
            "chat" to R.id.oppChats,
            "management" to R.id.fragmentManagement,
            "digital_library" to R.id.dlRootFragment,
            "faq" to R.id.fragmentFAQ,
            "rewards" to R.id.fragmentMenuRewards,
            "communities" to R.id.fragmentMenuCommunity,
            "discussions" to R.id.fragmentDiscussions,
            "channels" to R.id.fragmentMenuChannels,
            "preferences" to R.id.fragmentMenuSettings,
        )
        // The screen name is the failure message, so a wrong entry names itself.
        expected.forEach { (screen, destination) -> assertEquals(screen, destination, open(screen)) }
    }

    @Test
    fun unknownScreenAndMoreKeepHistoryRight() {
        // An unknown name stays on the start destination and records nothing.
        val router = NavigationRouter()
        val nav = homeGraph()
        val unknown = NavigationEntity.NavigationEntityDefault(DefaultItemEntity("not_a_screen", null)).toModel().toMenuItem()
        router.navigateToMenuItem(unknown, nav)
        // The start destination is still current, and the router recorded no history for the
        // unknown name.
        assertEquals(R.id.evrinexFragment, nav.currentDestination?.id)
        assertEquals(0, router.history.size)

        // "More" opens the menu screen without a history entry; going back from it keeps history.
        val home = NavigationEntity.NavigationEntityDefault(DefaultItemEntity("home", null))
            .apply { uuid = "home" }.toModel().toMenuItem()
        // Opening home records its uuid in history, and the More item that follows must not add to
        // it.
        router.navigateToMenuItem(home, nav)
        router.navigateToMenuItem(NavigationMenuItem.MenuMoreItem(false, false, "more", true, false, "More", 0, 0), nav)
        assertEquals(R.id.fragmentMenuMore, nav.currentDestination?.id)
        // History holds only home's uuid after More opened fragmentMenuMore.
        assertEquals(listOf("home"), router.history.toList())
    }
}
