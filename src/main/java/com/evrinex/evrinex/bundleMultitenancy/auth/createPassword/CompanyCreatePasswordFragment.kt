/*
 * Runs a screen where a user sets a new password and is then signed in, with branding, colours and
 * texts taken from Parameters. The binding is inflated once, and the view model starts from the
 * fragment arguments and the company id held by the activity-scoped selection view model. Three
 * streams are then rendered: launch state (config, expired link, launch error, sign-in result),
 * submit state (updating, error, expired, updated, validation error) and live rule checks. Typing
 * revalidates the password, Done or Update submits it, and a successful update requests sign-in
 * 250 ms later.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.createPassword

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController

import app.auth.password.ChangePasswordViewModel
import app.flow.LaunchState
import app.flow.PasswordResetState
import app.flow.PasswordValidation
import validation.ValidationState
import app.legal2.LegalFragment
import app.ext.setTint
import app.ui.binding.CompanyCreatePasswordBinding
import app.util.DrawableUtils
import app.util.hideSoftInput
import app.util.observeFragment
import app.util.observeKeyboardVisibility
import app.util.parseColorParameter
import app.util.scrollToKeepVisible
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick

import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import company.CompanySelectViewModel

/**
 * Its layout id goes to LegalFragment, but onCreateView returns the binding it inflates itself.
 */
