/*
 * Forwards each accepted value to a listener that can be swapped at any time.
 */
package app.listener

import androidx.core.util.Consumer

class DelegatingConsumer : Consumer<Any?> {

    private var listener: Consumer<Any?>? = null

    fun setListener(listener: Consumer<Any?>?) {
        this.listener = listener
    }

    /**
     * Throws NullPointerException if no listener was ever set or it was cleared with null.
     */
    override fun accept(t: Any?) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(t)
    }
}
