/*
 * Bootstraps the process: on creation it stores itself and its context in companion fields, starts
 * Koin with the domain, data and app modules, registers itself for activity lifecycle callbacks
 * and adds a ResumeGuard observer to the process lifecycle. The lifecycle callbacks count started
 * activities to drive a countdown that logs one analytics event after five minutes in the
 * foreground, and they track whether an activity is resumed. Companion flags hold session state
 * (initialized, timed out, access flow) that other code reads and sets through static accessors,
 * while subclasses supply login, base URL and session hooks.
 */
package app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.AppDefinitions
import app.torvefen.ui.ResumeGuard
import com.evrinex.core.analytics.interactor.TimeAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.di.koinDomainModule
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.di.module.koinDataModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * SupervisorJob keeps a failed analytics launch from cancelling the whole scope; launched work
     * runs on the main dispatcher.
     */
    private val supervisorJob = SupervisorJob()
    private val applicationScope = CoroutineScope(supervisorJob + Dispatchers.Main)

    /**
     * Resolved lazily by Koin, so it is only usable after startKoin in onCreate has run; the timer
     * reads it only in onFinish.
     */
    private val timeAnalytics: TimeAnalytics by inject()
    val baseUrlBridge: BaseUrlBridge by inject()

    companion object {
        lateinit var appContext: Context
        var activityResumed = false
            private set
        private var timedOut = false

        /** True once a signed-in session has reached the app (set through [onInit]). */
        var isAppInitialized = false
            private set
        private var timeoutEnabled = false
        private var accessFlowStarted = false
        // lateinit: getInstance() and isLoggedIn() throw if called before onCreate assigns it.
        private lateinit var instance: BaseApplication

        fun getInstance(): BaseApplication = instance

        fun isAppInForeground(): Boolean = activityResumed

        fun isLoggedIn(): Boolean = instance.isLoggedIn()

        fun setAccessFlowStarted(started: Boolean) {
            accessFlowStarted = started
        }

        // Calls the subclass hook only for true; passing false just clears isAppInitialized with
        // no callback.
        fun onInit(initialized: Boolean) {
            isAppInitialized = initialized
            if (initialized) instance.onInit()
        }

        fun setTimeoutEnabled(enabled: Boolean) {
            timeoutEnabled = enabled
        }

        // Both flags must be set; with timeouts disabled, a stored timedOut of true is ignored.
        fun isTimedOut(): Boolean = timeoutEnabled && timedOut

        fun setTimedOut(value: Boolean) {
            timedOut = value
        }
    }

    /**
     * Number of activities between onActivityStarted and onActivityStopped; the timer starts on
     * the 0 to 1 step and is cancelled on the 1 to 0 step.
     */
    private var activityStartedCount = 0
    private var activityConfigChanging = false
    private var sessionFinished = false

    // Logs a five-minute session event once the app has been in the foreground for 5 minutes
    private val backgroundTimer: CountDownTimer = object : CountDownTimer(300000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}
        // After the full 300000 ms, launches the log call and sets sessionFinished, which stops
        // onActivityStarted from starting the timer again for the rest of this process.
        override fun onFinish() {
            applicationScope.launch {
                timeAnalytics.logFiveMinEvent(
                    bundleOf(
                        InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to
                            InteractionParamValue.MOBILE.toAnalyticsParamValue()
                    ),
                )
            }
            sessionFinished = true
            this.cancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before callbacks are registered and Koin starts, so anything triggered by those
        // steps can already read appContext and getInstance().
        appContext = this
        instance = this
        registerActivityLifecycleCallbacks(this)

        startKoin {
            androidContext(this@BaseApplication)
            modules(listOf(koinDomainModule, koinDataModule, AppDefinitions.getModule()))
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(ResumeGuard())
    }

    abstract fun initKoin(context: Context, onKoinStarted: () -> Unit, onFailure: () -> Unit)

    abstract fun onInit()

    abstract fun setBaseUrl(url: String)

    abstract fun isLoggedIn(): Boolean

    abstract fun onSessionExpired()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        activityStartedCount++
        if (activityStartedCount == 1 && !activityConfigChanging && !sessionFinished) {
            backgroundTimer.start()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Backs isAppInForeground(); true from a resume until the next pause.
        activityResumed = true
    }

    override fun onActivityPaused(activity: Activity) {
        activityResumed = false
    }

    override fun onActivityStopped(activity: Activity) {
        // Recorded before the decrement so the next onActivityStarted can tell a recreation from a
        // real return to the foreground.
        activityConfigChanging = activity.isChangingConfigurations
        // Pre-decrement: only the last started activity stopping for a non-configuration reason
        // cancels the timer; a later start begins a fresh 300000 ms countdown.
        if (--activityStartedCount == 0 && !activityConfigChanging) {
            backgroundTimer.cancel()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