class CompanyCreatePasswordFragment :
    LegalFragment(R.layout.fragment_company_create_password) {

    /**
     * Kept across view recreation; onCreateView inflates it only when uninitialised, so the view
     * tree and the view model init are reused after returning from the back stack.
     */
    private lateinit var binding: CompanyCreatePasswordBinding
    private val viewModel: ChangePasswordViewModel by viewModel()
    /**
     * Scoped to the host activity, so the company chosen on an earlier screen in the same activity
     * is visible here.
     */
    private val companySelectViewModel: CompanySelectViewModel by activityViewModel()

    /**
     * Applies one state to all four rule rows; submitPassword calls it with INVALID right before
     * every submit.
     */
    private fun setInvalidState(state: ValidationState) {
        binding.tvEightChars.setInvalidState(state)
        binding.tvOneUpper.setInvalidState(state)
        binding.tvOneLower.setInvalidState(state)
        binding.tvOneDigit.setInvalidState(state)
    }

    /**
     * Fed by validationState, which changes after each validatePassword call from the text
     * watcher; each flag drives exactly one row.
     */
    private fun applyPasswordValidation(validation: PasswordValidation) {
        binding.tvEightChars.setIsValid(validation.hasEightChars)
        binding.tvOneUpper.setIsValid(validation.hasOneUpper)
        binding.tvOneLower.setIsValid(validation.hasOneLower)
        binding.tvOneDigit.setIsValid(validation.hasOneDigit)
    }

    /**
     * Empty input gets the required-field message and anything else gets the requirements message;
     * the padding reset runs after the error is set.
     */
    private fun showPasswordRequirementError(isPasswordEmpty: Boolean) {
        val messageRes = if (isPasswordEmpty) {
            R.string.error_field_is_required
        } else {
            R.string.violation_password_doesnt_meet_requirements
        }
        binding.tilPassword.showErrorFromTranslationKey(messageRes)
        binding.tilPassword.resetErrorPadding()
    }

    /**
     * Hides every form control and shows only the expired message, label and Sign in. This runs
     * both for a launch-time expired link and for one detected on submit.
     */
    private fun showLinkExpired() = binding.run {
        // The submit path can reach here after UpdatingPassword started the button spinner, so it
        // is stopped before the button is hidden.
        btnUpdate.stopLoading()
        btnUpdate.visibility = View.GONE
        llFirstValidation.visibility = View.GONE
        llSecondValidation.visibility = View.GONE
        tvMustContain.visibility = View.GONE
        tilPassword.visibility = View.GONE
        tvPassword.visibility = View.GONE
        tvExpiredMessage.visibility = View.VISIBLE
        btnSignIn.visibility = View.VISIBLE
        tvExpiredMessage.text =
            translationsManager.getTranslatedValue(R.string.message_it_looks_like_the_password_reset_link_has_expired)
        tvLabel.text = translationsManager.getTranslatedValue(R.string.label_link_expired)
    }

    /**
     * Disables Update so the password can't be submitted again, shows the toast, then queues
     * sign-in after UPDATE_DELAY; the returned Boolean from postDelayed is ignored by its caller.
     */
    private fun onPasswordUpdated(user: User): Boolean = binding.run {
        btnUpdate.setEnabledAndAlphaDefault(false)
        btnUpdate.stopLoading()
        swipeToast.showMessage(translationsManager.getTranslatedValue(R.string.label_password_updated))

        return root.postDelayed(
            { updateUserAfterDelay(user) },
            UPDATE_DELAY,
        )
    }

    private fun updateUserAfterDelay(user: User) {
        viewModel.signInUser(user)
    }

    /**
     * A null message hides the error panel and clears its text, yet still stops loading and hides
     * the loader.
     */
    private fun showError(errorMessage: String?) {
        binding.btnUpdate.stopLoading()
        binding.flLoader.visibility = View.GONE

        binding.clError.visibility = if (errorMessage != null) View.VISIBLE else View.GONE

        binding.tvError.text = errorMessage
    }

    private fun observeViewModel() {
        observeFragment(viewModel.passwordState, this, ::renderInitialState)
        observeFragment(viewModel.restoreState, this, ::renderCreatePasswordsState)
        observeFragment(viewModel.validationState, this, ::applyPasswordValidation)
    }

    /**
     * The loader shows only for UpdatingPassword; that case returns early, so its branch in the
     * when below exists only to keep it exhaustive. Example: Error("Network") hides the loader,
     * stops the button and shows "Network" in the error panel.
     */
    private fun renderCreatePasswordsState(state: PasswordResetState): Unit = binding.run {
        val isLoading = state is PasswordResetState.UpdatingPassword

        flLoader.visibility = if (isLoading) View.VISIBLE else View.GONE

        if (isLoading) {
            return@run btnUpdate.startLoading()
        }

        when (state) {
            is PasswordResetState.Error -> showError(state.message)
            is PasswordResetState.LinkExpired -> showLinkExpired()
            is PasswordResetState.PasswordUpdated -> onPasswordUpdated(state.user)
            is PasswordResetState.UpdatingPassword -> return@run
            is PasswordResetState.ValidationError -> showPasswordRequirementError(state.isPasswordEmpty)
        }
    }

    private fun renderInitialState(state: LaunchState) {
        binding.run {
            val isLoading = state is LaunchState.InitialLoading
            // Content is shown for InitialConfig, LinkExpired and Error, and hidden for
            // InitialLoading and SignInResult, so the form disappears while a sign-in outcome is
            // handled.
            val isConfigLoaded = !isLoading && state !is LaunchState.SignInResult

            svContent.visibility = if (isConfigLoaded) View.VISIBLE else View.GONE
            pbProgress.visibility = if (isLoading) View.VISIBLE else View.GONE

            if (isLoading) {
                // Returns from renderInitialState itself, since run is inline; the InitialLoading
                // branch below is not reached.
                return
            }

            when (state) {
                is LaunchState.InitialConfig -> bindFormContent(state.parameters)
                is LaunchState.LinkExpired -> {
                    // Branding runs first so the expired view still gets cover, logo, colours,
                    // footer links and a working Sign in button.
                    bindBranding(state.parameters)
                    showLinkExpired()
                }

                is LaunchState.Error -> {
                    showErrorToast(state.message)
                    // A launch error leaves the screen through the activity's back dispatcher
                    // after the toast.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }

                is LaunchState.SignInResult -> handleAuthResult(state.userAuthResult)
                is LaunchState.InitialLoading -> return
            }
        }
    }

    /**
     * Error and NeedActivation show the content again, which renderInitialState hid for
     * SignInResult; NeedAcceptRules and Success leave it hidden because they open another screen.
     */
    private fun handleAuthResult(authResult: UserAuthResult) = when (authResult) {
        is UserAuthResult.Error -> {
            binding.svContent.visibility = View.VISIBLE
            showErrorToast(authResult.message)
        }

        UserAuthResult.NeedAcceptRules -> openAcceptRulesScreen()
        UserAuthResult.NeedActivation -> {
            binding.svContent.visibility = View.VISIBLE
            showErrorToast("User need activate account")
        }
        UserAuthResult.Success -> openHomeScreen()
    }

    /**
     * Copies the current activity's intent data and extras, then adds the company id under
     * "company_id_extra"; this activity is not finished, so back returns here.
     */
    private fun openAcceptRulesScreen() {
        val intent = Intent(requireContext(), AcceptRulesActivity::class.java).apply {
            data = requireActivity().intent.data
            requireActivity().intent.extras?.let { putExtras(it) }
            putExtra("company_id_extra", viewModel.companyId)
        }
        startActivity(intent)
    }

    /**
     * CLEAR_TASK with NEW_TASK starts HomeScreen as the root of a fresh task, and finishAffinity
     * also closes this activity and the ones below it in the same affinity.
     */
    private fun openHomeScreen() {
        val intent = Intent(requireContext(), HomeScreen::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        requireActivity().finishAffinity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Prevents a second inflate and a second viewModel.init when the fragment's view is
        // recreated.
        if (!::binding.isInitialized) {
            binding = CompanyCreatePasswordBinding.inflate(inflater, container, false)
            viewModel.init(arguments, companySelectViewModel.selectedCompanyId)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached on every view creation, after the binding exists, so render
        // callbacks can touch views.
        observeViewModel()
        observeKeyboardVisibility({ insets -> applyWindowInsets(insets) })
    }

    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        // Uses the Sign in button's bottom margin as extra room, or 0 when its layout params carry
        // no margins.
        val bottomMargin = (binding.btnSignIn.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        binding.svContent.scrollToKeepVisible(
            binding.tilPassword,
            binding.btnSignIn,
            bottomMargin,
        )
    }

    private fun bindFormContent(parameters: Parameters?) {
        bindBranding(parameters)

        binding.tvLabel.setTranslated(com.melaleuca.cn.R.string.message_create_new_password, -1)
        binding.tvPassword.setTranslated(com.melaleuca.cn.R.string.label_password, -1)
        binding.tvMustContain.text =
            translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.label_must_contain_at_least)
        binding.tvEightChars.text =
            translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.label_8_characters)
        binding.tvOneUpper.text =
            translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.label_1_uppercase_letter)
        binding.tvOneLower.text =
            translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.label_1_lowercase_letter)
        binding.tvOneDigit.text =
            translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.label_1_digit)

        // Every edit hides the error panel, clears the field error and revalidates with only
        // leading whitespace removed; "  Abcdefg1" is checked as "Abcdefg1", which meets all four
        // rules.
        binding.etPassword.addTextChangedListener {
            binding.clError.visibility = View.GONE
            binding.tilPassword.clearErrorAndDisable()
            viewModel.validatePassword(it.toString().trimStart())
        }

        // Returns true only for Done, so the listener consumes just that action and others keep
        // their default handling.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            val isDoneAction = actionId == EditorInfo.IME_ACTION_DONE

            if (isDoneAction) {
                binding.etPassword.hideSoftInput()
                submitPassword()
            }

            isDoneAction
        }
    }

    private fun bindBranding(parameters: Parameters?) {
        // Both images are requested at the sizes set in their layout params; null parameters pass
        // a null source.
        loadImage(
            parameters?.signUpCover?.value,
            binding.ivCover,
            binding.ivCover.layoutParams.width,
            binding.ivCover.layoutParams.height,
        )
        loadImage(
            parameters?.logoLightStandard?.value,
            binding.ivLogo,
            binding.ivLogo.layoutParams.width,
            binding.ivLogo.layoutParams.height,
            false,
        )

        // Falls back to success500; mutate keeps the tint from changing other drawables loaded
        // from the same resource.
        val successColor = parameters?.colorSuccess.parseColorParameter(requireContext(), R.color.success500)
        val iconDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_check_circle_24dp)
            ?.mutate()
            ?.apply { setTint(successColor) }
        binding.swipeToast.setIconDrawable(iconDrawable)

        // The password field keeps its default styling when parameters are null.
        parameters?.let(binding.tilPassword::applyParameters)
        setupValidatableViews(
            parameters,
            binding.tvEightChars,
            binding.tvOneLower,
            binding.tvOneDigit,
            binding.tvOneUpper,
        )
        applyErrorColors(parameters)
        bindButtons(parameters)
        bindLinks()
    }

    private fun setupValidatableViews(
        parameters: Parameters?,
        vararg views: ValidatableTextView,
    ) {
        views.forEach { it.setupParameters(parameters) }
    }

    private fun bindButtons(parameters: Parameters?) {
        binding.btnSignIn.text = translationsManager.getTranslationValueByKey(com.melaleuca.cn.R.string.button_sign_in)
        binding.btnUpdate.text = translationsManager.getTranslatedValue(com.melaleuca.cn.R.string.button_update_and_sign_in)
        styleActionButtons(binding.btnUpdate, parameters)
        binding.btnUpdate.setOnSafeClick {
            submitPassword()
        }
        binding.btnSignIn.setOnSafeClick {
            // Sign in only goes back up the navigation stack; it does not sign in by itself.
            findNavController().navigateUp()
        }
    }

    /**
     * Background uses the secondary colour, while icon and text share the on-secondary colour,
     * each with its own resource fallback.
     */
    private fun styleActionButtons(button: MaterialButton, parameters: Parameters?) {
        val contrastBackground = parameters?.colorSecondary.parseColorParameter(
            button.context,
            R.color.brand_secondary,
        )
        val contrastTint = parameters?.onSecondaryColor.parseColorParameter(
            button.context,
            R.color.on_secondary,
        )
        button.backgroundTintList = ColorStateList.valueOf(contrastBackground)
        button.iconTint = ColorStateList.valueOf(contrastTint)
        button.setTextColor(contrastTint)
    }

    private fun bindLinks() = binding.footer.run {
        tvCopyright.text = buildCopyrightText()
        tvPrivacy.text = privacyLink
        // LinkMovementMethod is needed for links inside these texts to respond to taps.
        tvPrivacy.movementMethod = LinkMovementMethod()
        tvTerms.text = termsLink
        tvTerms.movementMethod = LinkMovementMethod()
    }

    private fun applyErrorColors(parameters: Parameters?) = binding.run {
        val errorBg = parameters?.colorError100.parseColorParameter(requireContext(), R.color.error100)
        val errorStroke = parameters?.colorError200.parseColorParameter(requireContext(), R.color.error200)
        val errorIcon = parameters?.colorError.parseColorParameter(requireContext(), R.color.error500)
        val errorText = parameters?.colorError600.parseColorParameter(requireContext(), R.color.error600)

        // The panel background is mutated before the fill and the 1 dp stroke are set, so other
        // views sharing that drawable keep their colours.
        DrawableUtils.setSolidColor(clError.background.mutate(), errorBg)
        DrawableUtils.setStroke(
            clError.background.mutate(),
            errorStroke,
            DrawableUtils.dpToPx(1),
        )
        ivError.setTint(errorIcon)
        tvError.setTextColor(errorText)
    }

    private fun submitPassword() {
        setInvalidState(ValidationState.INVALID)

        // Trimmed the same way as in the text watcher, so the submitted text matches what the rule
        // rows checked.
        val password = binding.etPassword.text.toString().trimStart()
        viewModel.submitPassword(password)
    }

    private companion object {
        /**
         * Milliseconds between the password-updated toast and the sign-in request.
         */
        const val UPDATE_DELAY = 250L
    }
}
