/*
 * Draws an inset horizontal divider under RecyclerView rows of view type 1. The margin and
 * drawable are loaded once at construction and reused on every draw; a null drawable draws
 * nothing.
 */
package app.decoration2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R

class MarginDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val margin: Int
    private val divider: Drawable?

    init {
        margin = context.resources.getDimension(R.dimen.default_padding).toInt()
        divider = ContextCompat.getDrawable(context, R.drawable.divider_gray)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        divider?.let {
            // Stops one short of childCount, so the last attached child never gets a divider, and
            // with zero or one child nothing is drawn.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                if (child != null) {
                    val position = parent.getChildAdapterPosition(child)
                    if (position != RecyclerView.NO_POSITION) {
                        val type = parent.adapter?.getItemViewType(position)
                        // only items of view type 1 get a divider below them
                        if (type == 1) {
                            val params = child.layoutParams as RecyclerView.LayoutParams
                            // Example: child bottom 100, bottomMargin 8 and a 2px drawable give
                            // vertical bounds 108 to 110.
                            val top = child.bottom + params.bottomMargin
                            val bottom = top + it.intrinsicHeight

                            it.setBounds(parent.paddingStart + margin, top, parent.width - parent.paddingEnd, bottom)
                            it.draw(canvas)
                        }
                    }
                }
            }
        }

    }
}
