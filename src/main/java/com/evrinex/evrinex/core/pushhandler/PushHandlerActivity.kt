/*
 * Receives a tapped push notification, records it as read, and decides where the user goes next.
 * The push_data extra is parsed with Gson and, if valid, reported to the view model with a
 * timestamp in seconds. If this activity is the task root or no user is signed in, the app
 * restarts at InitialActivity with the extras forwarded. Otherwise the activity finishes and the
 * navigator routes the push. Both onCreate and onNewIntent run this same path.
 */
package com.evrinex.evrinex.core.pushhandler

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.evrinex.data.firebase.entity.CommonFirebaseResponse
import app.BaseActivity
import app.util.fromJsonOrNull
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import notifications.PushReadViewModel

class PushHandlerActivity : BaseActivity() {

    private val viewModel: PushReadViewModel by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = PushViewModelProvider(this)
    )

    private val gson = Gson()

    private fun handlePushIntent(intent: Intent?) {
        val pushData = intent?.extras?.getString("push_data")
        // Only a push_data payload that parses is marked read, with the time it was opened; a
        // missing or malformed one is skipped, and routing still happens.
        gson.fromJsonOrNull(pushData, CommonFirebaseResponse::class.java)?.let {
            // Milliseconds are divided down to whole seconds; for example, 12_345_678 ms becomes
            // 12_345.
            viewModel.markPushAsRead(it.statUuid, System.currentTimeMillis() / 1000)
        }
        // A task root means no app screen lies beneath this one to return to, so the full startup
        // flow is used.
        if (isTaskRoot || userDataManager.currentUser == null) {
            openInitialScreen()
        } else {
            // finish is called before routing, so this activity does not stay on the back stack.
            finish()
            navigator.handlePushBundle(intent?.extras)
        }
    }

    private fun openInitialScreen() {
        startActivity(Intent(this, InitialActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // This copies the extras of the activity's current intent onto the new intent, so
            // InitialActivity can still handle the push.
            intent.extras?.let(::putExtras)
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }
}
