/*
 * Binds one timeline event card. The title depends on the event type, and the card also shows a
 * relative time, an avatar, an optional message and more button, and an optional cover. bindEvent
 * runs these steps in order, using bindTitle for the text and bindCover for the image. Only notes
 * show the message and the more button, and taps on that button are sent out as EventClicked.
 */
package app.contacts.viewholders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.FileType
import app.contacts.mapping.TimelineEventType
import app.cover.CoverLoader
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.format.PrettyTimeFormatter
import app.ui.binding.EventCardBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import ui.model.ProfileItem

class EventViewHolder(
    itemView: View,
    private val prettyTime: PrettyTimeFormatter,
    private val thumbor: Thumbor,
    private val translationsManager: TranslationsManager,
    private val defaultAvatarUrl: String?,
    private val coverLoader: CoverLoader,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = EventCardBinding.bind(itemView)

    fun bindEvent(event: ProfileItem.ActivityStory) {
        val ui = event.event

        bindTitle(ui)

        val isNote = ui.type == TimelineEventType.NOTE

        binding.apply {
            tvEventMessage.text = ui.message
            tvEventMessage.isVisible = isNote
            ivMore.isVisible = isNote

            // The updated date wins over the created date. If both are null, the time text is set
            // to null.
            tvEventTime.text =
                (ui.updatedDate ?: ui.createdDate)?.let { prettyTime.format(it) }

            val contactAvatar = ui.contactAvatarUrl
            val userAvatar = ui.avatarUrl

            // Contact-created and item-viewed events show the contact's avatar, and every other
            // type shows the user's avatar. If the chosen URL is null, defaultAvatarUrl is used.
            val avatarToShow = if (ui.type == TimelineEventType.CONTACT_CREATED
                || ui.type == TimelineEventType.DL_ITEM_VIEWED
            ) contactAvatar else userAvatar

            ivAvatar.loadThumbnail(
                url = avatarToShow ?: defaultAvatarUrl,
                thumbor = thumbor
            )
        }

        binding.ivMore.setOnSafeClick {
            onEvent.invoke(UiEvent.EventClicked(ui))
        }

        binding.ivPlay.isVisible = ui.fileType == FileType.VIDEO

        // A cover is loaded when there is a cover URL. Scripts get one even without a URL, and
        // then an empty string is passed. Otherwise the image is cleared and hidden, so a recycled
        // card does not keep an old cover.
        if (ui.coverUrl != null || ui.fileType == FileType.SCRIPT) {
            binding.bindCover(ui)
        } else {
            binding.ivEventCover.setImageDrawable(null)
            binding.ivEventCover.isVisible = false
        }
    }

    private fun bindTitle(event: EventUI) {
        val title = when (event.type) {
            TimelineEventType.CONTACT_CREATED -> {
                // The %contact.full_name% placeholder in the translated template is replaced by
                // the contact's name, or by nothing when the name is null.
                translationsManager.getTranslatedValue(R.string.label_contact_added)
                    .replace("%contact.full_name%", event.contactFullName ?: "")
            }

            TimelineEventType.NOTE -> {
                translationsManager.getTranslatedValue(R.string.label_added_contact_note)
            }
            TimelineEventType.DL_ITEM_VIEWED -> {
                translationsManager.getTranslatedValue(R.string.label_contact_viewed_item)
                    .replace("%contact.full_name%", event.contactFullName ?: "")
                    .replace("%event_name%", event.eventName ?: "")
            }
            else -> {
                (
                    event.eventName?.let {
                        translationsManager.getTranslatedValue(R.string.label_you_sent_event_name).replace("%event_name%", it)
                    } ?: event.message
                )
            }
        }
        binding.tvEventName.text = title
    }

    private fun EventCardBinding.bindCover(event: EventUI) {
        ivEventCover.isVisible = true
        coverLoader.setCoverUrl(
            url = event.coverUrl ?: "",
            coverView = ivEventCover,
            fileType = event.fileType,
            width = binding.ivEventCover.layoutParams.width,
            height = binding.ivEventCover.layoutParams.height
        )
    }
}
