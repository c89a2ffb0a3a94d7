package com.evrinex.evrinex.core.common.customs.views.loop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melaleuca.cn.R
import app.pager.IndicatorAnimation

/**
 * A custom progress indicator that displays unselected and selected indicators with animation.
 * It allows for dynamic population of indicators and smooth transitions during page scrolls.
 */
class ProgressIndicator : FrameLayout {

    /**
     * Both constructors take attrs and both run initialize, which sets the lateinit containers.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(attrs)
    }

    private lateinit var unselectedIndicators: LinearLayout
    private lateinit var selectedIndicators: FrameLayout
    private var indicatorSpacing = 0

    // Delegates to customize the unselected and selected indicators
    @set:JvmName("setUnselectedDelegateProp")
    var unselectedDelegate: (LinearLayout.() -> LinearProgressIndicator?)? = null
    @set:JvmName("setSelectedDelegateProp")
    var selectedDelegate: (FrameLayout.() -> LinearProgressIndicator?)? = null

    private var selectedPosition = 0
    private var highlighterAnimationCache: IndicatorAnimation? = null

    /**
     * Built on first access from whatever highlighterView holds at that moment. populateIndicators
     * clears it, so the next access builds it for the new view and max.
     */
    val highlighterAnimation: IndicatorAnimation
        get() = highlighterAnimationCache
            ?: createIndicatorAnimation().also { highlighterAnimationCache = it }

    var highlighterView: LinearProgressIndicator? = null
    var currentIndicatorProgressValue = 0

    /**
     * Creates and configures an indicator animation based on the highlighter view.
     * @return Configured IndicatorAnimation instance.
     */
    private fun createIndicatorAnimation(): IndicatorAnimation {
        // The end value is the highlighter's max. When there is no highlighter yet, it falls back
        // to 5000.
        return IndicatorAnimation(
            highlighterView, 0f,
            highlighterView?.max?.toFloat() ?: 5000f, true
        )
    }

    /**
     * Starts the animation for the highlighter, updating it over the specified duration.
     * @param duration Duration for the animation in milliseconds.
     */
    private fun animateHighlighter(duration: Long) {
        highlighterAnimation.setStartValue(0f)
        highlighterAnimation.setTotalDuration(duration)
        highlighterAnimation.setDuration(duration)
        highlighterView?.startAnimation(highlighterAnimation)
    }

    /**
     * Resets the highlighter's progress and animation state.
     */
    private fun resetHighlighter() {
        currentIndicatorProgressValue = 0
        // Detaches the running animation so it stops driving progress before progress is set to 0.
        highlighterView?.animation = null
        highlighterView?.progress = 0
        selectedIndicators.requestLayout()
    }

    /**
     * Initializes the progress indicator, reading custom attributes and inflating the layout.
     * @param attrs The attribute set defining custom attributes for the view.
     */
    private fun initialize(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomShapePagerIndicator,
            0, 0
        ).apply {
            try {
                indicatorSpacing =
                    getDimensionPixelSize(R.styleable.CustomShapePagerIndicator_cspiIndicatorSpacing, 0)
            } finally {
                recycle()
            }
        }

