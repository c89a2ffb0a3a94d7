/*
 * Draws a divider drawable over the list, under each visible row whose adapter view type is 1 or
 * 4. For each attached child with a valid adapter position, the divider sits just below the
 * child's bottom margin. It spans from the start padding, plus an indent, to the end padding, and
 * is as tall as the drawable's intrinsic height. Nothing is drawn when the drawable fails to load.
 */
package contact

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R

class HistoryItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider_gray)
    /**
     * Indent in pixels; toInt() truncates the fractional dimension toward zero.
     */
    private val offset = context.resources.getDimension(R.dimen.opp_man_activity_history_offset).toInt()

    /**
     * Runs after the children are drawn, so the divider paints over any row content that reaches
     * below a row's bottom.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        divider?.let {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i) ?: continue
                val adapterPosition = parent.getChildAdapterPosition(child)
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    continue
                }
                // With no adapter attached, the whole pass stops instead of skipping one child.
                val adapter = parent.adapter ?: return
                val viewType = adapter.getItemViewType(adapterPosition)
                // Only items of view types 1 and 4 get a divider
                if (viewType == 1 || viewType == 4) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The last visible child's divider is not indented
                    val offsetChild = if (i == childCount - 1) 0 else offset
                    val left = parent.paddingStart + offsetChild
                    val right = parent.width - parent.paddingEnd
                    val top = child.bottom + params.bottomMargin
                    // Example: child bottom 200, bottom margin 8 and intrinsic height 1 give
                    // bounds top 208 and bottom 209.
                    val bottom = top + it.intrinsicHeight
                    it.setBounds(left, top, right, bottom)
                    it.draw(c)
                }
            }
        }
    }
}
