package app.ext

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds bottom spacing after every item of a [RecyclerView] except the last one.
 *
 * @param spacing Bottom spacing applied to the items.
 * @return Configured [RecyclerView.ItemDecoration].
 */
fun RecyclerView.createBottomSpacing(spacing: Int): RecyclerView.ItemDecoration {
    return object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            child: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(child)
            val itemCount = state.itemCount

            // Views without a position keep whatever offsets are already in outRect.
            if (itemPosition == RecyclerView.NO_POSITION) return

            // No top spacing
            outRect.top = 0

            // Bottom spacing for all items but the last one
            outRect.bottom = if (itemPosition != itemCount - 1) spacing else 0
        }
    }
}
