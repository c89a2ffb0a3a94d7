package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.util.AttributeSet

/**
 * A [SwipeLayout] for rows of a recycled list: it can be closed at once, without the slide
 * animation (for a row being rebound or removed), and takes its listener as a [SwipeListener].
 */
class FixedSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeLayout(context, attrs) {

    fun interface SwipeListener {
        /** The row was swiped open. */
        fun onSwiped()
    }

    fun setSwipeListener(listener: SwipeListener) = setOnSwipeListener { listener.onSwiped() }

    /** Slides the row back; with [animate] false it jumps back. */
    fun close(animate: Boolean) {
        if (animate) close() else content?.translationX = 0f
    }
}
