package dash

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import org.robolectric.Shadows.shadowOf

/** What the job tests of the dashboard, search, help and account read off a screen, and the stand-in's rows. */
object DashScreens {

    /** Lets the app's calls to the stand-in return and the main looper run what they posted. */
    fun settle(ms: Long = 1_500) {
        val until = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until [check] holds (the app's calls return on other threads). */
    fun <T> await(timeoutMs: Long = 15_000, check: () -> T?): T {
        val until = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = check()
            if (v != null && v != false) return v
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(25)
        }
    }

    /** The texts of the visible views under [root], laying out every row of each list first. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        collect(root, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { out += it }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text], or the nearest clickable view around it. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen: ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable around \"$text\"" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The home graph's controller, as the menu router gets it. */
    fun nav(activity: Activity) =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent) as NavHostFragment).navController

    /** The view of the screen the home graph shows now. */
    fun current(activity: Activity): View? =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.evrinex_navigation_parent) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment?.view

    /**
     * Opens a screen of the home graph by the action the menu router uses for it, once home has
     * shown its first menu item, and returns that screen's view.
     */
    fun open(activity: Activity, action: Int): View {
        await { current(activity) }
        settle(1_000)
        val controller = nav(activity)
        controller.navigate(action)
        val destination = controller.graph.getAction(action)!!.destinationId
        return await { current(activity)?.takeIf { controller.currentDestination?.id == destination } }
    }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View {
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i) // scrolled into view as the user would
            settle(100)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it, text) != null }?.let { return it }
        }
        error("no row '$text'")
    }

    fun <T : View> all(root: View, type: Class<T>): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            if (type.isInstance(v)) out += type.cast(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Every fragment under [fm], children included (sheets shown by a screen live in its child manager). */
    fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun lists(root: View) = all(root, RecyclerView::class.java)
}
