package app.item.holders

import app.detail.FormEvent

/**
 * Relays form events from a unit holder's base class to the subclass. The base class is built
 * before the subclass can register its handler, so it is given a lambda that forwards through
 * this object; events that arrive before a handler is set are dropped.
 */
class EventConsumer {
    var listener: ((FormEvent) -> Unit)? = null
    val callback: ((FormEvent) -> Unit)?
        get() = listener

    fun subscribe(handler: (FormEvent) -> Unit) {
        listener = handler
    }
}
