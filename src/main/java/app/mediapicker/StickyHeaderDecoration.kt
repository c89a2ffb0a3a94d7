package app.mediapicker

import android.graphics.Canvas
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over the list while its rows
 * scroll beneath it; the next header pushes it up. A tap on the drawn header goes to
 * [StickyHeaderAdapter.onHeaderClick].
 */
class StickyHeaderDecoration(private val adapter: StickyHeaderAdapter) : RecyclerView.ItemDecoration() {

    interface StickyHeaderAdapter {
        fun isHeader(position: Int): Boolean
        fun getHeaderLayoutId(position: Int): Int
        fun onHeaderClick(headerPosition: Int)
        fun bindHeader(header: View, position: Int)
        fun findHeaderPosition(position: Int): Int
    }

    private var header: View? = null
    private var headerLayoutId = 0
    private var headerPosition = RecyclerView.NO_POSITION
    private var headerBottom = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top).takeIf { it != RecyclerView.NO_POSITION } ?: return
        headerPosition = adapter.findHeaderPosition(position)
        val view = headerView(parent, headerPosition)
        adapter.bindHeader(view, headerPosition)
        measure(parent, view)
        // The next header on screen pushes this one up as it reaches it.
        val next = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull {
            val p = parent.getChildAdapterPosition(it)
            it.top > 0 && p != RecyclerView.NO_POSITION && adapter.isHeader(p)
        }
        val offset = next?.let { minOf(0, it.top - view.height) } ?: 0
        headerBottom = view.height + offset
        c.save()
        c.translate(0f, offset.toFloat())
        view.draw(c)
        c.restore()
    }

    private fun headerView(parent: RecyclerView, position: Int): View {
        val layoutId = adapter.getHeaderLayoutId(position)
        return header?.takeIf { layoutId == headerLayoutId }
            ?: LayoutInflater.from(parent.context).inflate(layoutId, parent, false).also {
                header = it
                headerLayoutId = layoutId
            }
    }

    private fun measure(parent: ViewGroup, view: View) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /** Sends taps that land on the drawn header to the adapter. */
    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(this)
        val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (e.y > headerBottom || headerPosition == RecyclerView.NO_POSITION) return false
                adapter.onHeaderClick(headerPosition)
                return true
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                e.y <= headerBottom && detector.onTouchEvent(e)
        })
    }
}

/** Draws [adapter]'s section headers sticky over this list. */
fun RecyclerView.setStickyAdapter(adapter: StickyHeaderDecoration.StickyHeaderAdapter?) {
    adapter ?: return
    StickyHeaderDecoration(adapter).attachTo(this)
}
