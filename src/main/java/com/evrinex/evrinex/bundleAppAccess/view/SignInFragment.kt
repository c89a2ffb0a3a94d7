/*
 * Renders a sign-in form whose labels come from translationsManager and whose cover, colors and
 * visibility toggles come from configuration parameters, then submits the credentials to
 * SignInViewModel. onViewCreated binds the layout and subscribes to the view model's outcome
 * events and error streams; setupViews then wires labels, links and listeners. Sign-in is gated
 * twice: setupCheckbox keeps the button disabled until the agreement checkbox is ticked, and
 * signIn checks that both fields are filled before it clears cached data, shows a blocking overlay
 * and hands an Auth to the view model. Every outcome handler hides that overlay again before it
 * navigates or shows an error snackbar.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.auth.SignInViewModel
import app.mediapicker.BaseScreen
import com.google.android.material.snackbar.Snackbar
import com.melaleuca.cn.R
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.SignInBinding
import app.legal.AgreementLinks
import app.date.navigateIfNotCurrent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.BaseUrlResolver
import app.util.LinkingUtil
import app.date.IntentFactory
import app.util.PushNotificationRouter
import app.util.hideKeyboardFromActivity
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setEnabledAndAlphaDefault
import java.util.Calendar

/**
 * Sign-In Screen
 */
class SignInFragment : BaseScreen(R.layout.fragment_sign_in) {

    /**
     * Used only by signIn, which wipes cached data before every login attempt.
     */
    private val dbCleaner by inject<DBCleaner>()
    private val authViewModel by viewModel<SignInViewModel>()
    private val urlBuilder by inject<BaseUrlResolver>()
    /**
     * After a successful login, this router gets the first chance to handle the launching intent's
     * extras, before the deep-link helper.
     */
    private val linkHandler by inject<PushNotificationRouter>()
    private val agreementLinks by inject<AgreementLinks>()
    /**
     * These lazy values read resources, configuration or a Context. Each is computed once, on
     * first access, so they must not be read before the fragment is attached.
     */
    private val colorSecondary by lazy { loadColorSecondary() }
    private val signUpFormEnabled by lazy { readSignUpFormEnabled() }
    private val showForgotPassword by lazy { readShowForgotPassword() }
    private val textColor by lazy { loadTextColor() }
    /**
     * openUrl replaces every occurrence of the https string in the base URL with the rwapp string.
     */
    private val https by lazy { loadHttpsScheme() }
    private val rwapp by lazy { loadRwappScheme() }

    /**
     * Built only when navigateToHome first needs it.
     */
    private val webViewHelper by lazy { createWebViewHelper() }

    /**
     * Assigned in onViewCreated. Any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SignInBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SignInBinding.bind(view)

        // Each handler below clears the disabledScreen overlay that signIn shows while a request
        // is in flight.
        authViewModel.authenticatedEvent.observeSingleFragment(this) {
            navigateToHome(it)
        }
        authViewModel.rulesPendingEvent.observeSingleFragment(this) {
            navigateToAcceptRules(it)
        }
        authViewModel.unverifiedEvent.observeSingleFragment(this) {
            navigateToActivationStatus(it)
        }
        authViewModel.errorData.observeSingleFragment(this) { message ->
            showErrorSnackbar(view, message)
        }
        // A refused password comes back as an OAuth error (error and error_description).
        authViewModel.errorResponseData.observeSingleFragment(this) { error ->
            showErrorSnackbar(view, error.errorDescription)
        }

        // Must run after binding is assigned, because setupViews and everything it calls read
        // binding.
        setupViews()
    }

    /**
     * Sets up listeners and titles for views
     * */
    private fun setupViews() {
        val loginIdentifyFieldLabel: String = translationsManager.getTranslationValueByKey(R.string.label_login_identity_field)
        val passwordFieldLabel: String = translationsManager.getTranslationValueByKey(R.string.label_password)
        val forgotPasswordButtonLabel: String = translationsManager.getTranslationValueByKey(R.string.label_forgot_password)
        val signInButtonLabel: String = translationsManager.getTranslationValueByKey(R.string.button_sign_in)
        val signUpLabel: String = translationsManager.getTranslationValueByKey(R.string.label_sign_up)
        val notHaveLabel: String = translationsManager.getTranslationValueByKey(R.string.label_login_page_no_account)
        val privacyLabel: String = translationsManager.getTranslationValueByKey(R.string.label_profile_settings_privacy)
        val termsText: String = translationsManager.getTranslationValueByKey(R.string.label_profile_settings_terms)

        // This is null when any link in the configuration chain is missing, and it is passed to
        // loadImage unchanged.
        val logoUrl = configurationsManager.configuration?.config?.parameters?.signUpCover?.value
        val methodLinkMovementMethod = LinkMovementMethod.getInstance()

        /**
         * Set layout cover
         * */
        with(binding) {
            val height = signInCover.layoutParams.height
            // The cover is sized at a 3:2 ratio from its layout height; for example, a height of
            // 200 gives a width of 300.
            val width = (height * 1.5f).toInt()
            loadImage(logoUrl, signInCover, width, height)

            signInLabel.text = signInButtonLabel
            emailHint.hint = loginIdentifyFieldLabel
            passwordHint.hint = passwordFieldLabel
            // The keyboard's Done action submits exactly like the button. Returning false for
            // other actions leaves them to the default handling.
            passwordEditor.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signIn()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            forgotPasswordLabel.visibility = if (showForgotPassword) View.VISIBLE else View.GONE
            forgotPasswordLabel.text = forgotPasswordButtonLabel
            forgotPasswordLabel.setOnClickListener {
                findNavController().navigateIfNotCurrent(R.id.action_sign_in_fragment_to_forgot_password_fragment)
            }
            signInButton.text = signInButtonLabel

            setupSignUpLink(signUpLabel, notHaveLabel)
            // Without a LinkMovementMethod, the URLSpan would be drawn but taps on it would not be
            // delivered.
            copyrightLabel.movementMethod = methodLinkMovementMethod
            copyrightLabel.setLinkTextColor(colorSecondary)
            copyrightLabel.text = buildCopyrightText()
            // The span covers the whole label, and updateDrawState repaints it in textColor
            // instead of the link color. The underline keeps its default.
            privacyPolicyLabel.text = SpannableString(privacyLabel).apply {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(getString(R.string.policy_url))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = textColor
                        }
                    },
                    0,
                    privacyLabel.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            privacyPolicyLabel.movementMethod = methodLinkMovementMethod
            termsLabel.text = SpannableString(termsText).apply {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(getString(R.string.terms_url))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = textColor
                        }
                    },
                    0,
                    termsText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            termsLabel.movementMethod = methodLinkMovementMethod
            // The button starts disabled; setupCheckbox, called just below, keeps it that way
            // until the checkbox is ticked.
            signInButton.setOnClickListener {
                signIn()
            }

