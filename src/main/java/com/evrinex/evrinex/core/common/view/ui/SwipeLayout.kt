package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row whose top (last) child slides left to reveal the action views laid out beneath it
 * (delete, mark as read). The listener hears each time the row is swiped open; [close] slides it
 * back.
 */
open class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startOffset = 0f
    private var dragging = false
    private var onSwipe: ((SwipeLayout) -> Unit)? = null

    protected val content: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null

    /** How far the content may slide: the width of the actions beneath it. */
    private val maxOffset: Float
        get() = (0 until childCount - 1).maxOfOrNull { getChildAt(it).width }?.toFloat() ?: 0f

    fun setOnSwipeListener(listener: (SwipeLayout) -> Unit) {
        onSwipe = listener
    }

    fun close() {
        content?.animate()?.translationX(0f)?.start()
    }

    private fun open() {
        content?.animate()?.translationX(-maxOffset)?.start()
        onSwipe?.invoke(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; startOffset = content?.translationX ?: 0f; dragging = false }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = content ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; startOffset = view.translationX }
            MotionEvent.ACTION_MOVE -> view.translationX = (startOffset + event.x - downX).coerceIn(-maxOffset, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (view.translationX < -maxOffset / 2) open() else close()
            }
        }
        return true
    }
}
