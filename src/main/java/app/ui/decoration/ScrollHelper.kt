/*
 * Draws a sticky header over a RecyclerView that uses a LinearLayoutManager. On each onDraw it
 * takes the position of the last attached child still reaching below the list top, then searches
 * forward for an item isHeader accepts. It builds that item's view through the adapter, outside
 * normal recycling, then measures it, lays it out at the origin and caches it by position. Any
 * adapter or layout change drops the cache. positionHeader then sets translationY so an
 * approaching header pushes it up, and drawHeader paints it.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollHelper(parent: RecyclerView, private val isHeader: (Int) -> Boolean) :
    RecyclerView.ItemDecoration() {

    /**
     * Lets getHeaderView reuse the built view for as long as the header position stays the same.
     */
    private data class HeaderCacheEntry(
        val position: Int,
        val view: View,
    )

    private var currentHeader: HeaderCacheEntry? = null

    /**
     * When false, onDraw paints nothing, but the cached header is kept.
     */
    private var enabled = true

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    init {
        // Only an adapter already set at construction is observed. Every change, inserts included,
        // clears the cache through the first callback, so the insert callback is empty.
        parent.adapter?.registerAdapterDataObserver(AdapterChangeObserver(
            { currentHeader = null },
            {}))

        // drop the cached header so it is rebuilt after layout changes
        parent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> currentHeader = null }
    }

    private fun drawHeader(c: Canvas, header: View, paddingStart: Int) {
        // Reads the offset set by positionHeader, so that method must run first.
        val translationY = header.translationY
        c.withTranslation(x = paddingStart.toFloat(),
            y = translationY) { header.draw(this) }
    }

    private fun findHeaderPosition(parent: RecyclerView): Int {
        for (i in parent.childCount - 1 downTo 0) {

            val child = parent.getChildAt(i) ?: continue

            val position = parent.getChildAdapterPosition(child)

            // A child counts only if its shifted bottom is below the top: bottom 10 with
            // translationY -20 gives -10, so it is skipped.
            if (position != RecyclerView.NO_POSITION && child.bottom + child.translationY > 0) {
                return position
            }
        }

        return RecyclerView.NO_POSITION
    }

    /**
     * The header is never a real child, so it must be measured and laid out here before it can
     * draw.
     */
    private fun measureAndLayout(parent: ViewGroup, header: View) {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.EXACTLY
        )

        // UNSPECIFIED keeps the parent height from capping a wrap-content header.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.UNSPECIFIED
        )

        val childWidth =
            ViewGroup.getChildMeasureSpec(
                widthMeasureSpec,
                parent.paddingLeft + parent.paddingRight,
                header.layoutParams.width
            )

        val childHeight =
            ViewGroup.getChildMeasureSpec(
                heightMeasureSpec,
                parent.paddingTop + parent.paddingBottom,
                header.layoutParams.height
            )

        header.measure(childWidth, childHeight)
        // Laid out at the origin; drawHeader moves it with a canvas translation.
        header.layout(0,
            0,
            header.measuredWidth,
            header.measuredHeight)

    }

    private fun positionHeader(parent: RecyclerView, header: View, lastChild: Boolean) {
        var stickyHeaderOffset = 0F

        // find next sticky header view and offset sticky header if the views are near each other
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            // Children with no adapter position are skipped.
            if (position == RecyclerView.NO_POSITION) continue

            if (isHeader(position)) {
                // distance to top of RecyclerView
                val childTop = child.top + child.translationY

                // With header height 100 and the next header's top at 40 (not last), the offset is
                // 40 - 100 = -60. If it is last, unshifted and paddingTop is 8, it is 40 - 8 - 100
                // = -68.
                stickyHeaderOffset = when {
                    lastChild && childTop >= header.height ->
                        -header.height.toFloat()
                    childTop > 0 && childTop < header.height -> when {
                        !lastChild ->
                            childTop - header.height

                        child.translationY > 0 ->
                            -header.height.toFloat()
                        else ->
                            childTop - parent.paddingTop - header.height
                    }
                    else -> 0F
                }

                // The scan runs bottom-up, so only the lowest header child sets the offset.
                break
            }
        }

        header.translationY = stickyHeaderOffset
    }

    private fun getHeaderView(position: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter ?: return null

        val headerPos = findHeaderInRange(position, adapter.itemCount)
        if (headerPos == -1) return null


        // Reuses the cached view while the header position is unchanged.
        if (currentHeader?.position == headerPos) return currentHeader?.view

        val type = adapter.getItemViewType(headerPos)

        val headerHolder =
            adapter.createViewHolder(parent, type)

        adapter.onBindViewHolder(headerHolder, headerPos)

        val headerView = headerHolder.itemView

        measureAndLayout(parent, headerView)

        currentHeader = HeaderCacheEntry(headerPos, headerView)

        return headerView
    }

    /**
     * End is exclusive: start 3 and end 10 with headers at 5 and 8 return 5. Returns -1 if none is
     * found or start >= end.
     */
    private fun findHeaderInRange(start: Int, end: Int): Int {
        for (i in start until end) {
            if (isHeader(i)) {
                return i
            }
        }

        return -1
    }

    /**
     * onDraw paints before the item views, so items draw over the header.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (!enabled) return

        val adapter = parent.adapter ?: return

        if (parent.layoutManager !is LinearLayoutManager) return

        val headerPos = findHeaderPosition(parent)

        if (headerPos == RecyclerView.NO_POSITION) return

        val header = getHeaderView(headerPos, parent) ?: return

        // True only when the found position is the adapter's last item: itemCount 20 with
        // headerPos 19.
        val noMoreHeaders = headerPos == adapter.itemCount - 1

        positionHeader(parent, header, noMoreHeaders)
        drawHeader(c, header, parent.paddingStart)
    }
}
