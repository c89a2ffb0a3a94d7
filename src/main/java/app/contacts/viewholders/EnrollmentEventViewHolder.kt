/*
 * Renders one timeline entry for an enrollment event: a translated title carrying the contact's
 * name, a cover icon colored from the scheme, a relative time and an avatar thumbnail. bindEvent
 * fills the texts and the avatar and hands the cover to bindStatusColors. Only
 * ENROLLMENT_LINK_SENT is singled out, and any other event type is shown as a completed
 * enrollment.
 */
package app.contacts.viewholders

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.model.ProfileItem
import app.contacts.mapping.TimelineEventType
import app.ext.loadThumbnail
import app.ext.setTint
import app.ui.binding.EventItemBinding
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import config.ColorScheme
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor

class EnrollmentEventViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val prettyTime: PrettyTimeFormatter,
    private val thumbor: Thumbor,
    private val defaultAvatar: String?,
    private val colorScheme: ColorScheme
) : RecyclerView.ViewHolder(itemView) {

    private val binding = EventItemBinding.bind(itemView)

    /**
     * Only the icon depends on the event type. Background, stroke and tint come from the color
     * scheme on every bind.
     */
    private fun bindStatusColors(ui: EventUI) = binding.run {
        ivEventCover.setImageResource(
            when (ui.type) {
                TimelineEventType.ENROLLMENT_LINK_SENT -> R.drawable.ic_link_sent_24dp
                else -> R.drawable.ic_contact_enrolled_24dp
            }
        )
        ivEventCover.backgroundTintList = ColorStateList.valueOf(colorScheme.coverBackgroundColor)
        ivEventCover.strokeColor = ColorStateList.valueOf(colorScheme.coverStrokeColor)
        ivEventCover.setTint(colorScheme.colorPrimary)
    }

    fun bindEvent(event: ProfileItem.EnrollmentEvent) = binding.run {
        val ui = event.event
        // The %contact.name% placeholder is replaced with the name, or dropped when the name is
        // null.
        tvEventName.text = (when (ui.type) {
            TimelineEventType.ENROLLMENT_LINK_SENT -> translationsManager.getTranslatedValue(R.string.label_enrollment_link_sent_to)
            else -> translationsManager.getTranslatedValue(R.string.label_contact_enrollment_completed)
        }).replace("%contact.name%", ui.name ?: "")
        bindStatusColors(ui)
        // Prefers date and falls back to createdDate. When both are null the time text is cleared
        // to null.
        tvEventTime.text = (ui.date ?: ui.createdDate)?.let { prettyTime.format(it) }
        // Falls back to defaultAvatar, which can itself be null.
        ivAvatar.loadThumbnail(ui.avatarUrl ?: defaultAvatar, thumbor)
    }
}
