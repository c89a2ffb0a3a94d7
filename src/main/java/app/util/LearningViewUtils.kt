package app.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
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

/**
 * Sets the fill colour of a shape drawable; other drawables are left as they are.
 */
fun Drawable.setFill(@ColorInt color: Int) {
    (this as? GradientDrawable)?.setColor(color)
}

/**
 * Sets a [width]-pixel stroke of [color] on a shape drawable; other drawables are left as they are.
 */
fun Drawable.withStroke(@ColorInt color: Int, width: Int): GradientDrawable? =
    (this as? GradientDrawable)?.apply { setStroke(width, color) }
