/*
 * Runs sign-in through a web page: a TokenWebLoader is loaded into the layout's web view, and when
 * it returns tokens the refresh token is wrapped in an Auth with grant type "refresh_token" and
 * passed to SignInViewModel.signIn. The result arrives through four view-model streams observed in
 * setupObserve. Success opens the home screen, unless the launching intent's push bundle or deep
 * link is handled instead. A pending-rules result opens AcceptRulesActivity, and either error
 * stream shows a message and reloads the web view for another try. Back handling is set up in
 * onCreate and depends on whether the arguments carry an SSO URL.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.auth.SignInViewModel
import com.google.android.material.snackbar.Snackbar
import com.melaleuca.cn.R
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.OAuthWebViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.LinkingUtil
import app.util.PushNotificationRouter
import app.util.observeSingleFragment
import app.webview.TokenWebLoader
import app.webview.WebLoaderHolder

class OAuthSignInFragment : Fragment(R.layout.fragment_oauth_sign_in) {

    private val viewModel: SignInViewModel by viewModel()
    private lateinit var binding: OAuthWebViewBinding
    private val dbCleaner: DBCleaner by inject()
    private val translationsManager: TranslationsManager by inject()
    private val pushNotificationRouter: PushNotificationRouter by inject()
    private val profileManager: CurrentProfileManager by inject()
    /**
     * Built lazily because requireContext() only works once the fragment is attached; it is
     * created with external links turned on.
     */
    private val oauthHelper: LinkingUtil by lazy { createOAuthHelper() }
    /**
     * Looked up on first use and then reused as the button label for both the error dialog and the
     * snackbar action.
     */
    private val okButtonText: String by lazy { translationsManager.getTranslationValueByKey(R.string.button_ok) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binding is stored in a lateinit field, and setUpOAuthWebView and the error handlers
        // read binding.webView, so none of them may run before this line.
        binding = OAuthWebViewBinding.bind(view)

        // Start from an empty cache before signing in.
        dbCleaner.clearOnLogout()

        setUpOAuthWebView()
        setupObserve(view)
    }

    private fun setUpOAuthWebView() {
        // The loader passes two strings; the first is ignored and only the second is used, as the
        // refresh token.
        val callback = { _: String, refreshToken: String ->
            signInWithRefreshToken(refreshToken)
        }
        val tokenLoader = TokenWebLoader(
            profileManager = profileManager,
            onTokensReceived = callback
        )
        // A new holder and loader are built on each call, so every reload after an error attaches
        // a fresh TokenWebLoader to the same web view.
        WebLoaderHolder().apply {
            setLoader(tokenLoader)
        }.load(binding.webView)
    }

    private fun signInWithRefreshToken(refreshToken: String) {
        // The outcome of this call is not returned here; it comes back through the streams
        // observed in setupObserve.
        val authData = Auth(refreshToken, "refresh_token")
        viewModel.signIn(authData)
    }

    /**
     * Shows the error in a dialog and reloads the sign-in web view.
     *
     * @param errorResponse The error response containing error title and description
     */
    private fun onErrorResponse(errorResponse: ErrorResponse) {
        showErrorDialog(errorResponse)
        setUpOAuthWebView()
    }

    /**
     * Displays a dialog with the error title, the error description and an "OK" button.
     *
     * @param errorResponse The error response data
     */
    private fun showErrorDialog(errorResponse: ErrorResponse) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(errorResponse.error)
            .setMessage(errorResponse.errorDescription)
            .setPositiveButton(okButtonText, null)
            .create()
            .show()
    }

    /**
     * All four streams are observed with this fragment as owner, and view is captured so the
     * snackbar has something to attach to.
     */
    private fun setupObserve(view: View) {
        viewModel.run {
            observeSingleFragment(
                authenticatedEvent,
                this@OAuthSignInFragment,
                observer = ::navigateToHome
            )
            observeSingleFragment(
                rulesPendingEvent,
                this@OAuthSignInFragment,
                observer = ::navigateToAcceptRules
            )
            observeSingleFragment(errorData, this@OAuthSignInFragment) { error ->
                showSnackbarError(view, error)
            }
            observeSingleFragment(errorResponseData, this@OAuthSignInFragment, observer = ::onErrorResponse)
        }
    }

    private fun navigateToHome(value: String) {
        val intent = Intent(requireContext(), HomeScreen::class.java)
        with(pushNotificationRouter) {
            // Home is started only when neither the push extras nor the intent's data string is
            // handled; the activity is finished in every case, even when one of them was handled.
            if (!handlePushBundle(requireActivity().intent.extras) &&
                !oauthHelper.handleDeepLink(requireActivity().intent.dataString)
            ) {
                startActivity(intent)
            }
        }
        requireActivity().finish()
    }

    private fun navigateToAcceptRules(value: String) {
        val intent = Intent(requireContext(), AcceptRulesActivity::class.java)
        // The launching intent's data and extras are forwarded so they survive the rules step;
        // unlike navigateToHome, the current activity is not finished.
        intent.data = requireActivity().intent.data
        requireActivity().intent.extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    private fun showSnackbarError(view: View, value: String?) {
        // A null message falls back to a generic text, and LENGTH_INDEFINITE keeps the bar on
        // screen until it is dismissed or its action is tapped.
        Snackbar.make(view, value ?: "Oops, something went wrong", Snackbar.LENGTH_INDEFINITE)
            .setAction(okButtonText) {
                onSnackbarAction(it)
            }
            .show()
        // The web view is reloaded at once, while the snackbar is still showing.
        setUpOAuthWebView()
    }

    private fun onSnackbarAction(it: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Whether the fragment was opened with an SSO URL
        val hasSsoUrl = arguments?.containsKey("sso_url_extra") ?: false

        // This callback is registered with the fragment as lifecycle owner, so it handles back
        // presses only while the fragment is started, and it replaces the default back behavior.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (hasSsoUrl) {
                        // Go back in the navigation stack, or close the activity when nothing is left
                        if (!findNavController().popBackStack())
                            requireActivity().finish()
                    } else {
                        // Close all activities of the task
                        requireActivity().finishAffinity()
                    }
                }
            })
    }

    /**
     * This runs only through the oauthHelper lazy delegate, which first happens at the deep-link
     * check in navigateToHome.
     */
    private fun createOAuthHelper(): LinkingUtil {
        return LinkingUtil(requireContext()).apply { setExternalLinksEnabled(true) }
    }

}
