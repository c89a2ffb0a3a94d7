/*
 * Base view holder for notification-center rows. It fills in a relative timestamp and an unread
 * marker, and turns clicks on known child views into NCenterEvent values that carry the holder's
 * adapter position. The theme colors and the translations manager are injected through Koin. For
 * delete and mark-as-read clicks, the listener is called first and then the subclass hook
 * onItemActionDone.
 */
package com.evrinex.evrinex.core.ncenter.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.formatRelativeTime
import app.date.parseEpochSeconds
import app.util.tint
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import notification.center.NCenterEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class NCenterVH(
    itemView: View,
    protected val nCenterEventsListener: (NCenterEvent) -> Unit
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, KoinComponent {
    protected val themeColors by inject<ColorScheme>()
    protected val translationsManager by inject<TranslationsManager>()
    protected fun bindTimestamp(timestampTextView: TextView, timestamp: String?) {
        // When the timestamp is null or parsing yields null, the text is cleared, so a
        // recycled holder does not keep its previous value.
        timestampTextView.text = timestamp?.parseEpochSeconds()?.let {
            formatRelativeTime(it, translationsManager.getParsedLocale())
        } ?: ""
    }

    protected fun bindReadMarkIcon(readMarkIcon: ImageView, readAt: String?) {
        // A null or blank readAt means the row is unread. The icon is shown and tinted with the
        // accent color only in that case. Otherwise it is hidden, so a recycled row does not keep
        // a stale marker.
        val isUnread = readAt.isNullOrBlank()
        readMarkIcon.visibility = if (isUnread) View.VISIBLE else View.GONE
        if (isUnread) {
            readMarkIcon.background.tint(
                themeColors.accentColor(),
                0
            )
        }
    }

    override fun onClick(v: View?) {
        // Clicks are dropped while the holder has no adapter position, such as during removal, so
        // no event carries NO_POSITION.
        val position = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return
        when (v?.id) {
            R.id.notification_container -> nCenterEventsListener(
                NCenterEvent.ContainerClickEvent(
                    position
                )
            )

            // Both ids send the same DeleteAllEvent.
            R.id.delete_all, R.id.headerButton -> nCenterEventsListener(
                NCenterEvent.DeleteAllEvent(
                    position
                )
            )

            R.id.delete_button -> {
                nCenterEventsListener(
                    NCenterEvent.DeleteEvent(
                        position
                    )
                )
                // Runs after the listener has received the event.
                onItemActionDone()
            }

            R.id.mark_as_read_button -> {
                nCenterEventsListener(
                    NCenterEvent.MarkAsReadEvent(
                        position
                    )
                )
                onItemActionDone()
            }
        }
    }

    /**
     * Called only after a DeleteEvent or MarkAsReadEvent has been sent.
     */
    abstract fun onItemActionDone()

}
