// Stand-in for com.asksira:loopingviewpager's CustomShapePagerIndicator, which is not available from
// Maven Central. A row of views made by unselectedViewDelegate, one per page, with the view made by
// highlighterViewDelegate laid over it and moved to the current page as the pager scrolls.
package com.asksira.loopingviewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

open class CustomShapePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val unselectedRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val highlighterContainer = FrameLayout(context)
    private var highlighterViewDelegate: ((FrameLayout) -> View)? = null
    private var unselectedViewDelegate: ((LinearLayout) -> View)? = null
    private var highlighter: View? = null

    /** Setting it rebuilds the row for that many pages. */
    var indicatorCount: Int = 0
        set(value) {
            field = value
            rebuild()
        }

    init {
        addView(unselectedRow, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(highlighterContainer, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setHighlighterViewDelegate(delegate: (FrameLayout) -> View) {
        highlighterViewDelegate = delegate
    }

    fun setUnselectedViewDelegate(delegate: (LinearLayout) -> View) {
        unselectedViewDelegate = delegate
    }

    fun updateIndicatorCounts(count: Int) {
        indicatorCount = count
    }

    /** Puts the highlighter on [position], or part way to the next page by [positionOffset]. */
    fun onPageScrolled(position: Int, positionOffset: Float) {
        val current = unselectedRow.getChildAt(position) ?: return
        val next = unselectedRow.getChildAt(position + 1)
        val x = current.x + if (next != null) (next.x - current.x) * positionOffset else 0f
        highlighter?.translationX = x
    }

    fun updateProgress(position: Int, progress: Float) = onPageScrolled(position, progress)

    fun setCurrentSelectedPosition(position: Int) {
        post { onPageScrolled(position, 0f) }
    }

    private fun rebuild() {
        unselectedRow.removeAllViews()
        highlighterContainer.removeAllViews()
        repeat(indicatorCount) { unselectedViewDelegate?.invoke(unselectedRow)?.let(unselectedRow::addView) }
        highlighter = highlighterViewDelegate?.invoke(highlighterContainer)?.also(highlighterContainer::addView)
        setCurrentSelectedPosition(0)
    }
}
