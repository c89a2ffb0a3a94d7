/*
 * Keeps the container and popup view from the latest show call so that a later dismiss can hand
 * that container back to the view.
 */
package app.util

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.evrinex.evrinex.core.common.customs.views.NotificationPopupView

class NotificationPopupController {

    private var container: ViewGroup? = null
    private var popupView: NotificationPopupView? = null

    fun show(
        context: Context,
        container: ViewGroup?,
        @LayoutRes layout: Int,
        title: String?,
        message: String?,
        onPopupClickedListener: NotificationPopupView.OnPopupClickedListener
    ) {
        this.container = container
        this.popupView = NotificationPopupView(context)
            .show(
                container = container,
                layoutId = layout,
                title = title,
                message = message,
                onPopupClickedListener = onPopupClickedListener
            )
    }

    /**
     * Does nothing until show has run with a non-null container; a second show replaces both the
     * view and the container, so dismiss then acts only on the newest ones.
     */
    fun dismiss() {
        popupView?.let {
            container?.let { container -> it.reattach(container) }
        }
    }

}
