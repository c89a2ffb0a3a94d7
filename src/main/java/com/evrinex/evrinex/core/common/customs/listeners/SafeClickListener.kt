package com.evrinex.evrinex.core.common.customs.listeners

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets through one click per [interval] ms: a second tap (or a double tap)
 * within the interval of the last click that was let through is ignored, so an action does not run
 * twice. The first click always passes.
 */
class SafeClickListener(
    private val interval: Long = DEFAULT_INTERVAL_MS,
    private val onSafeClick: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < interval) return
        lastClickTime = now
        onSafeClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 1000L
    }
}
