/*
 * Sealed set of screen events, each carrying only the data its handler needs: URLs, ids, widgets,
 * a listener or a lifecycle observer.
 */
package app.dashboard.state

import interfaces.MediaFileListener
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.widget.model.Widget
import community.CommunityEventType

sealed class ScreenEvent {
    /**
     * title and id default to null, so a URL alone is enough.
     */
    data class LinkWidgetClick(
        val url: String,
        val title: String? = null,
        val id: String? = null
    ) : ScreenEvent()

    data class DLItemClick(
        val url: String,
        val dlItem: TorvoViaItem
    ) : ScreenEvent()

    /**
     * Carries a listener rather than a result.
     */
    data class MediaOptionClick(val onMediaFileSelected: MediaFileListener) : ScreenEvent()
    data class OnLifecycleReady(val lifecycleObserver: LifecycleObserver) : ScreenEvent()

    data class AttributeClick(val attribute: CustomAttribute) : ScreenEvent()
    /**
     * Unlike LinkWidgetClick, url is nullable here, so handlers must cope with a missing url.
     */
    data class BannerClick(val url: String?, val widgetTitle: String?) : ScreenEvent()
    data class CommunityEvent(val event: CommunityEventType) : ScreenEvent()

    data class ProgramClicked(val programId: Long) : ScreenEvent()

    /**
     * attachments is List<*>, so element types are not checked here.
     */
    data class SendEmailButtonClick(
        val emailData: EmailBody,
        val attachments: List<*>,
        val widget: Widget.CUEmailWidget
    ) : ScreenEvent()

    data class ResetEmailSent(val widget: Widget.CUEmailWidget) : ScreenEvent()

    /**
     * widget and extras may be null.
     */
    data class WidgetDetailsClick(
        val actionId: Int,
        val widget: Widget?,
        val extras: Bundle?
    ) : ScreenEvent()
}