        // With attachToRoot true the call returns this view, so findViewById searches the inflated
        // children.
        LayoutInflater.from(context)
            .inflate(R.layout.widget_custom_shape_pager_indicator, this, true).apply {
                unselectedIndicators = requireViewById<LinearLayout>(R.id.llUnselectedIndicators)
                selectedIndicators = requireViewById<FrameLayout>(R.id.flSelectedIndicatorContainer)
            }
    }

    /**
     * Updates the ProgressIndicator during a page scroll action.
     * @param position The current position in the ViewPager.
     * @param positionOffset A value between 0 and 1 that represents the current scroll position.
     */
    fun onPageScrolled(position: Int, positionOffset: Float) {
        // Progress is zeroed before the new animation so every page starts empty.
        resetHighlighter()
        highlighterView?.let {
            // The duration in ms equals max, so with max 5000 each page runs 5 seconds.
            animateHighlighter(it.max.toLong())
            // The highlighter moves only once the scroll has settled exactly on a page. During a
            // drag it stays put. getChildAt gives null for a position outside the row, and then
            // nothing moves.
            if (positionOffset == 0f) {
                val child = unselectedIndicators.getChildAt(position)
                child?.let {
                    val x = child.x
                    highlighterView?.x = x
                }
            }
        }
    }

    /**
     * Pauses the progress animation and stores the current progress value.
     */
    fun pauseProgress() {
        highlighterAnimation.setRunning(false)
        // Stores the reached progress so resumeProgress can continue from it.
        currentIndicatorProgressValue = highlighterView?.progress ?: 0
        highlighterView?.setProgress(currentIndicatorProgressValue)
    }

    /**
     * Resumes the progress animation from the last paused state.
     */
    fun resumeProgress() {
        val duration = highlighterView?.max ?: 5000 // default 5 seconds
        highlighterAnimation.setStartValue(currentIndicatorProgressValue.toFloat())
        // Only the remaining time is run. For example, with max 5000 paused at 2000, it resumes
        // from 2000 over 3000 ms.
        highlighterAnimation.setDuration((duration - currentIndicatorProgressValue).toLong())
        highlighterAnimation.setRunning(true)
        highlighterView?.startAnimation(highlighterAnimation)
    }

    fun setSelectedDelegate(delegate: FrameLayout.() -> LinearProgressIndicator?) {
        selectedDelegate = delegate
    }

    fun setUnselectedDelegate(delegate: LinearLayout.() -> LinearProgressIndicator?) {
        unselectedDelegate = delegate
    }

    /** The pager's progress on a page: the same as a page scroll ([onPageScrolled]). */
    fun updateProgress(position: Int, progress: Float) = onPageScrolled(position, progress)

    fun createIndicators(count: Int) = populateIndicators(count)

    /**
     * Populates the unselected and selected indicators based on the specified count.
     * @param count The number of indicators to populate.
     */
    fun populateIndicators(count: Int) {
        // Both rows are cleared first so repeated calls do not pile up indicators.
        unselectedIndicators.removeAllViews()
        selectedIndicators.removeAllViews()

        for (index in 0 until count) {
            unselectedDelegate?.invoke(unselectedIndicators)?.apply {
                unselectedIndicators.addView(this)
                if (index != 0) {
                    // The params are read after addView, which assigns default params when the
                    // view has none. The spacing is a leading margin on every indicator but the
                    // first, so gaps fall only between them. Params that are not
                    // MarginLayoutParams get no spacing.
                    val params = layoutParams as? ViewGroup.MarginLayoutParams
                    params?.setMargins(indicatorSpacing, 0, 0, 0)
                    layoutParams = params
                }
            }
        }

        // Initialize highlighterView and add it to the selectedIndicators
        highlighterView = selectedDelegate?.invoke(selectedIndicators)
        highlighterAnimationCache = null
        highlighterView?.let { highlighter ->
            selectedIndicators.addView(highlighter)
        }

        // Observe the layout to set the initial position of the highlighterView
        highlighterView?.let { highlighter ->
            highlighter.viewTreeObserver.addOnGlobalLayoutListener(
                HighlighterLayoutListener(highlighter, this)
            )
        }

        // Ensure selectedIndicators is the same size as unselectedIndicators
        unselectedIndicators.viewTreeObserver.addOnGlobalLayoutListener(
            SelectedSizeSyncListener(unselectedIndicators, this)
        )
    }

    /**
     * Waits until the highlighter has a measured size, then moves it to the x of the unselected
     * child at selectedPosition and stops listening. This class never reassigns selectedPosition,
     * so that is the first child.
     */
    private class HighlighterLayoutListener(
        private val view: View,
        private val indicator: ProgressIndicator
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // Remove the listener to avoid calling this multiple times
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Set the initial position of the highlighterView to the selected indicator
                (view as LinearProgressIndicator).apply {
                    indicator.unselectedIndicators.getChildAt(indicator.selectedPosition)?.let {
                        x = it.x
                    }
                }
            }
        }
    }

    /**
     * Copies the unselected row's laid-out width and height onto the selected container once that
     * row has a size, then stops listening.
     */
    private class SelectedSizeSyncListener(
        private val view: View,
        private val indicator: ProgressIndicator
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // Remove the listener to avoid calling this multiple times
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Sync the size of selectedIndicators with unselectedIndicators
                (view as LinearLayout).apply {
                    val params = indicator.selectedIndicators.layoutParams
                    params.width =
                        indicator.unselectedIndicators.width
                    params.height =
                        indicator.unselectedIndicators.height
                    indicator.selectedIndicators.layoutParams = params
                    indicator.selectedIndicators.requestLayout()
                }
            }
        }
    }
}
