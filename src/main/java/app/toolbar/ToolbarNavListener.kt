package app.toolbar

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.lang.ref.WeakReference

/**
 * Destination listener that keeps the toolbar title, the navigation icon and the height of
 * the content view in sync with the active destination.
 *
 * @param toolbar toolbar whose title and navigation icon are updated; referenced weakly.
 * @param contentView optional container whose height follows the active destination.
 * @param fullscreenDestinationId destination id that occupies the full screen height.
 * @param navigationIcon icon set on the toolbar, cleared when there is no previous back-stack entry.
 * @param titleProvider resolves the toolbar title for the active destination.
 */
class ToolbarNavListener(
    toolbar: Toolbar,
    private val contentView: View?,
    private val fullscreenDestinationId: Int,
    private val navigationIcon: Drawable?,
    private val titleProvider: (NavDestination) -> CharSequence?,
) : NavController.OnDestinationChangedListener {
    /** Weak reference so the listener does not keep the toolbar alive. */
    private val toolbarRef: WeakReference<Toolbar> = WeakReference(toolbar)

    /** Queued WRAP_CONTENT update for the [contentView]. */
    private val wrapHeightUpdate = Runnable { applyHeight(ViewGroup.LayoutParams.WRAP_CONTENT) }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The local strong reference keeps the toolbar reachable for the rest of this callback, so
        // it is not cleared while the title, height and icon are updated.
        val toolbar =
            toolbarRef.get() ?: run {
                // The toolbar is gone, so the listener unregisters itself.
                controller.removeOnDestinationChangedListener(this)
                return
            }
        updateTitle(destination)
        updateHeight(destination)
        val icon = if (controller.previousBackStackEntry == null) null else navigationIcon
        toolbar.navigationIcon = icon
    }

    /**
     * Updates the toolbar title using [titleProvider].
     *
     * @param destination destination whose title is shown.
     */
    private fun updateTitle(destination: NavDestination) {
        val toolbar =
            toolbarRef.get() ?: run {
                return
            }
        toolbar.title = titleProvider(destination)
    }

    /**
     * Animates the [contentView] height change when arriving at or leaving the fullscreen destination.
     *
     * @param destination destination that triggered the update.
     */
    private fun updateHeight(destination: NavDestination) {
        // Only fullscreenDestinationId gets MATCH_PARENT. Every other destination sets the content
        // view to WRAP_CONTENT.
        val targetHeight =
            if (destination.id == fullscreenDestinationId) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        // Without a content view, only the title and the navigation icon change.
        val getView = contentView ?: return
        // Expanding is applied within this callback. The WRAP_CONTENT change is queued on the view
        // and runs only after this callback returns.
        if (targetHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            getView.removeCallbacks(wrapHeightUpdate)
            applyHeight(targetHeight)
        } else {
            // Heights other than full screen are posted to the view's message queue.
            getView.post(wrapHeightUpdate)
        }
    }

    /**
     * Sets the [contentView] height inside an animated bounds change.
     *
     * @param height new layout height.
     */
    private fun applyHeight(height: Int) {
        val getView = contentView ?: return
        animateBounds(getView) {
            // Reassigning layoutParams, rather than only mutating height, makes the view request a
            // new layout so the new height takes effect.
            val layoutParams = getView.layoutParams
            layoutParams.height = height
            getView.layoutParams = layoutParams
        }
    }

    /**
     * Wraps [action] inside a [ChangeBounds] transition so layout changes animate smoothly.
     */
    private fun animateBounds(
        view: View,
        action: () -> Unit,
    ) {
        // If the parent is not a ViewGroup, for example when the view is detached, the height
        // still changes, just without animation.
        val parent = view.parent
        if (parent is ViewGroup) {
            val transition =
                ChangeBounds().apply {
                    duration = 200L
                    interpolator = DecelerateInterpolator()
                }
            // This must start before action() so the transition records the bounds from before the
            // height change.
            TransitionManager.beginDelayedTransition(parent, transition)
        }
        action()
    }
}
