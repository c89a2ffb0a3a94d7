package app.social

import app.learn.Ui.next
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import org.robolectric.Shadows.shadowOf
import start.Launcher

/** anna signed in and home, as the launcher leads her there. */
fun annaAtHome(baseUrl: String): Activity = atHome(baseUrl, "anna@example.com", "anna-pass-1")

/** A user signed in and home, as the launcher leads them there. */
fun atHome(baseUrl: String, email: String, password: String): Activity {
    Launcher.signIn(baseUrl, email, password)
    val next = Launcher.launch(baseUrl, followStarts = false).next ?: error("the launcher started nothing")
    return Launcher.follow(next, followStarts = false).activity
}

/** Opens a home section by its menu item, from the bottom bar or the More menu. */
fun Activity.openSection(title: String) {
    fun row(list: RecyclerView, i: Int): View {
        list.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
    fun titled(list: RecyclerView, textId: Int): View? = (0 until list.adapter!!.itemCount).asSequence().map { row(list, it) }
        .firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == title }
    val bar = v<RecyclerView>(R.id.bottom_bar)
    val item = titled(bar, R.id.menu_title)
    (item ?: row(bar, bar.adapter!!.itemCount - 1)).v<View>(R.id.container).performClick()
    settle()
    if (item != null) return
    val entry = titled(v(R.id.recycler_view), R.id.drawer_text) ?: error("no '$title' in More")
    entry.performClick()
    settle()
}

/** Opens a discussion from More → Discussions by its row, as the user does; the details screen. */
fun Activity.openDiscussion(title: String): Activity {
    openSection("Discussions")
    tap(title)
    return next(this)
}

/** Lets the main looper and the stand-in's answers run until the screen is quiet. */
fun settle(ms: Long = 1_500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Waits for the stand-in's answers until the screen shows [what] ([found] gives it). */
fun <T> Activity.await(what: String, timeoutMs: Long = 15_000, found: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        found()?.let { return it }
        Thread.sleep(20)
    }
    error("$what never showed; the screen shows ${texts(window.decorView)}, toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
}

/** Waits until a row of [list] shows [text], scrolling through the list as the user looks for it. */
fun Activity.awaitRow(list: RecyclerView, text: String): View = await("a row '$text'") {
    (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
        list.scrollToPosition(it)
        shadowOf(Looper.getMainLooper()).idle()
        list.find(text)
    }
}

/** The shown view whose text is [text] (the clickable row wrapping it where there is one). */
fun View.find(text: String, clickable: Boolean = false): View? {
    if (visibility != View.VISIBLE) return null
    if (this is TextView && this.text.toString().trim() == text) {
        if (!clickable) return this
        var v: View? = this
        while (v != null && !v.isClickable) v = v.parent as? View
        return v
    }
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text, clickable)?.let { return it }
    return null
}

fun Activity.tap(text: String) {
    val root = window.decorView
    (root.find(text, clickable = true) ?: error("no '$text' to tap"))
        .performClick()
    settle()
}

/** The list row holding this view. */
fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

/** The row showing [text], scrolled into view as the user would. */
fun RecyclerView.rowWith(text: String): View {
    for (i in 0 until (adapter?.itemCount ?: 0)) {
        scrollToPosition(i)
        settle(100)
        find(text)?.let { return it.row() }
    }
    error("no row '$text'")
}

/** Rows a list draws on screen. */
fun RecyclerView.shownRows(): Int = if (isShown && height > 0) childCount else 0


/** What the stand-in holds, read back through the app's own service with anna's token. */
fun stand(): com.evrinex.data.EvrinexService = org.koin.core.context.GlobalContext.get().get()

fun texts(view: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

fun <T : View> Activity.v(id: Int): T = findViewById<T>(id) ?: error("no view ${resources.getResourceName(id)}")
fun <T : View> View.v(id: Int): T = findViewById<T>(id) ?: error("no view ${resources.getResourceName(id)}")

/** Taps a view the user can see, as a finger would. */
fun View.tapShown() {
    shadowOf(Looper.getMainLooper()).idle() // the screen is laid out before the user sees it
    check(isShown && width > 0 && height > 0) { "${resources.getResourceEntryName(id)} is not shown" }
    performClick()
    settle()
}

/** The window of the dialog or sheet on top. */
fun dialogRoot(): View = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView ?: error("no dialog")

/** The texts of every row, scrolled into view one by one as the user would. */
fun RecyclerView.rowTexts(): List<String> {
    val out = LinkedHashSet<String>()
    for (i in 0 until (adapter?.itemCount ?: 0)) {
        scrollToPosition(i)
        settle(100)
        out += texts(this)
    }
    return out.toList()
}
