/*
 * FactoryHolder that performs no update or version check: each callback receives null at once, and
 * observe immediately reports an empty string.
 */
package app.util.callback

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

class NoOpActivityHandler : FactoryHolder {
    override fun checkAppUpdate(activity: Activity, callback: (Any?) -> Unit) {
        // no-op
        callback.invoke(null)
    }

    override fun checkVersion(activity: Activity, callback: (Any?) -> Unit) {
        // no-op
        callback.invoke(null)
    }

    override fun observe(owner: LifecycleOwner, observer: (String) -> Unit) {
        // no store, no referrer link
        observer.invoke("")
    }
}
