/*
 * Gives two RecyclerView item-touch callbacks empty defaults, so implementers only need to write
 * onInterceptTouchEvent.
 */
package app.ui.listeners

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

interface DefaultRecyclerTouchListener : RecyclerView.OnItemTouchListener {

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
}
