package app.item.holders

import android.view.View
import app.content.holder.ImagePreviewViewHolder
import app.detail.FormEvent
import app.detail.UnitEvent

/**
 * Lesson form holder for the image upload field. The base class is built before this holder can
 * register its handler, so its events detour through eventConsumer and reach [onEvent] wrapped
 * with the unit they belong to; an event arriving without a unit is dropped.
 */
open class ImageUploadItemHolder(
    itemView: View,
    private val onEvent: (UnitEvent) -> Unit,
    private val eventConsumer: EventConsumer = EventConsumer()
) : ImagePreviewViewHolder(
    itemView,
    clickListener = { eventConsumer.callback?.invoke(it) }
) {

    init {
        eventConsumer.subscribe { detail ->
            emitDetail(detail)
        }
    }

    private fun emitDetail(event: FormEvent) {
        listener?.let {
            onEvent(UnitEvent.OnUnitDetailsEvent(it, event))
        }
    }
}
