package app.learn

import android.app.Activity
import java.time.Duration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.data.navigation.DefaultItemEntity
import com.evrinex.data.navigation.NavigationEntity
import menu.NavigationRouter
import menu.toMenuItem
import org.koin.core.context.GlobalContext
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Launcher

/** What the user sees and taps, for the job tests of this package. */
object Ui {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until [check] holds (the stand-in answers on other threads), or gives up after a while. */
    fun await(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (check()) return
            Thread.sleep(25)
        }
    }

    private fun roots(activity: Activity): List<View> =
        // A dialog over the activity comes first: it is what a tap reaches.
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)

    fun texts(activity: Activity): List<String> = roots(activity).flatMap { shown(it) }

    /** The last message the app toasted, for failure reports. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        else -> emptyList()
    }

    fun showsText(activity: Activity, text: String): Boolean = texts(activity).any { it == text }

    /** The shown view holding exactly [text], in the activity or the dialog over it. */
    fun find(activity: Activity, text: String): View? = roots(activity).firstNotNullOfOrNull { find(it, text) }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString().trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the middle of the view showing [text], as a finger does: what lies there takes the touch. */
    fun tap(activity: Activity, text: String) {
        val (root, view) = roots(activity).firstNotNullOfOrNull { root -> find(root, text)?.let { root to it } }
            ?: error("nothing shows \"$text\": ${texts(activity)}, toast ${toast()}")
        touch(root, view)
    }

    private fun touch(root: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Taps [button] inside the list row that shows [row]. */
    fun tapIn(activity: Activity, row: String, button: String) = touch(activity.window.decorView, findIn(activity, row, button))

    /** The view showing [button] in the list row that shows [row]. */
    fun findIn(activity: Activity, row: String, button: String): View {
        var item: View = find(activity, row) ?: error("no row shows \"$row\": ${texts(activity)}, toast ${toast()}")
        while (item.parent !is RecyclerView) item = item.parent as View
        return checkNotNull(find(item, button)) { "row \"$row\" shows no \"$button\"" }
    }

    /** anna, signed in, as the launcher leads her home (only the home screen is started; what it starts in turn is left). */
    fun home(baseUrl: String): Activity {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val next = checkNotNull(Launcher.launch(baseUrl, followStarts = false).next) { "the launcher led nowhere" }
        check(next.component?.className == HomeScreen::class.java.name) { "the launcher led to $next" }
        val home = Launcher.track(Robolectric.buildActivity(HomeScreen::class.java, next).setup()).get()
        idle()
        return home
    }

    /** Opens a menu section from the home screen's More menu, by the title the server gives it. */
    fun openSection(home: Activity, title: String) {
        await { showsText(home, "More") }
        tap(home, "More")
        await { showsText(home, "Learning") }
        reveal(home, title)
        tap(home, title)
    }

    /** Opens a menu section as its menu item does, by the server's screen name, once the menu has loaded. */
    fun openByRouter(home: Activity, screen: String) {
        await { showsText(home, "More") }
        val nav = (home as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.evrinex_navigation_parent)!!.findNavController()
        val item = NavigationEntity.NavigationEntityDefault(DefaultItemEntity(screen, null))
            .apply { uuid = "nav-$screen" }.toModel().toMenuItem()
        GlobalContext.get().get<NavigationRouter>().navigateToMenuItem(item, nav, isFirst = true)
        idle()
    }

    /** Scrolls the lists on screen, a row at a time, until one shows [text]. */
    fun reveal(activity: Activity, text: String) {
        val lists = roots(activity).flatMap { lists(it) }
        for (list in lists) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            if (showsText(activity, text)) return
            list.scrollToPosition(i)
            idle()
        }
    }

    private fun lists(view: View): List<RecyclerView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Presses the button [id] a moment after the last press (the app lets one press a second through). */
    fun press(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        checkNotNull(activity.findViewById<View>(id)).performClick()
        idle()
    }

    /** Follows the activity [from] started, as Android would start it. */
    fun next(from: Activity): Activity {
        val intent = checkNotNull(shadowOf(from).nextStartedActivity) { "${from.javaClass.simpleName} started nothing" }
        return Launcher.follow(intent, followStarts = false).activity
    }
}
