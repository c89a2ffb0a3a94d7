package app.util.callback

import android.app.Activity

/**
 * Checks run against the app store when a screen opens: is an update available, and does this
 * version still run. Each answers through its callback (null when there is nothing to report);
 * [NoOpActivityHandler] is the build without a store.
 */
interface FactoryHolder {
    fun checkAppUpdate(activity: Activity, callback: (Any?) -> Unit)

    fun checkVersion(activity: Activity, callback: (Any?) -> Unit)
}
