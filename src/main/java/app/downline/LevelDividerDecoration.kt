package app.downline

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.state.LevelListItem
import app.ext.srcAtopFilter
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelState

/**
 * ItemDecoration that draws a horizontal divider between consecutive level items,
 * skipping dividers adjacent to the header, the NEXT-level card, or the last item.
 */
class LevelDividerDecoration(
    context: Context,
    orientation: Int,
    private val items: List<Any>,
    private val leftInset: Int = 0,
    private val rightInset: Int = 0,
    dividerColor: Int = ContextCompat.getColor(context, R.color.black_opacity_8),
) : DividerItemDecoration(context, orientation) {

    private val dividerFilter = srcAtopFilter(dividerColor)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a drawable there is nothing to tint or place, so drawing falls back to the
        // default DividerItemDecoration behaviour.
        val drawable = this.drawable ?: run {
            super.onDraw(c, parent, state)
            return
        }
        drawable.colorFilter = dividerFilter
        val left = parent.paddingLeft + leftInset
        val right = parent.width - parent.paddingRight - rightInset

        val childCount = parent.childCount
        // A divider belongs to the row above it, and the last visible row has nothing below it on
        // screen.
        for (i in 0 until childCount - 1) { // skip last child
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue

            val nextPosition = position + 1
            // Past the end of items there is no following row, so the divider is drawn unless the
            // current row is a header or NEXT entry.
            val hasNext = nextPosition < items.size

            // Check if current position is a header
            val isCurrentHeader = items[position] is LevelListItem.Header
            val currentState = (items[position] as? LevelListItem.Level)
                ?.levelItem?.state
            val nextState = if (hasNext) (items[nextPosition]
                .let { (it as? LevelListItem.Level)?.levelItem?.state }) else null
            val isCurrentNext = currentState == LevelState.NEXT
            // Also true when the following row is a header, so no divider is drawn directly above
            // a header.
            val isNextNext = hasNext &&
                ((nextState == LevelState.NEXT) || (items[nextPosition] is LevelListItem.Header))

            // Skip divider if adjacent to header or NEXT level
            if (isCurrentHeader || isNextNext || isCurrentNext) continue
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + lp.bottomMargin
            val bottom = top + drawable.intrinsicHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(c)
        }
    }
}
