/*
 * Routes an auth launch to one of four screens, using either a deep link or intent extras.
 * onCreate builds the view and stores the NavController, then calls handleDeepLink on a fresh
 * start only. handleDeepLink reads both tokens through extractTokenFromIntent, then picks the
 * first match in this order: sign-up, change password, SSO, company. onNewIntent covers later
 * intents but only checks the two token extras, with change password taking precedence. Every
 * navigation goes through the nullable navController, so nothing happens when the nav host
 * fragment is not found.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.host

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.BaseApplication
import com.melaleuca.cn.R
import app.ui.binding.MultitenancyAuthBinding

/**
 * Host for the multitenancy authentication flow.
 *
 * Depending on the launching intent it routes to sign-up, change password,
 * SSO sign-in or company sign-in.
 */
class MultitenancyAuthScreen : AppCompatActivity() {

    /**
     * Stays null when R.id.multitenancyAuthNavigation holds no fragment, and both entry points
     * then return without routing.
     */
    private var navController: NavController? = null

    /**
     * Returns the token from the intent extra, or else the last path segment of a deep link
     * that contains the trigger string (the deep link is consumed in that case).
     */
    private fun extractTokenFromIntent(
        dataString: String?,
        extraName: String,
        triggerRes: Int
    ): String? {
        intent?.extras?.getString(extraName)?.let { return it }
        if (dataString != null && dataString.contains(getString(triggerRes))) {
            // Both callers pass the same dataString captured before this call, so clearing
            // intent.data here does not stop the second lookup from seeing the link. A link ending
            // in "/" gives an empty token, which the callers' isNotBlank checks reject.
            intent.data = null
            return dataString.substringAfterLast("/")
        }
        return null
    }

    private fun navigateToChangePassword(controller: NavController, token: String) {
        // This acts on the activity's stored intent, even when it is called from onNewIntent with
        // a different incoming intent, so a later extras lookup there no longer finds this token.
        intent?.removeExtra("change_password_token")
        controller.navigate(
            R.id.to_changePassword,
            bundleOf("change_password_token" to token)
        )
    }

    private fun navigateToSignUp(controller: NavController, token: String) {
        intent?.removeExtra("sign_up_token")
        controller.navigate(
            R.id.to_signUp,
            bundleOf("sign_up_token" to token)
        )
    }

    /**
     * The inclusive action id differs from the one FragmentEnterEmail uses for the same screen,
     * and switch_company_extra is always true on this path.
     */
    private fun navigateToCompanySignIn(controller: NavController, companyId: String) {
        controller.navigate(
            R.id.action_fragmentEnterEmail_to_fragmentCompanySignIn_inclusive,
            bundleOf(
                "company_id_extra" to companyId,
                "switch_company_extra" to true,
            )
        )
    }

    private fun navigateToOAuthSignIn(controller: NavController, intentExtras: Bundle) {
        // If either extra is missing, the method returns without navigating, and handleDeepLink
        // does not fall back to the company branch.
        val companyId = intentExtras.getString("company_id_extra") ?: return
        val ssoUrl = intentExtras.getString("sso_url_extra") ?: return
        controller.navigate(
            R.id.action_fragmentEnterEmail_to_fragmentOAuthSignIn,
            bundleOf(
                "company_id_extra" to companyId,
                "switch_company_extra" to true,
                "sso_url_extra" to ssoUrl,
            )
        )
    }

    private fun handleDeepLink() {
        val uri = intent?.dataString
        val extras = intent?.extras
        val controller = navController ?: return
        val companyId = extras?.getString("company_id_extra")

        val changePasswordToken = extractTokenFromIntent(
            dataString = uri,
            extraName = "change_password_token",
            triggerRes = R.string.change_password_trigger
        )
        val signUpToken = extractTokenFromIntent(
            dataString = uri,
            extraName = "sign_up_token",
            triggerRes = R.string.sign_up_invitation_trigger
        )
        val ssoUrl = extras?.getString("sso_url_extra")

        // Only the first true branch runs. For example, a sign-up token in the extras wins even
        // when a company id and SSO URL are also present, and with none of the four present,
        // nothing happens.
        when {
            signUpToken != null && signUpToken.isNotBlank() -> navigateToSignUp(controller, signUpToken)
            changePasswordToken != null && changePasswordToken.isNotBlank() ->
                navigateToChangePassword(controller, changePasswordToken)
            ssoUrl != null && extras != null -> navigateToOAuthSignIn(controller, extras)
            companyId != null -> navigateToCompanySignIn(controller, companyId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MultitenancyAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.multitenancyAuthNavigation)
        navController = navHost?.findNavController()
        BaseApplication.onInit(true)
        window.navigationBarColor = Color.WHITE
        // Runs after navController is assigned, because handleDeepLink returns early while it is
        // null. A recreated screen keeps its restored destination, so the intent is routed once.
        if (savedInstanceState == null) handleDeepLink()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val controller = navController ?: return
        // Intents relaunched from the recents history are ignored.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) return
        // Only extras are read here, so a deep link URL or SSO or company extras on a new intent
        // cause no navigation.
        val changePasswordToken = intent.getStringExtra("change_password_token")
        val signUpToken = intent.getStringExtra("sign_up_token")
        when {
            changePasswordToken != null && changePasswordToken.isNotBlank() ->
                navigateToChangePassword(controller, changePasswordToken)
            signUpToken != null && signUpToken.isNotBlank() -> navigateToSignUp(controller, signUpToken)
        }
    }
}
