package app.notif

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher
import stubserver.StubServer
import java.time.Duration

/** Taps and waits as a user does, over the app's real views; the stand-in's store read back. */
object Ui {

    /** Idles the main looper in bounded steps (a never-ending animation keeps it busy) until [done]. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, on: Activity? = null, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what" + (on?.let { "; it shows ${texts(it)} ${lists(it.window.decorView)}" } ?: ""))
    }

    /** A finger put down at ([x], [y]), moved along to [toX] and lifted (a tap when [toX] is [x]). */
    fun drag(root: View, x: Float, y: Float, toX: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Starts [intent] and what it starts in turn, as Android stacks them: of several started at once
     * (startActivities, a target over the home screen) the last one is on top and is followed.
     */
    fun land(intent: Intent): Activity {
        var screen = Launcher.follow(intent, followStarts = false)
        while (screen.next != null) {
            val top = screen.next!!
            while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
            if (top.resolveActivity(RuntimeEnvironment.getApplication().packageManager) == null) break
            screen = Launcher.follow(top, followStarts = false)
        }
        return screen.activity
    }

    /** A signed-in user opens the app from the launcher and lands on home. */
    fun home(baseUrl: String): Activity {
        val home = Launcher.launch(baseUrl, followStarts = false).next!!
        val screen = Launcher.follow(home, followStarts = false)
        screen.next?.let { println("home started $it") }
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { println("home started $it") } != null) Unit
        return screen.activity
    }

    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    private fun lists(v: View): String = when (v) {
        is androidx.recyclerview.widget.RecyclerView -> "[list ${runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?")} shown=${v.isShown} items=${v.adapter?.itemCount} children=${v.childCount} h=${v.height}]"
        is ViewGroup -> (0 until v.childCount).joinToString("") { lists(v.getChildAt(it)) }
        else -> ""
    }

    /** The shown view whose text contains [text]. */
    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.contains(text) == true) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the text as a user does: the nearest clickable view that holds it takes the tap. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no view shows \"$text\" in ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "nothing clickable holds \"$text\"" }.performClick()
    }

    /** The rows of a table of the running stand-in (what it keeps, as the app posted it). */
    @Suppress("UNCHECKED_CAST")
    fun held(table: String): List<JsonObject> {
        val server = StubServer.get()
        val t = StubServer::class.java.getDeclaredMethod("t", String::class.java).apply { isAccessible = true }
        return t.invoke(server, table) as List<JsonObject>
    }

    /** A top-level JSON document of the stand-in's data (its seed section, as served and replaced). */
    fun document(name: String): JsonObject {
        val server = StubServer.get()
        val seed = StubServer::class.java.getDeclaredField("seed").apply { isAccessible = true }
        return (seed.get(server) as JsonObject).getAsJsonObject(name)
    }
}
