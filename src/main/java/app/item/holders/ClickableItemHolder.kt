/*
 * Wraps the file preview holder so that clicks go to eventConsumer.callback, and the subscribed
 * handler sends each FormEvent, paired with the listener, to the stored onEvent.
 */
package app.item.holders

import android.view.View
import app.content.holder.FilePreviewViewHolder
import app.detail.FormEvent
import app.detail.UnitEvent

open class ClickableItemHolder(
    itemView: View,
    private val onEvent: (UnitEvent) -> Unit,
    private val eventConsumer: EventConsumer = EventConsumer()
) : FilePreviewViewHolder(
    itemView,
    clickListener = { eventConsumer.callback?.invoke(it) }
) {

    init {
        eventConsumer.subscribe { detail ->
            emitDetail(detail)
        }
    }

    private var valueSet = false

    override val isNumbered: Boolean
        get() = valueSet

    private fun emitDetail(event: FormEvent) {
        // If listener is null, the event is discarded and nothing reaches onEvent.
        listener?.let {
            onEvent(UnitEvent.OnUnitDetailsEvent(it, event))
        }
    }
}
