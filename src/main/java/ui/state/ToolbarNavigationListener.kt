/*
 * Keeps a toolbar's title and navigation icon in step with the navigation controller's
 * destination. The toolbar is held weakly so that this listener does not keep it alive. After the
 * toolbar has been collected, the next destination change removes the listener.
 */
package ui.state

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.lang.ref.WeakReference

class ToolbarNavigationListener(
    toolbar: Toolbar,
    private val titleKey: String,
    private val navigationIcon: Drawable?,
    private val defaultTitle: String?,
) : NavController.OnDestinationChangedListener {
    private val toolbarRef = WeakReference(toolbar)

    private fun applyNavigationIcon(drawable: Drawable?) {
        toolbarRef.get()?.navigationIcon = drawable
    }

    private fun applyTitle(title: CharSequence?) {
        toolbarRef.get()?.title = title
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The toolbar is gone, so this listener is no longer needed
        if (toolbarRef.get() == null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }

        // Uses the destination argument stored under titleKey, else defaultTitle; when both are
        // null, the toolbar gets a null title.
        val title = arguments?.getString(titleKey) ?: defaultTitle
        applyTitle(title)
        val newIcon = if (controller.currentDestination == null) null else navigationIcon
        applyNavigationIcon(newIcon)
    }
}
