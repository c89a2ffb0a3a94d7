/*
 * Gives the repeat and end animation callbacks empty defaults, leaving only onAnimationStart to
 * implement.
 */
package app.ui.listeners

import android.view.animation.Animation

interface DefaultAnimationListener : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}
}
