package app.util

import android.content.res.Resources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.jsoup.nodes.Document

/**
 * Height in pixels of a divider given in dp.
 */
fun dividerHeight(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Scrolls so the item at [position] sits [padding] pixels below the top of the list, unless it
 * is already fully visible. [onScrolled] runs only when a scroll was needed.
 */
fun RecyclerView.scrollToPositionIfHidden(
    position: Int,
    padding: Int = 0,
    onScrolled: () -> Unit = {}
) {
    val manager = layoutManager as? LinearLayoutManager ?: return
    val first = manager.findFirstCompletelyVisibleItemPosition()
    val last = manager.findLastCompletelyVisibleItemPosition()
    if (position in first..last && first != RecyclerView.NO_POSITION) return
    manager.scrollToPositionWithOffset(position, padding)
    onScrolled()
}

/**
 * Drops scripts from an HTML document before it is shown in a web view.
 */
fun Document.sanitizeDocument(): Document = apply { select("script").remove() }

fun sanitizeHtml(document: Document): Document = document.sanitizeDocument()
