/*
 * Decides where the app goes at launch and finishes itself once it has routed the user. onCreate
 * checks the base URL and may divert to a debug selector; otherwise it keeps the screen on and
 * observes the StartupState from InitConfigViewModel. onStart observes the SSO token holder, and
 * each token it emits is sent with the intent's sso_token_extra to fetchInitConfig, whose
 * resulting state handleAuthState maps to home, access, activation, rules acceptance, invite
 * sign-up or a blocking update dialog. Several targets copy the launching intent's data and extras
 * so that deep links and push payloads reach the next screen.
 */
package com.evrinex.evrinex.core.config.presentation

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.melaleuca.cn.R
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.profile.CurrentProfileManager
import app.BaseApplication
import app.BaseActivity
import app.startup2.StartupState
import app.util.LinkingUtil
import app.util.callback.FactoryHolder
import app.util.callback.IntercomProvider
import app.util.observeActivity
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.evrinex.evrinex.bundleAppAccess.view.AccessAppActivity
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.evrinex.evrinex.core.common.view.ui.dev.DebugSelectorScreen
import com.evrinex.evrinex.core.home.view.HomeScreen
import init.InitConfigViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitialActivity : BaseActivity() {

    private val baseUrlBridge : BaseUrlBridge by inject()
    private val ssoTokenService : FactoryHolder by inject()
    private val currentProfileManager: CurrentProfileManager by inject()
    private val dbCleaner : DBCleaner by inject()
    private val initialViewModel: InitConfigViewModel by viewModel()
    private val intercomProvider: IntercomProvider by inject()

    /**
     * Built on first use with external links enabled; both openHome and onNewIntent route links
     * through this same instance.
     */
    private val deepLinkHandler: LinkingUtil by lazy { createDeepLinkHandler() }

    private fun createDeepLinkHandler(): LinkingUtil {
        return LinkingUtil(context = this).apply {
            setExternalLinksEnabled(true)
        }
    }

    /**
     * The cleanup only runs when a current user exists, so calling this with nobody signed in does
     * nothing.
     */
    private fun logout() {
        if (currentProfileManager.getCurrentUser() != null) {
            navigator.setLoggedOut(true)

            // The push token, the WebView cookies, the local database and the Intercom session are
            // all cleared, so no data from the old session remains.
            FirebaseMessaging.getInstance().deleteToken()
            CookieManager.getInstance()
                .removeAllCookies(null)
            dbCleaner.clearOnLogout()
            intercomProvider.onLogout()
        }
    }

    /**
     * When the app reports a logged-in state the action runs at once; otherwise Koin is
     * initialised first and the action runs only after it starts, while a failed start closes the
     * whole task with finishAffinity.
     */
    private fun runAfterInit(action: () -> Unit) {
        val app = application as BaseApplication
        if (app.isLoggedIn()) {
            action()
        } else {
            app.initKoin(
                context = this,
                onKoinStarted = action,
                onFailure = { finishAffinity() },
            )
        }
    }

    private fun openAcceptRules() {
        val intent = Intent(this, AcceptRulesActivity::class.java).apply {
            data = getIntent().data
            val extras = getIntent().extras
            if (extras != null) {
                putExtras(extras)
            }
        }
        startActivity(intent)
        finish()
    }

    private fun openAccessApp() {
        val intent = Intent(this, AccessAppActivity::class.java).apply {
            // The original extras are copied after this flag, so an incoming extra with the same
            // key would replace it.
            putExtra("open_activation_fragment", true)
            data = getIntent().data
            val extras = getIntent().extras
            if (extras != null) {
                putExtras(extras)
            }
        }
        startActivity(intent)
        finish()
    }

    private fun openHome() {
        val intent = Intent(this, HomeScreen::class.java)
        val extras = getIntent().extras
        // The push bundle is tried first and the deep link only if that fails, because the or
        // operator stops at the first true result.
        val deepLinkHandled: Boolean = navigator.handlePushBundle(extras) ||
                deepLinkHandler.handleDeepLink(getIntent().dataString)
        // HomeScreen is started only when neither handler took the intent; this activity finishes
        // in both cases.
        if (!deepLinkHandled) {
            intent.data = getIntent().data
            startActivity(intent)
        }
        finish()
    }

    /**
     * A false result makes onCreate open the debug selector and skip the rest of startup.
     */
    private fun hasValidBaseUrl(): Boolean {
        if("sample_cn" == "development"){
            val currentUrl = baseUrlBridge.currentUrl
            // A URL that is null, empty or only whitespace counts as invalid.
            return  currentUrl != null && !currentUrl.isBlank()
        }else{
            return true
        }

    }

    private fun observeState() {
        observeActivity(initialViewModel.liveData, this) { handleAuthState(it) }
    }

    /**
     * The when statement is exhaustive over StartupState, so adding a new state means adding a
     * branch here.
     */
    private fun handleAuthState(state: StartupState) {
        when (state) {
            StartupState.GoToHome -> openHome()
            StartupState.GoToSignIn -> logoutAndOpenAccess()
            is StartupState.GoToSignUpByInvite -> openMultitenancyAuth(state.invitation)
            StartupState.NeedActivation -> openAccessApp()
            StartupState.NeedAcceptRules -> openAcceptRules()
            is StartupState.Error -> {
                // The error message is shown before logging out, then the user is sent on to the
                // access screen.
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                logoutAndOpenAccess()
            }
            StartupState.NeedUpdateApplication -> showUpdateDialog()
        }
    }

    private fun submitSsoToken(ssoToken: String) {
        // The token from the holder is sent together with any token the launching intent carried
        // as an extra, which may be null.
        val ssoTokenExtra = this.getIntent().extras?.getString("sso_token_extra")
        initialViewModel.fetchInitConfig(ssoTokenExtra, ssoToken)
    }

    private fun openPlayStore() {
        try {
            // The market URI opens the store app; when no activity can handle it, the same listing
            // is opened as a web URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName"),
                ),
            )
        }
    }
    private fun logoutAndOpenAccess() {
        logout()
        // The access screen is opened through runAfterInit, so it waits for Koin to start when the
        // app is not logged in.
        runAfterInit { openAccessAppScreen() }
    }

    private fun openAccessAppScreen() {
        val intent = Intent(this, AccessAppActivity::class.java).apply {
            data = getIntent().data
            val extras = getIntent().extras
            if (extras != null) {
                putExtras(extras)
            }
        }
        startActivity(intent)
        finish()
    }

    private fun openMultitenancyAuth(signUpToken: String) {
        val intent = Intent(this, MultitenancyAuthScreen::class.java).apply {
            putExtra("sign_up_token", signUpToken)
            // Clearing the task means the invite sign-up screen starts a fresh back stack; the
            // launching intent's data and extras are not forwarded.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun openDebugSelector() {
        val intent = Intent(this, DebugSelectorScreen::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            data = getIntent().data
        }
        startActivity(intent)
        finish()
    }

    private fun showUpdateDialog() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.apply {
            // The dialog cannot be dismissed, so updating is the only way out of this screen.
            setCancelable(false)
            setTitle(translationsManager.getTranslationValueByKey(R.string.title_version_dialog))
            setMessage(translationsManager.getTranslationValueByKey(R.string.message_version_critical_dialog))
            setPositiveButton(translationsManager.getTranslationValueByKey(R.string.button_update)) { d, w ->
                onUpdateClicked(
                    d,
                    w,
                ) // Handle positive button click
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun onUpdateClicked(d: DialogInterface?, which: Int) {
        openPlayStore()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the URL check fails, the layout, the keep-screen-on flag, the timeout and the state
        // observer are all skipped.
        if (!hasValidBaseUrl()) {
            openDebugSelector()
            return
        }
        BaseApplication.setTimeoutEnabled(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.layout_activity_initial)
        // Observation starts in onCreate, before onStart begins submitting SSO tokens that lead to
        // state changes.
        observeState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reaching the running activity only has its deep link handled; startup
        // routing is not repeated.
        deepLinkHandler.handleDeepLink(intent.dataString)
    }

    override fun onStart() {
        super.onStart()
        // Registered on every onStart with this activity as the lifecycle owner, and each emitted
        // token starts a new init-config fetch.
        ssoTokenService.observe(this) { submitSsoToken(it) }
    }
}
