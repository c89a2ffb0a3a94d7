package access

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import org.junit.Assert.fail
import app.BaseApplication
import androidx.startup.InitializationProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import start.Launcher
import app.notif.Ui.held
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the user does on a screen (type, tap, wait), and what the stand-in keeps afterwards. */
internal object Taps {

    /** Idles the main looper in steps (the app's calls run on IO threads) until [done]. */
    fun waitFor(what: String, on: Activity, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; ${on.javaClass.simpleName} shows ${texts(on)}, toast: ${ShadowToast.getTextOfLatestToast()}")
    }

    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) v.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let(out::add)
            if (v is TextInputLayout) v.hint?.toString()?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    fun shown(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(root.getChildAt(i), match)?.let { return it }
        return null
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.requireViewById<EditText>(id).apply { requestFocus(); setText(text) }
    }

    /** Types into the input field labelled [hint], then leaves it (the form keeps a value on leaving). */
    fun typeField(activity: Activity, hint: String, text: String) {
        val field = shown(activity.window.decorView) { it is TextInputLayout && it.hint?.toString() == hint } as TextInputLayout?
            ?: error("no field \"$hint\" in ${texts(activity)}")
        field.editText!!.apply { requestFocus(); setText(text); clearFocus() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(activity: Activity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the text as a user does: the nearest clickable view holding it takes the tap. */
    fun tapText(activity: Activity, text: String, within: View = activity.window.decorView) {
        var v = shown(within) { it is TextView && it.text?.toString()?.contains(text) == true }
            ?: error("no view shows \"$text\" in ${texts(activity)}")
        while (!v.isClickable) v = v.parent as? View ?: error("nothing clickable holds \"$text\"")
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the (last, in reading order) button labelled [text]. */
    fun tapButton(activity: Activity, text: String) {
        val buttons = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is Button && v.text?.toString() == text) buttons += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        buttons.lastOrNull()?.performClick() ?: error("no button \"$text\" in ${texts(activity)}")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the link in a text view (its clickable span). */
    fun tapLink(activity: Activity, id: Int) {
        val label = activity.requireViewById<TextView>(id)
        val text = label.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(label)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host's part before an activity is opened by an intent rather than from the launcher (as
     * Launcher.launch does): the providers Android starts first, and the app pointed at the stand-in.
     */
    fun host(baseUrl: String) {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.melaleuca.cn.androidx-startup")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.melaleuca.cn.com.squareup.picasso")
        (RuntimeEnvironment.getApplication() as BaseApplication).baseUrlBridge.setBaseUrl(baseUrl)
    }

    /** Opens [intent]'s activity as the app would (the host's part done first). */
    fun open(baseUrl: String, intent: Intent): Activity {
        host(baseUrl)
        return Launcher.follow(intent, false).activity
    }

    /**
     * A link tapped outside the app (in a mail): Android hands the VIEW intent to the activity whose
     * filter in the manifest takes it; followed to the screen it leads to.
     */
    fun openLink(baseUrl: String, link: String): Activity {
        host(baseUrl)
        val start = Launcher.follow(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), false)
        return Launcher.follow(start.next ?: started(start.activity), false).activity
    }

    /** The activity [activity] started, once it has. */
    fun started(activity: Activity): Intent {
        var next: Intent? = null
        waitFor("an activity started", activity) {
            next = shadowOf(activity).nextStartedActivity
            // What no activity of the app takes (the permission prompt) is the host's.
            if (next?.component == null && next?.resolveActivity(activity.packageManager) == null) next = null
            next != null
        }
        return next!!
    }

    fun user(email: String): JsonObject = held("users").first { it.get("email").asString == email }
}
