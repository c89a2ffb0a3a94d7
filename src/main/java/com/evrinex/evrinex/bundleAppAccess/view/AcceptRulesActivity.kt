/*
 * Shows the rules-and-regulations acceptance screen and sends the user on once the rules are
 * accepted. onCreate passes the intent extras to SignUpViewModel and observes two streams. On
 * viewState, Idle starts loading, UserFetched fills the greeting and binds the screen, and Error
 * shows a toast. Confirm only goes ahead with the rules box checked: it shows the disabledScreen
 * overlay, sends the email consent and calls acceptRules. The acceptance event then calls
 * navigateToHome, which tries the push bundle, then the deep link, then HomeScreen.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.auth.AuthState
import app.auth.SignUpViewModel
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.AcceptRulesBinding
import app.date.HtmlContentFormatter
import app.legal.AgreementLinks
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.FactoryWrapper
import app.util.LinkingUtil
import app.util.PushNotificationRouter
import app.util.applyListSpacing
import app.util.loadHtmlData
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.parseColorParameter
import app.util.removeTextBlockMargins
import app.util.setOnSafeClick

class AcceptRulesActivity : AppCompatActivity() {
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once, on first access; a missing configuration or parameter gives false, which keeps
     * the email consent checkbox hidden.
     */
    private val emailConsentEnabled: Boolean by lazy {
        configurationsManager.configuration?.config?.parameters?.emailConsentEnabled?.value ?: false
    }
    private val viewModel by viewModel<SignUpViewModel>()
    private val translationsManager by inject<TranslationsManager>()
    private val webViewSetup by inject<FactoryWrapper>()

    private val rulesLinkBuilder by inject<AgreementLinks>()
    private val htmlProcessor by inject<HtmlContentFormatter>()
    private val intentHandler by inject<PushNotificationRouter>()

    private val rulesHtml: String by lazy {
        configurationsManager.configuration?.config?.parameters?.rulesAndRegulations?.value ?: ""
    }
    /**
     * Computed once, when bindConfiguration first loads the web view. Jsoup parses the raw rules
     * HTML, the two helpers adjust block margins and list spacing, and the serialized result goes
     * through HtmlContentFormatter.
     */
    private val processedRulesHtml: String by lazy {
        htmlProcessor.formatHtml(Jsoup.parse(rulesHtml).removeTextBlockMargins().applyListSpacing().html())
    }
    /**
     * Lazy, so it is only built when navigateToHome needs it, with external links switched on.
     */
    private val deepLinkHandler: LinkingUtil by lazy {
        LinkingUtil(this).apply {
            setExternalLinksEnabled(true)
        }
    }
    private lateinit var binding: AcceptRulesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcceptRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.handleExtras(intent.extras)
        // Each new state goes to handleViewState; UserFetched is the only state that binds the
        // visible content.
        viewModel.viewState.observeActivity(this) {
            handleViewState(it)
        }
        // Fires after acceptRules succeeds in the view model; this is the only path into
        // navigateToHome.
        viewModel.rulesAccepted.observeSingleActivity(this) {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        binding.disabledScreen.isVisible = false
        val intent = Intent(this, HomeScreen::class.java)
        // The push bundle is tried first, and because of short-circuiting the deep link is only
        // tried if the bundle is not handled. HomeScreen starts only when both return false.
        if (!intentHandler.handlePushBundle(this@AcceptRulesActivity.intent.extras) &&
            !deepLinkHandler.handleDeepLink(this@AcceptRulesActivity.intent.dataString)
        ) {
            startActivity(intent)
        }
        // Runs whichever route was taken, finishing this activity and those below it with the same
        // affinity, so Back does not return to the sign-up screens.
        finishAffinity()
    }

    private fun handleViewState(state: AuthState) {
        when (state) {
            is AuthState.UserFetched -> {
                val user = state.currentUser
                val fullName = user.safeFullName
                // Put the user's name in place of the first-name placeholder
                binding.tvDearFirstName.text =
                    translationsManager.getTranslationValueByKey(R.string.label_dear_first_name).replace(
                        getString(R.string.placeholder_first_name),
                        "$fullName,"
                    )
                bindConfiguration(state.configuration)
            }

            is AuthState.Idle -> {
                // Loading answers through viewState, so the next state comes back into this
                // method.
                viewModel.loadData()
            }

            is AuthState.Error -> {
                // Hides the overlay that confirm showed, so the user can try again after the
                // toast.
                binding.disabledScreen.isVisible = false
                Toast.makeText(this, state.error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun bindConfiguration(config: Configuration?) {
        binding.run {
            // Prefers the configuration carried by the state and falls back to the manager's
            // current one.
            val configuration = config ?: configurationsManager.configuration
            // Uses colorSecondary, or brand_secondary when it is missing; this colour is used for
            // the links in the rules checkbox.
            val primaryColor =
                configuration?.config?.parameters?.colorSecondary.parseColorParameter(
                    this@AcceptRulesActivity,
                    R.color.brand_secondary
                )
            scrollParent.isVisible = true
            disabledScreen.isVisible = false
            // Asks for an image 1.5 times as wide as the cover is tall; a cover height of 200 px
            // requests 300 x 200.
            loadImage(
                configuration?.config?.parameters?.signUpCover?.value,
                cover,
                (cover.layoutParams.height * 1.5f).toInt(),
                cover.layoutParams.height
            )
            confirmButton.setOnSafeClick {
                if (rwcbRulesRegs.isChecked()) {
                    // The overlay blocks input while the request runs; Error or navigateToHome
                    // hides it again.
                    disabledScreen.isVisible = true
                    // The consent choice is set before acceptRules, so it is in place when
                    // acceptance is processed.
                    viewModel.setEmailConsent(emailConsentCheckbox.isChecked())
                    viewModel.acceptRules()
                } else {
                    // With the box unchecked nothing is sent; only the warning shows on the
                    // checkbox.
                    rwcbRulesRegs.showErrorResource(R.string.rules_and_reguls_warning_message, true)
                }
            }
            confirmButton.setTranslatedText(R.string.button_confirm, -1)
            confirmButton.refreshColors(configuration?.config?.parameters)
            btnCancel.setOnClickListener {
                finish()
            }
            btnCancel.setTranslatedText(R.string.button_cancel, -1)
            btnCancel.applyWhiteStyle()
            tvThanksForRegistering.setTranslated(R.string.label_thanks_for_registering, -1)
            webViewSetup.setupSettings(rulesWebView)
            webViewSetup.setupClient(rulesWebView)

            rulesWebView.loadHtmlData(processedRulesHtml, "text/html; charset=utf-8", "UTF-8")

            // Plain text is set first, and linkify then marks the agreement links in primaryColor.
            rwcbRulesRegs.setCheckboxText(rulesLinkBuilder.plainText)
            rwcbRulesRegs.linkify(
                *rulesLinkBuilder.buildLinks(this@AcceptRulesActivity, primaryColor)
            )

            rwcbRulesRegs.setParameters(configuration?.config?.parameters)
            emailConsentCheckbox.isVisible = emailConsentEnabled
            emailConsentCheckbox.setCheckboxText(R.string.label_i_agree_email_consent_collection)
            emailConsentCheckbox.setParameters(configuration?.config?.parameters)
        }
    }
}
