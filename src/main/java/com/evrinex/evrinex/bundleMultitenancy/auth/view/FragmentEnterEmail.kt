/*
 * Asks for an email, validates it through EnterEmailViewModel, then routes the user according to
 * the companies loaded for that email. onViewCreated hides the continue button, requests
 * configuration and starts observing. When configuration arrives, applyConfiguration styles the
 * screen, wires the input and shows the button. Continue and the keyboard Done action both pass
 * the text to updateEmail. A valid result triggers loadCompanies, and handleCompanies opens SSO
 * sign-in, company sign-in or company selection.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import company.CompanySelectViewModel
import app.ui.binding.EmailInputBinding
import app.legal2.LegalFragment
import login.viewmodel.EnterEmailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.hideKeyboardFromActivity
import app.util.observeFragment
import app.util.observeKeyboardVisibility
import app.util.observeSingleFragment
import app.util.scrollToKeepVisible
import app.util.setOnSafeClick
import app.util.setShimmerActive

class FragmentEnterEmail : LegalFragment(R.layout.fragment_enter_email) {
    /**
     * Assigned in onViewCreated, so every method that touches views must run only after that call.
     */
    private lateinit var binding: EmailInputBinding
    private val emailViewModel: EnterEmailViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so the company chosen in selectCompany is
     * held by an instance that other fragments of the same activity can also obtain.
     */
    private val companyViewModel: CompanySelectViewModel by activityViewModel()

    private fun bindTextViews() =
        binding.footer.run {
            tvCopyright.text = buildCopyrightText()
            tvPrivacy.text = privacyLink
            tvPrivacy.movementMethod = LinkMovementMethod()
            tvTerms.text = termsLink
            tvTerms.movementMethod = LinkMovementMethod()
        }

    /**
     * Runs on each Loaded configuration, and each run attaches another TextWatcher and editor
     * listener to etEmail. Image sizes come from the views' layout params, so they are whatever
     * the layout declares, which may be a non-positive constant such as match_parent.
     */
    private fun applyConfiguration(parameters: Parameters) {
        loadImage(
            parameters.signUpCover?.value,
            binding.ivCover,
            binding.ivCover.layoutParams.width,
            binding.ivCover.layoutParams.height
        )
        loadImage(
            parameters.logoLightStandard?.value,
            binding.ivLogo,
            binding.ivLogo.layoutParams.width,
            binding.ivLogo.layoutParams.height,
            false
        )
        binding.tvEmail.setTranslated(R.string.label_email, -1)
        binding.tvLabel.setTranslated(R.string.title_sign_in, -1)

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit removes a shown validation error at once, so a stale message does not
                // stay while the user retypes.
                binding.tilEmail.clearErrorAndDisable()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etEmail.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }

        binding.tilEmail.applyParameters(parameters)
        setupContinueButton(parameters)
        bindTextViews()
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done is consumed. Returning false for other actions leaves them to the default
        // editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            requireActivity().hideKeyboardFromActivity()
            emailViewModel.updateEmail(binding.etEmail.text?.toString())
            return true
        }
        return false
    }

    private fun observeViewModel() {
        observeFragment(emailViewModel.configurationLiveData, this, ::handleConfiguration)
        // The emitted pair is destructured into a validity flag and a message, and only a valid
        // email goes on to load companies.
        observeSingleFragment(emailViewModel.emailValidationLiveData, this) { (isValid, message) ->
            if (isValid) {
                emailViewModel.loadCompanies()
            } else {
                binding.tilEmail.showError(message)
                binding.tilEmail.resetErrorPadding()
            }
        }
        observeSingleFragment(emailViewModel.companiesLiveData, this, ::handleCompanies)
    }

    private fun handleCompanies(companies: LoadableState<List<Company>>) {
        // The shimmer runs only while the state is Loading, and any Loaded or Error emission stops
        // it.
        binding.sflLoader.setShimmerActive(companies is LoadableState.Loading)
        when (companies) {
            is LoadableState.Loaded -> {
                // Exactly one company skips the selection screen. Zero or several companies both
                // take the else branch, so an empty list still opens company selection.
                if (companies.value.size == 1) {
                    val company = companies.value.first()
                    companyViewModel.selectCompany(company.id)
                    // The first method of type SAML decides the route, and its URL may be null
                    // even when such a method exists, which falls through to company sign-in.
                    val ssoUrl = company.allowedAuthMethods
                        ?.find { it.type == AuthType.SAML }
                        ?.url

                    if (ssoUrl != null) {
                        // Only the SSO URL is bundled here. The company was recorded just above
                        // through the shared view model instead.
                        findNavController().navigate(
                            R.id.action_fragmentEnterEmail_to_fragmentOAuthSignIn,
                            bundleOf("sso_url_extra" to ssoUrl)
                        )

                    } else {
                        findNavController().navigate(
                            R.id.action_fragmentEnterEmail_to_fragmentCompanySignIn,
                            bundleOf(
                                "company_id_extra" to companies.value.first().id,
                                "entered_email_extra" to "${binding.etEmail.text}"
                            )
                        )
                    }

                } else {
                    findNavController().navigate(
                        R.id.action_fragmentEnterEmail_to_fragmentSelectCompany,
                        bundleOf(
                            "companies_extra" to companies.value,
                            "entered_email_extra" to "${binding.etEmail.text}"
                        )
                    )
                }
            }

            is LoadableState.Loading -> Unit

            is LoadableState.Error -> {
                showErrorToast(companies.message)
            }
        }
    }

    private fun handleConfiguration(configuration: LoadableState<Configuration>) {
        when (configuration) {
            is LoadableState.Loaded -> {
                applyConfiguration(configuration.value.config.parameters)
            }

            is LoadableState.Loading -> Unit

            is LoadableState.Error -> {
                showErrorToast(configuration.message)
            }
        }
    }

    private fun applyInsets(insets: WindowInsetsCompat) {
        // When the button's params are not margin params, the extra inset becomes 0.
        val lp = binding.btnContinue.layoutParams as? ViewGroup.MarginLayoutParams
        // The insets argument is not read. Each keyboard change re-scrolls so that, while the
        // email field has focus, the continue button stays in view above its bottom margin.
        binding.svContent.scrollToKeepVisible(
            focusView = binding.tilEmail,
            scrollToView = binding.btnContinue,
            extraInsetPx = lp?.bottomMargin ?: 0,
        )
    }

    private fun setupContinueButton(parameters: Parameters) {
        binding.btnContinue.setTranslatedText(R.string.button_continue, -1)
        binding.btnContinue.setOnSafeClick(::onContinueClicked)
        binding.btnContinue.refreshColors(parameters)
        binding.btnContinue.visibility = View.VISIBLE
    }

    private fun onContinueClicked(view: View) {
        // Same entry point as the Done action, so both routes produce one validation result
        // through emailValidationLiveData.
        emailViewModel.updateEmail(binding.etEmail.text?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = EmailInputBinding.bind(view)
        // Kept hidden until setupContinueButton makes it visible after configuration loads, so the
        // user cannot submit before the screen is configured.
        binding.btnContinue.visibility = View.GONE

        emailViewModel.showConfiguration()
        observeViewModel()
        observeKeyboardVisibility({ insets ->
            applyInsets(insets)
        })
    }
}