            /**
             * Set up rules consent checkbox
             * */
            setupCheckbox()
        }
    }

    /**
     * Sets up rules consent checkbox
     * */
    private fun setupCheckbox() {
        // The listener lambda captures this local copy, so it does not re-read the field each
        // time.
        val binding = binding
        // The only path that re-enables the button is the checkbox listener, which passes the
        // checked state straight through.
        binding.signInButton.setEnabledAndAlphaDefault(false)
        binding.checkboxContainer.visibility = View.VISIBLE
        binding.checkBox.setCheckboxText(agreementLinks.plainText)

        val links = agreementLinks.buildLinks(requireContext(), colorSecondary)
        // The link array is spread into linkify's varargs with the spread operator.
        binding.checkBox.linkify(*links)
        binding.checkBox.listener = { isChecked ->
            setSignInButtonEnabled(binding, isChecked)
        }
    }

    /**
     * Enable/disable sign in button
     * */
    private fun setSignInButtonEnabled(binding: SignInBinding, enabled: Boolean) {
        binding.signInButton.setEnabledAndAlphaDefault(enabled)
    }

    /**
     * Builds sign up link and highlights it
     * */
    private fun setupSignUpLink(signUpLabel: String, noAccountMessage: String) {
        // Both spans cover the whole label, so the bold style and the click area match exactly;
        // the click navigates to sign-up without an underline.
        val clickableText = SpannableString(signUpLabel).apply {
            val boldSpan = StyleSpan(Typeface.BOLD)
            setSpan(boldSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findNavController().navigateIfNotCurrent(R.id.action_sign_in_to_sign_up)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = colorSecondary
                    ds.isUnderlineText = false
                }
            }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // For example, "No account?" and "Sign up" give "No account? Sign up.", where only "Sign
        // up" is bold and clickable.
        val builder = SpannableStringBuilder().apply {
            append(noAccountMessage)
            append(" ")
            append(clickableText)
            append(".")
        }

        with(binding) {
            // The label is shown unless configuration sets signUpFormEnabled to false.
            noAccountLabel.visibility = if (signUpFormEnabled) View.VISIBLE else View.GONE
            // SPANNABLE keeps the spans on the stored text, so they stay clickable.
            noAccountLabel.setText(builder, TextView.BufferType.SPANNABLE)
            noAccountLabel.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Builds copyright text from configuration response
     * */
    private fun buildCopyrightText(): SpannableString {
        // The year comes from the device clock each time the text is built.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val copyright = resources.getString(R.string.copyright_symbol)
        val publisherName =
            configurationsManager.configuration?.config?.parameters?.publisherName?.value ?: ""
        val poweredBy = translationsManager.getTranslationValueByKey(R.string.powered_by)

        // This constant is both put into the text and used below to find where the link starts.
        val companyName = "Acmeworks"

        val fullText =
            copyright + " " + year + " " + publisherName + ". " + (if (poweredBy.contains("%companyUrl%")) poweredBy.replace(
                "%companyUrl%",
                companyName
            ) else "")
        val spannable = SpannableStringBuilder(fullText)

        // The span starts at the first occurrence of the name, which can fall inside
        // publisherName, and ends before the text's last character. When the name is absent, no
        // link is added.
        if (fullText.contains(companyName)) {
            spannable.setSpan(
                URLSpan("https://www.acmeworks.example/"),
                fullText.indexOf(companyName),
                fullText.length - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return SpannableString.valueOf(spannable)
    }

    /**
     * Validates the fields and starts sign in
     * */
    private fun signIn() {
        // Earlier errors are cleared first, including the single-space markers set by
        // showErrorSnackbar.
        requireActivity().hideKeyboardFromActivity()

        binding.emailHint.clearError()
        binding.passwordHint.clearError()

        // The request proceeds only when both fields are non-empty; nothing is trimmed, so
        // whitespace-only input passes.
        if (validateFields()) {
            // Clear cached data before signing in
            dbCleaner.clearOnLogout()
            val auth = Auth(
                grantType = "password",
                username = binding.emailEditor.text.toString(),
                password = binding.passwordEditor.text.toString()
            )
            // The overlay stays up until one of the observers in onViewCreated hides it.
            binding.disabledScreen.isVisible = true
            authViewModel.signIn(auth)
        }
    }

    /**
     * Simple fields validation
     * */
    private fun validateFields(): Boolean {
        // Both fields are checked without short-circuiting, so both required-field errors can show
        // at once.
        var isValid = true
        with(binding) {
            if (emailEditor.text.isNullOrEmpty()) {
                emailHint.error = translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
                isValid = false
            }
            if (passwordEditor.text.isNullOrEmpty()) {
                passwordHint.error = translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Open URL in browser
     * */
    private fun openUrl(url: String) {
        val context = requireActivity().applicationContext ?: return
        // The final URI is the rewritten base, then the url path, then "?_locale=" and the current
        // locale.
        val baseWebUrl = urlBuilder.resolveBaseUrl(context).replace(https, rwapp)
        val intent = IntentFactory.createViewIntent(
            uri = Uri.parse(
                baseWebUrl + url + "?_locale=" + translationsManager.getLocale()
            )
        )

        startActivity(intent)
    }

    /**
     * Redirect to Home Screen
     * */
    private fun navigateToHome(bundle: String) {
        // A push bundle takes priority, then a deep link in the intent's data string. HomeScreen
        // starts only if neither was handled, and finishAffinity always closes this task's
        // activities afterwards.
        binding.disabledScreen.isVisible = false
        val intent = Intent(requireContext(), HomeScreen::class.java)
        if (!linkHandler.handlePushBundle(requireActivity().intent.extras)
            && !webViewHelper.handleDeepLink(requireActivity().intent.dataString)
        ) {
            startActivity(intent)
        }
        requireActivity().finishAffinity()
    }

    private fun createWebViewHelper(): LinkingUtil {
        // External links are enabled before the helper handles the deep link.
        return LinkingUtil(requireContext()).also { helper ->
            helper.setExternalLinksEnabled(true)
        }
    }

    private fun navigateToAcceptRules(bundle: String) {
        binding.disabledScreen.isVisible = false
        // The launching intent's data and extras are carried on. Unlike navigateToHome, this
        // leaves the current activity running.
        val intent = Intent(requireContext(), AcceptRulesActivity::class.java)
        intent.data = requireActivity().intent.data
        val extras = requireActivity().intent.extras
        extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    /**
     * Opens Activation Status Screen
     * */
    private fun navigateToActivationStatus(bundle: String) {
        binding.disabledScreen.isVisible = false
        findNavController().navigateIfNotCurrent(R.id.action_sign_in_fragment_to_activation_status_fragment)
    }

    /**
     * Shows error snackbar
     * */
    private fun showErrorSnackbar(view: View, message: String?) {
        // A single-space error puts both fields into their error state without visible text; the
        // next signIn clears it.
        binding.disabledScreen.isVisible = false
        binding.emailHint.error = " "
        binding.passwordHint.error = " "
        // A null message falls back to this literal English text. LENGTH_INDEFINITE keeps the
        // snackbar up until the user acts on it or it is dismissed.
        Snackbar.make(view, message ?: "Oops, something went wrong", Snackbar.LENGTH_INDEFINITE)
            .setAction(
                translationsManager.getTranslationValueByKey(R.string.button_ok),
                ::onSnackbarActionClicked,
            )
            .show()
    }

    /**
     * Tapping a Snackbar action dismisses it by default, so this callback needs no body.
     */
    private fun onSnackbarActionClicked(view: View) {
        // Do nothing
    }

    /**
     * Passes the configured secondary color together with R.color.brand_secondary from resources.
     */
    private fun loadColorSecondary() =
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)

    /**
     * Sign-up defaults to shown when the parameter is missing.
     */
    private fun readSignUpFormEnabled() = parameters?.signUpFormEnabled?.value ?: true

    /**
     * Forgot-password defaults to hidden when the parameter is missing.
     */
    private fun readShowForgotPassword() = parameters?.showForgotPassword?.value ?: false

    private fun loadTextColor() = ContextCompat.getColor(requireContext(), R.color.n900)

    private fun loadHttpsScheme() = getString(R.string.https_scheme)

    private fun loadRwappScheme() = getString(R.string.rwapp_scheme)
}
