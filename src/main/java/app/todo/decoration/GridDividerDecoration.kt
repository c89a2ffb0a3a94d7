package app.todo.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DrawableUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melaleuca.cn.R

class GridDividerDecoration(context: Context, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    private var divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(context, R.drawable.bg_solid_radius_8dp)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a loaded drawable, no space is reserved.
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (spanCount == 1) {
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        } else {
            outRect.set(0, 0, divider?.intrinsicWidth ?: 0, 0)
        }
    }

    // Draws the dividers between the items
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null && divider != null) {
            drawDividers(c, parent)
        }
    }

    /**
     * Draws nothing unless the layout manager is a GridLayoutManager. Loops over at most spanCount
     * minus one children, so spanCount 3 gives up to two bars, and it stops early when a child is
     * missing. Each bar is 4dp tall and centred on the indicator's vertical middle. Its left bound
     * sits 4dp inside the indicator's right edge, and its right bound is shifted across by twice
     * the gap between half the parent width and the indicator width.
     */
    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        val itemsCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        canvas.save()
        for (i in 0 until itemsCount - 1) {
            val view = parent.getChildAt(i) ?: break
            val progressIndicator: CircularProgressIndicator = view.findViewById<CircularProgressIndicator>(R.id.cpiLevel)!!
            val offset = (parent.width / 2 - progressIndicator.width)
            val left = progressIndicator.width - (progressIndicator.left - DrawableUtils.dpToPx(4)) + offset * 2
            val right = progressIndicator.width + progressIndicator.left - DrawableUtils.dpToPx(4)
            val top =
                (progressIndicator.height + progressIndicator.top * 2) / 2 - DrawableUtils.dpToPx(2)
            val bottom =
                (progressIndicator.height + progressIndicator.top * 2) / 2 + DrawableUtils.dpToPx(2)
            divider?.setBounds(right, top, left, bottom)
            divider?.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * Tints the drawable using SRC_ATOP and applies to later draws; nothing happens if the
     * drawable is null.
     */
    fun setColor(color: Int) {
        divider?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
