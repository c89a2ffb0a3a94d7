package app.ext

import android.animation.TimeInterpolator
import android.graphics.Color
import android.graphics.ColorFilter
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import kotlin.math.roundToInt

/**
 * Returns a color with reduced alpha based on multiplier.
 *
 * @param alphaMultiplier Value between 0.0 and 1.0.
 */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alphaMultiplier: Float): Int {
    // Example: alpha 255 with a multiplier of 0.5 gives 127.5, rounded to 128.
    val alpha = (Color.alpha(this) * alphaMultiplier).roundToInt()
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

/**
 * Returns a SRC_ATOP [ColorFilter] with the given [color], suitable for tinting a view.
 */
fun srcAtopFilter(@ColorInt color: Int) =
    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)

/**
 * Animates bounds changes of the view's parent using [ChangeBounds], then invokes [callback].
 *
 * @param interpolator Optional interpolator for the transition.
 * @param callback Invoked right after the transition is started; the layout changes it makes are animated.
 */
fun View.animateBoundsChange(interpolator: TimeInterpolator? = null, callback: () -> Unit) {

    (parent as? ViewGroup)?.let {
        val transition = ChangeBounds()
            .setDuration(200)
            .apply {
                interpolator?.let { setInterpolator(it) }
            }
        // Must run before callback so the current bounds are captured as the start state.
        TransitionManager.beginDelayedTransition(it, transition)
    }

    // Runs even without a ViewGroup parent, in which case the changes are not animated.
    callback()
}

/**
 * Animates the layout changes of a ViewGroup using a ChangeBounds transition,
 * then executes the given layout modification.
 */
fun ViewGroup.animateGroupChange(
    callback: () -> Unit
) {
    val transition = ChangeBounds()
        .setDuration(200)
    // Started before the callback so its layout changes animate from the current bounds.
    TransitionManager.beginDelayedTransition(this, transition)
    callback.invoke()
}
