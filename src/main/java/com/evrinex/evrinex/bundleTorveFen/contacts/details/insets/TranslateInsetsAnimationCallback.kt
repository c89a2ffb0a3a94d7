/*
 * Scrolls a RecyclerView to follow the soft keyboard when its inset animation starts, and forwards
 * each callback to an optional stored callback. onStart measures the keyboard height above the
 * navigation bar. On show, it scrolls up by that height, plus the pinned view's height on the
 * first show since resetOffset. It remembers the keyboard height so that the hide case can scroll
 * back by it.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.details.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

class TranslateInsetsAnimationCallback(
    private val rootView: View,
    private val view: RecyclerView,
    private val pinnedView: View,
    private val imeInsetType: Int,
    private val navigationInsetType: Int,
    val storedCallback: WindowInsetsAnimationCompat.Callback?,
    dispatchMode: Int = WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

    /**
     * Condition for the pinned view offset.
     */
    private var needsPinnedOffset: Boolean = true

    /**
     * The inset height by which the [view] was last scrolled.
     */
    private var appliedInsetHeight: Int = 0

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        storedCallback?.onEnd(animation)
        super.onEnd(animation)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        storedCallback?.onProgress(insets, runningAnimations)
        // Returns the insets unchanged, so nothing is consumed here.
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        ViewCompat.getRootWindowInsets(rootView)?.apply {

            /**
             * Keyboard appears case - if height of keyboard more than 0 height,
             * Keyboard disappears case - if the height is 0.
             */
            val insetHeight = Insets.subtract(
                getInsets(imeInsetType),
                getInsets(navigationInsetType)
            ).let {
                // Clamps negative sides to zero. For example, with the keyboard hidden, an IME
                // bottom of 0 minus a navigation bottom of 120 gives -120, which clamps to 0 and
                // selects the hide branch. With an IME bottom of 900, the result is 780.
                Insets.max(it, Insets.NONE)
            }.run {
                this.bottom - top
            }

            if (insetHeight > 0) {
                // Scroll the list by the inset height
                val pinnedViewOffset = if (needsPinnedOffset) {
                    pinnedView.height
                } else {
                    0
                }
                // Cleared after the first show, so later shows add only the keyboard height until
                // resetOffset is called.
                needsPinnedOffset = false

                val offset = insetHeight + pinnedViewOffset
                appliedInsetHeight = insetHeight

                view.smoothScrollBy(0, offset)
            } else {
                // Scrolls back by only the stored keyboard height, so the extra pinned-view scroll
                // is not reversed.
                view.smoothScrollBy(0, -appliedInsetHeight)
                appliedInsetHeight = 0
            }
        }

        storedCallback?.onStart(animation, bounds)
        return super.onStart(animation, bounds)
    }

    /**
     * Re-arms the extra pinned-view scroll for the next keyboard show.
     */
    fun resetOffset() {
        needsPinnedOffset = true
    }

}
