/*
 * Each frame writes an interpolated height into the view's layout params and requests a layout, so
 * views around it move along as it resizes.
 */
package app.mediapicker

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates [view]'s height from [startHeight] to [targetHeight] pixels.
 */
class ExpandAnimation(
    private val view: View,
    private val targetHeight: Int,
    private val startHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // The height is truncated toward zero: from 0 to 200 at time 0.5 gives 100, and at time 1
        // it reaches exactly 200.
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
