package callback

import android.content.Context
import android.os.Bundle

/**
 * What the app's Application does for the shell and for push: starts push, shows the policy
 * dialog, hands on the push alias, clears it on logout, and shows received notifications.
 */
interface AppCallback {
    fun onAppStart()

    fun showPolicy(context: Context, positiveAction: () -> Unit, negativeAction: () -> Unit)

    fun onAliasProvided(aliasMd5: String)

    fun onLogout()

    fun onNotificationReceived(extras: Bundle)
}
