package app.item.holders

import android.view.View
import app.content.holder.NumberFieldViewHolder
import app.detail.FormEvent
import app.detail.UnitEvent

class ChoiceItemHolder(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val consumer: EventConsumer = EventConsumer()
) : NumberFieldViewHolder(itemView, { detail -> consumer.listener?.invoke(detail) }) {
    // The base class gets a forwarding lambda because it is built before this listener exists;
    // events are dropped until then or without unitDetails.
    init {
        // Unit events are passed on to the form together with this holder's unit details
        consumer.listener = { detail ->
            listener?.let { onEvent(UnitEvent.OnUnitDetailsEvent(it, detail)) }
        }
    }

    private var highlighted = false
    override val isNumbered: Boolean
        get() = highlighted
}
