package app.util.callback

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/**
 * Checks run against the app store when a screen opens: is an update available, and does this
 * version still run. Each answers through its callback (null when there is nothing to report);
 * [NoOpActivityHandler] is the build without a store.
 */
interface FactoryHolder {
    fun checkAppUpdate(activity: Activity, callback: (Any?) -> Unit)

    fun checkVersion(activity: Activity, callback: (Any?) -> Unit)

    /**
     * The link the app was installed or opened through, as the store reports it, delivered to
     * [observer] while [owner] is alive (InitialActivity starts its config fetch with it); an empty
     * string when there is none.
     */
    fun observe(owner: LifecycleOwner, observer: (String) -> Unit)
}
