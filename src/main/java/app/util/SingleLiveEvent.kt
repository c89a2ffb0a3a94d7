package app.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides a [pending] flag that ensures events are only propagated once to the [Observer].
 *
 * This subclass prevents sending old or redundant events to new [Observer]s subscribed to the
 * [SingleLiveEvent]. These new [Observer]s should concern themselves only with new events, after
 * themselves have subscribed to the [SingleLiveEvent].
 *
 */
class SingleLiveEvent<T>() : MutableLiveData<T>() {

    companion object {
        @JvmStatic
        @MainThread
        private fun <T> notifyPendingObserver(singleLiveEvent: SingleLiveEvent<T>, observer: Observer<in T>, it: T?) {
            // compareAndSet lets only the first wrapper notified after setValue deliver. Every
            // other observer sees false and skips the event.
            if (singleLiveEvent.pending.compareAndSet(true, false)) {
                @Suppress("UNCHECKED_CAST")
                observer.onChanged(it as T)
            }
        }
    }

    /**
     * Starts false, so an observer added before any setValue gets nothing. Each setValue sets it
     * and the first delivery clears it.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Adds an [Observer] to [SingleLiveEvent], and delays notifications to that observer after a
     * call to [setValue] or [clearValue], until that observer has been notified for the first time
     * after [setValue] or [clearValue].
     *
     * Says simpler, the Observer registered here will apply only to the new event emitted via this
     * [SingleLiveEvent].
     *
     * Since only a single observer will be notified of an event, this method should only be called
     * with one observer per [SingleLiveEvent].
     *
     * @param LifecycleOwner    Interested in observing the pending state of the [SingleLiveEvent]
     * @param Observer          An [Observer] that may be able to be notified of a pending event
     */
    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only logs; the second registration still goes through. Inactive observers are not
        // counted, so they pass without a warning.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        // Using: LiveData's observe(owner: LifecycleOwner, observer: Observer<T>) method
        super.observe(owner, Observer<T> {
            // Each observer is wrapped, and the wrapper delivers only while the pending flag is
            // still set.
            notifyPendingObserver(this@SingleLiveEvent, observer, it)
        })
    }

    /**
     * Adds a value to the SingleLiveEvent. Observers registered via [observe] on this
     * [SingleLiveEvent] object will only be notified at most once of the value once [setValue]
     * is called. Once all [Observer]s have been notified of this event, only subsequent calls
     * to [setValue] will result in a change to the [SingleLiveEvent] value, and then the [Observer]s
     * will only be notified on that next, new event.
     *
     * @param The new [T] value of the [MutableLiveData] behind [SingleLiveEvent]
     */
    @MainThread
    override fun setValue(t: T?) {
        // This must come before super.setValue, which dispatches at once to active observers.
        // Otherwise they would see false and drop the event.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * A convenient way to call [setValue] with a `null` value.
     */
    @MainThread
    fun clearValue() {
        // This goes through setValue, so null also becomes a pending one-time event.
        value = null
    }
}
