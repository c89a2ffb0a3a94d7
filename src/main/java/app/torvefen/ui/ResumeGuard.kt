/*
 * A companion flag shared by every instance lets one tryAcquire call through until any ResumeGuard
 * observer sees onStop.
 */
package app.torvefen.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean

// Helps defend against `onResume` getting called twice.
class ResumeGuard : DefaultLifecycleObserver {
    companion object {
        private val resumeAllowed = AtomicBoolean(true)

        /**
         * Check and clear happen atomically, so of two racing callers only one gets true.
         */
        fun tryAcquire(): Boolean = resumeAllowed.compareAndSet(true, false)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        resumeAllowed.set(true)
    }
}
