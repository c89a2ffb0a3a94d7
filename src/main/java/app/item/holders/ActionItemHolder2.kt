/*
 * Turns image preview holder events into UnitEvent values: the base callback forwards to
 * eventConsumer.callback, and the init handler pairs each FormEvent with the listener before
 * calling onEvent.
 */
package app.item.holders

import android.view.View
import app.content.holder.ImagePreviewViewHolder
import app.detail.FormEvent
import app.detail.UnitEvent

open class ActionItemHolder2(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val eventConsumer: EventConsumer = EventConsumer()
) : ImagePreviewViewHolder(itemView, { eventConsumer.callback?.invoke(it) }) {

    init {
        eventConsumer.subscribe { event ->
            emitDetail(onEvent, event)
        }
    }


    private var valueSet = false

    override val isNumbered: Boolean
        get() = valueSet

    private fun emitDetail(onEvent: (UnitEvent) -> Unit, event: FormEvent) {
        // While listener is null, the event is dropped and onEvent is not called.
        listener?.let {
            onEvent(UnitEvent.OnUnitDetailsEvent(it, event))
        }
    }
}
