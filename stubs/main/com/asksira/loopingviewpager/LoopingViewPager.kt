// Stand-in for com.asksira:loopingviewpager (LoopingViewPager), which is not available from Maven
// Central. A ViewPager with the members the app calls: with an infinite adapter (the app's
// LoopPagerAdapter adds a fake page at each end) it jumps from the fake end pages to the real ones,
// reports the real position and scroll progress to onIndicatorProgress, and can page on by itself
// every interval.
package com.asksira.loopingviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

open class LoopingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    var isInfinite: Boolean = true
        private set
    var isAutoScroll: Boolean = false
        private set
    var interval: Int = 5000
        private set

    private var onIndicatorProgress: ((selectingPosition: Int, progress: Float) -> Unit)? = null
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = Runnable { scrollToAdjacentPage(true) }
    private var autoScrollPaused = false

    /** The pages the user sees: without the two fake end pages of a looping adapter. */
    val indicatorCount: Int
        get() {
            val count = adapter?.count ?: 0
            return if (isLooping(count)) count - 2 else count
        }

    init {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onIndicatorProgress?.invoke(toRealPosition(position), positionOffset)
            }

            override fun onPageSelected(position: Int) {
                scheduleAutoScroll()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state != SCROLL_STATE_IDLE) return
                val count = adapter?.count ?: return
                if (!isLooping(count)) return
                // From a fake end page to the real page it shows.
                when (currentItem) {
                    0 -> setCurrentItem(count - 2, false)
                    count - 1 -> setCurrentItem(1, false)
                }
            }
        })
    }

    private fun isLooping(count: Int) = isInfinite && count > 2

    private fun toRealPosition(position: Int): Int {
        val count = adapter?.count ?: 0
        if (!isLooping(count)) return position
        return when (position) {
            0 -> count - 3
            count - 1 -> 0
            else -> position - 1
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        if (isLooping(adapter?.count ?: 0)) setCurrentItem(1, false)
        scheduleAutoScroll()
    }

    fun setInfinite(infinite: Boolean) {
        isInfinite = infinite
    }

    fun setAutoScroll(autoScroll: Boolean) {
        isAutoScroll = autoScroll
        scheduleAutoScroll()
    }

    fun setInterval(interval: Int) {
        this.interval = interval
        scheduleAutoScroll()
    }

    fun setOnIndicatorProgress(listener: ((selectingPosition: Int, progress: Float) -> Unit)?) {
        onIndicatorProgress = listener
    }

    fun pauseAutoScroll() {
        autoScrollPaused = true
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    /** Starts paging on by itself again, the first time after [delay] ms (else the interval). */
    @JvmOverloads
    fun resumeAutoScroll(delay: Long? = null) {
        autoScrollPaused = false
        scheduleAutoScroll(delay)
    }

    /** One page on ([forward]) or back, with the slide animation. */
    fun scrollToAdjacentPage(forward: Boolean) {
        val count = adapter?.count ?: return
        if (count == 0) return
        val next = currentItem + if (forward) 1 else -1
        setCurrentItem(if (isLooping(count)) next else next.coerceIn(0, count - 1), true)
    }

    private fun scheduleAutoScroll(delay: Long? = null) {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        if (isAutoScroll && !autoScrollPaused && (adapter?.count ?: 0) > 1) {
            autoScrollHandler.postDelayed(autoScrollRunnable, delay ?: interval.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }
}
