/*
 * Sets up the Android application and acts as the AppCallback for push handling. onCreate adds the
 * analytics Koin module and starts Firebase. Start-up waits on the policy dialog, whose accept
 * path records terms acceptance before it continues. onAppStart starts JPush through
 * PushAliasManager and registers this object, so notifications come back through
 * onNotificationReceived. An alias given to onAliasProvided goes by an in-package broadcast to
 * CustomReceiver, which binds it, and onLogout clears it.
 */
package com.evrinex.evrinex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.BaseApplication
import app.ChinaPolicyDialog
import app.TermsAgreementStore
import callback.AppCallback
import com.google.firebase.FirebaseApp
import com.evrinex.jpush.PushAliasManager
import app.analytics.di.getModule as analyticsModule
import org.koin.core.context.loadKoinModules
import app.picker.PushNotificationHandler

class MelCnApplication : BaseApplication(), AppCallback {

    override fun onCreate() {
        super.onCreate()
        loadKoinModules(analyticsModule())
        FirebaseApp.initializeApp(this)
    }

    companion object {
        private fun createNotificationHandler(application: MelCnApplication) = PushNotificationHandler(application)
        private fun createSessionManager(application: MelCnApplication) = TermsAgreementStore(application)

        /**
         * Terms are stored as accepted before the continuation runs, so isLoggedIn already returns
         * true inside it.
         */
        private fun runPositiveAction(application: MelCnApplication, positiveAction: () -> Unit) {
            application.sessionManager.acceptTerms()
            positiveAction()
        }
    }

    /**
     * Built on first use, not while the Application object is being constructed.
     */
    private val notificationHandler by lazy { createNotificationHandler(this) }
    private val sessionManager by lazy { createSessionManager(this) }
    private val dialogHelper = ChinaPolicyDialog()

    override fun isLoggedIn(): Boolean {
        return sessionManager.isTermsAccepted()
    }

    /**
     * Koin itself is started in BaseApplication.onCreate; a new install first accepts the policy.
     * Accepting continues the start, declining ends it.
     */
    override fun initKoin(context: Context, onKoinStarted: () -> Unit, onFailure: () -> Unit) {
        showPolicy(context, onKoinStarted, onFailure)
    }

    override fun onInit() {
        onAppStart()
    }

    /** The user id hash HomeScreen passes here is the push alias. */
    override fun setBaseUrl(url: String) {
        onAliasProvided(url)
    }

    /** HomeScreen calls this when a signed-in session (re)opens: the app counts as initialized. */
    override fun onSessionExpired() {
        BaseApplication.onInit(true)
    }

    override fun onAppStart() {
        Log.d("PushTests", "MelCnApp onCreate")
        // Until this runs no callback is registered, so PushAliasManager.dispatchNotification
        // drops incoming notifications.
        PushAliasManager.init(this, this)
        Log.d("PushTests", "JPush init")
    }

    override fun showPolicy(
        context: Context,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
    ) {
        dialogHelper.showPolicyDialog(
            context,
            {
                runPositiveAction(this@MelCnApplication, positiveAction)
            },
            negativeAction
        )
    }

    override fun onAliasProvided(aliasMd5: String) {
        // The action must match the one CustomReceiver checks, and setPackage keeps the broadcast
        // inside this app.
        val intent = Intent("com.melaleuca.cn.ALIAS_DATA").apply {
            putExtra("alias", aliasMd5)
            setPackage(this@MelCnApplication.packageName)
        }

        Log.d("PushTests", "Provide alias: $aliasMd5")

        sendBroadcast(intent)
    }

    override fun onLogout() {
        PushAliasManager.clearAlias(this)
    }

    override fun onNotificationReceived(extras: Bundle) {
        // The title is the raw extras JSON that JPushRWReceiver stores under "extras"; a missing
        // notification_id reads as 0.
        val title = extras.getString("extras")
        val type = extras.getString("type")
        val id = extras.getInt("notification_id")

        Log.d("PushTests", "Notification received in app: type = $type, extras = $extras")

        notificationHandler.showNotification(type, title, id)
    }
}
