package app.util

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Determines if [CollapsingToolbarLayout]  is collapsed by its height and the scroll view height offset.
 * This can be used when scrolling a view inside [AppBarLayout] to properly update the scroll flags
 * for an overlapping the collapsing [CollapsingToolbarLayout] and  allowing it to properly be interacted
 * with when expanded and not overlap these views.
 *
 * @param scrollHeight the height the scroll reached
 * @param heightOffset the height offset after inflating and measuring the view tree
 * @param childView the view to set the collapse mode for, depending on whether the scroll height
 *                  is beyond the computed [le]
 * @return true if toolbar is collapsed, false otherwise.
 */
fun CollapsingToolbarLayout.updateScrollFlags(scrollHeight: Int, heightOffset: Int, childView: View): Boolean {
    // The threshold is the layout's current height plus the offset. For example, height 600 with
    // offset -100 gives 500, so a scroll height of 501 counts as collapsed and 500 does not.
    val le = height + heightOffset
    // apply hands back the same Boolean, so the caller gets the collapsed result only after both
    // flag updates have run.
    return (scrollHeight > le).apply {
        setToolbarScrollFlags(this)
        childView.setChildScrollFlags(this)
    }
}

/**
 * Sets the scroll flags based on whether the toolbar is collapsed.
 *
 * If the toolbar is collapsed, the flags are set to
 * `SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_SNAP`.
 * Otherwise, the flags are set to
 * `SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED`.
 *
 * The flags are only set if they have changed.
 *
 * @param collapsed A boolean indicating whether the toolbar is collapsed.
 */
private fun CollapsingToolbarLayout.setToolbarScrollFlags(collapsed: Boolean) {
    (layoutParams as AppBarLayout.LayoutParams).apply {
        // The previous flags are kept so that layoutParams is reassigned, which requests a new
        // layout, only when the value really changes.
        val flags = scrollFlags
        scrollFlags = if (collapsed) {
            // Snap is added only while collapsed. Both states keep scroll and
            // exit-until-collapsed.
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        if (flags == scrollFlags) return
        // The same params object is assigned back so the view picks up the mutated flags and lays
        // out again.
        layoutParams = this
    }
}

/**
 * Sets the collapse mode for a [View] child view in a [CollapsingToolbarLayout].
 *
 * This function assumes that the layout parameters for the view are already set to
 * [CollapsingToolbarLayout.LayoutParams].
 *
 * The collapse mode of the view is set based on whether the toolbar is collapsed.
 * When the toolbar is collapsed, the view is set to collapse in parallax mode.
 * When the toolbar is expanded, the view is set to none.
 *
 * If the collapse mode of the view changes, the layout parameters are updated to
 * reflect the new collapse mode.
 *
 * @param collapsed Whether the toolbar is collapsed.
 */
private fun View.setChildScrollFlags(collapsed: Boolean) {
    (layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
        // Same change check as the toolbar flags, so repeated scroll callbacks with an unchanged
        // state cause no relayout.
        val flags = collapseMode
        collapseMode = if (collapsed) {
            CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
        } else {
            CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF
        }
        if (flags == collapseMode) return
        layoutParams = this
    }
}
