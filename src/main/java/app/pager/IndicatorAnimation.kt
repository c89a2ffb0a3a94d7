package app.pager

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Fills a page indicator (a [LinearProgressIndicator]) from a start value to [endValue] over the
 * animation's duration, linearly; this is how long the page stays before the pager moves on. It can
 * be paused ([setRunning] false: the progress stays where it is) and resumed from a new start value
 * over the remaining time.
 */
class IndicatorAnimation(
    private val indicator: LinearProgressIndicator?,
    private var startValue: Float,
    private val endValue: Float,
    private var running: Boolean,
) : Animation() {

    /** The length of a whole page's run, of which [getDuration] may be the remaining part. */
    var totalDuration: Long = 0L
        private set

    init {
        interpolator = LinearInterpolator()
    }

    fun setStartValue(value: Float) {
        startValue = value
    }

    fun setTotalDuration(duration: Long) {
        totalDuration = duration
    }

    fun setRunning(isRunning: Boolean) {
        running = isRunning
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        if (!running) return
        indicator?.progress = (startValue + (endValue - startValue) * interpolatedTime).toInt()
    }
}
