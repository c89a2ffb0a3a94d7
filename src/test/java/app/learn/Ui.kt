package app.learn

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.data.navigation.DefaultItemEntity
import com.evrinex.data.navigation.NavigationEntity
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import org.robolectric.Robolectric
import menu.NavigationRouter
import menu.toMenuItem
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.Launcher

/** What the user sees and taps, for the job tests of this package. */
object Ui {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until [check] holds (the stand-in answers on other threads), or gives up after a while. */
    fun await(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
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

    /** Taps the view showing [text], or its nearest clickable ancestor (a list row, a card). */
    fun tap(activity: Activity, text: String) {
        var view: View? = find(activity, text) ?: error("nothing shows \"$text\": ${texts(activity)}, toast ${toast()}")
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "\"$text\" can't be tapped" }.performClick()
        idle()
    }

    /** Taps [button] inside the list row that shows [row]. */
    fun tapIn(activity: Activity, row: String, button: String) {
        var item: View = find(activity, row) ?: error("no row shows \"$row\": ${texts(activity)}, toast ${toast()}")
        while (item.parent !is RecyclerView) item = item.parent as View
        checkNotNull(find(item, button)) { "row \"$row\" shows no \"$button\"" }.performClick()
        idle()
    }

    /** anna, signed in, as the launcher leads her home (only the home screen is started; what it starts in turn is left). */
    fun home(baseUrl: String): Activity {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val next = checkNotNull(Launcher.launch(baseUrl, followStarts = false).next) { "the launcher led nowhere" }
        check(next.component?.className == HomeScreen::class.java.name) { "the launcher led to $next" }
        val home = Robolectric.buildActivity(HomeScreen::class.java, next).setup().get()
        idle()
        return home
    }

    /** Opens a menu section of the home screen as its menu item does (the server's screen name). */
    fun openSection(home: Activity, screen: String) {
        val nav = (home as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.evrinex_navigation_parent)!!.findNavController()
        val item = NavigationEntity.NavigationEntityDefault(DefaultItemEntity(screen, null))
            .apply { uuid = "menu-$screen" }.toModel().toMenuItem()
        GlobalContext.get().get<NavigationRouter>().navigateToMenuItem(item, nav, isFirst = true)
        idle()
    }

    /** Follows the activity [from] started, as Android would start it. */
    fun next(from: Activity): Activity {
        val intent = checkNotNull(shadowOf(from).nextStartedActivity) { "${from.javaClass.simpleName} started nothing" }
        return Launcher.follow(intent, followStarts = false).activity
    }
}
