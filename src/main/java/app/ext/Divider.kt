package app.ext

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates a [RecyclerView.ItemDecoration] that draws this [Drawable] as a divider with optional padding.
 *
 * @param startPadding Left padding for the divider.
 * @param endPadding Right padding for the divider.
 * @param startIndex Index to start drawing at.
 * @return Configured [RecyclerView.ItemDecoration].
 */
fun Drawable.createDivider(
    startPadding: Int = 0,
    endPadding: Int = 0,
    startIndex: Int = 0
): RecyclerView.ItemDecoration {
    return object : RecyclerView.ItemDecoration() {
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Iterates attached child views, not adapter positions, so startIndex counts from the
            // first child on screen.
            val childCount = parent.childCount
            // Start at [startIndex] up to the second-to-last item
            for (i in startIndex until childCount - 1) {
                val child = parent.getChildAt(i)
                if (child != null) {
                    val drawable = this@createDivider
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val left = parent.paddingStart + startPadding
                    val right = parent.width - parent.paddingEnd - endPadding
                    val top = child.bottom + params.bottomMargin
                    // The divider sits just below the child's bottom margin, and its height comes
                    // from intrinsicHeight, which is -1 for drawables without one, such as a plain
                    // ColorDrawable.
                    val bottom = top + drawable.intrinsicHeight
                    drawable.setBounds(left, top, right, bottom)
                    drawable.draw(canvas)
                }
            }
        }
    }
}
