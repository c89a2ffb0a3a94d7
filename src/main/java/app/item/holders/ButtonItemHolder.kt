package app.item.holders

import android.view.View
import app.content.holder.DateFieldViewHolder
import app.detail.FormEvent
import id.EventConsumer

class ButtonItemHolder(
    itemView: View,
    onEvent: (FormEvent) -> Unit,
    private val consumer: EventConsumer = EventConsumer()
) : DateFieldViewHolder(itemView, { detail -> consumer.listener?.invoke(detail) }) {
    // The base class gets a forwarding lambda because it is built before this listener exists;
    // events are dropped until then or without unitDetails.
    init {
        // Unit events are passed on to the form together with this holder's unit details
        consumer.listener = { detail ->
            unitDetails?.let { onEvent(FormEvent.UnitDetailsEvent(it, detail)) }
        }
    }

    private var highlighted = false
    override fun isNumbered() = highlighted
}
