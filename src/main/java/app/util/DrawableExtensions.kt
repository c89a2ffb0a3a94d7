package app.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.view.View
import androidx.annotation.ColorInt
import org.jsoup.nodes.Document

/**
 * Backgrounds coloured in place, as [DrawableUtils] does it: a shape takes the fill colour, and a
 * stroke width above zero also outlines it; other drawables are tinted. The state-list forms colour
 * every state's shape of a selector background alike. A null background is left alone.
 */
fun Drawable?.applyColor(@ColorInt color: Int, strokeWidth: Int = 0) = DrawableUtils.fill(this, color, strokeWidth)

fun Drawable?.tint(@ColorInt color: Int, strokeWidth: Int = 0) = DrawableUtils.fill(this, color, strokeWidth)

fun Drawable?.applyFillColor(@ColorInt color: Int) = DrawableUtils.fill(this, color)

fun Drawable?.applyStrokeColor(@ColorInt color: Int, width: Int) = DrawableUtils.setStroke(this, color, width)

fun Drawable?.applyStateListColor(@ColorInt color: Int, strokeWidth: Int = 0) =
    forEachState { DrawableUtils.fill(it, color, strokeWidth) }

fun Drawable?.applyStateListFillColor(@ColorInt color: Int) = forEachState { DrawableUtils.fill(it, color) }

fun Drawable?.applyStateListStrokeColor(@ColorInt color: Int, width: Int) =
    forEachState { DrawableUtils.setStroke(it, color, width) }

/** Runs [block] on each state's drawable of a selector, or on the drawable itself when it is none. */
private fun Drawable?.forEachState(block: (Drawable) -> Unit) {
    val drawable = this?.mutate() ?: return
    val children = ((drawable as? DrawableContainer)?.constantState as? DrawableContainer.DrawableContainerState)?.children
    if (children == null) block(drawable) else children.filterNotNull().forEach(block)
}

/** Hides the keyboard from this view and clears its focus. */
fun View.hideSoftInputDefault() = hideSoftInput()

/** The parsed page as the web views show it: printed as written, without re-indenting. */
fun Document.normalizeDocument(): Document = apply { outputSettings().prettyPrint(false) }

/** The colour with its alpha replaced (0f clear to 1f opaque), written as a plain call. */
@ColorInt
fun withAlpha(@ColorInt color: Int, alpha: Float): Int = DrawableUtils.withAlpha(color, alpha)

/** Outlines [drawable] in [color], [width] pixels wide, as [DrawableUtils.setStroke]. */
fun setStroke(drawable: Drawable?, @ColorInt color: Int, width: Int) = DrawableUtils.setStroke(drawable, color, width)

/** Fills [drawable] with [color]. */
fun setFill(drawable: Drawable?, @ColorInt color: Int) = DrawableUtils.fill(drawable, color)

/** Fills [drawable] with [color] and outlines it in the same colour, [width] pixels wide. */
fun setFillWithStroke(drawable: Drawable?, @ColorInt color: Int, width: Int) = DrawableUtils.fill(drawable, color, width)

/** Tints this drawable in [color] (a shape takes it as its fill), as [DrawableUtils.tintDrawable]. */
fun Drawable.tintDrawable(@ColorInt color: Int) = DrawableUtils.tintDrawable(this, color)
