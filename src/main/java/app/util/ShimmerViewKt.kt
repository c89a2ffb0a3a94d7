/*
 * Shows the shimmer layout and starts its animation when active, or hides it and stops it
 * otherwise.
 */
package app.util

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout.setShimmerActive(active: Boolean) {
    visibility = if (active) {
        View.VISIBLE
    } else {
        View.GONE
    }
    if (active) {
        startShimmer()
    } else {
        stopShimmer()
    }
}
