/*
 * Runs the final step of invitation sign-up: it collects first and last name plus rules consent,
 * submits them with the invitation token and password held in the shared registration data, and
 * then authenticates the newly created user. Parameters from the shared data theme the cover,
 * logo, button, error colours and field layouts, while translated strings fill labels and the
 * rules text. Control moves through two LiveData streams: validation states from signUp drive form
 * errors, the link-expired screen and the loader, and a SignUpSuccess state starts authentication.
 * Authentication states then hide the form and either open the rules screen or home, or show the
 * form again with a toast.
 */
package com.evrinex.evrinex.bundleMultitenancy.signup.personalDetails

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import app.signup.state.SignUpState
import app.signup.state.SignInState
import com.evrinex.evrinex.bundleTorveFen.ext.applyClickableParts
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.CompanySignUpDetailsBinding
import app.ext.setTextAndMoveCursor
import kotlinx.coroutines.Job
import app.legal2.LegalFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.registration.RegistrationData
import signup.viewmodel.InvitationSignUpViewModel
import app.util.hideSoftInput
import app.util.observeKeyboardVisibility
import app.util.parseColorParameter
import app.util.scrollToKeepVisible
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick
import app.util.showToast

/**
 * Provides the last step of invitation sign-up for company flow
 */
class CompanySignUpDetailsFragment : LegalFragment(R.layout.fragment_company_sign_up_details) {

    /**
     * Scoped to this fragment, so its sign-up and authentication state lasts only as long as the
     * fragment.
     */
    private val signInViewModel: InvitationSignUpViewModel by viewModel()
    /**
     * Scoped to the activity, so names, token, password, invite code and parameters are shared
     * with the other steps of the same activity.
     */
    private val signUpViewModel: RegistrationData by activityViewModel()

    /**
     * Kept across view recreation, because onCreateView inflates only once while the fragment
     * instance lives.
     */
    private lateinit var binding: CompanySignUpDetailsBinding
    /**
     * The field watchers are remembered so that a second bindForm call on the reused binding can
     * remove them before adding new ones.
     */
    private var firstNameWatcher: TextWatcher? = null
    private var lastNameWatcher: TextWatcher? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // When the view is recreated, for example after returning from the back stack, the
        // existing binding and its view hierarchy are returned instead of being inflated again.
        if (!::binding.isInitialized) {
            binding = CompanySignUpDetailsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is bound before the names are restored, so the text watchers are already
        // attached when the stored values are put back into the fields.
        bindForm(signUpViewModel.parameters)
        signUpViewModel.firstName?.let { binding.etFirstName.setTextAndMoveCursor(it) }
        signUpViewModel.lastName?.let { binding.etLastName.setTextAndMoveCursor(it) }

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        // It disables itself before handleBack, so when handleBack dispatches back again that
        // press reaches the next handler instead of looping into this one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = {
                isEnabled = false
                handleBack()
            },
        )

        observeViewModels()
        // When the keyboard opens, the scroll view moves so that everything from the first-name
        // field down to the continue button stays on screen, with the button's bottom margin as
        // padding (0 if its layout params carry no margins).
        observeKeyboardVisibility(onKeyboardOpen = {
            val lp = binding.btnContinue.layoutParams
            val bottomMargin = (lp as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            binding.svContent.scrollToKeepVisible(
                binding.tilFirstName,
                binding.btnContinue,
                bottomMargin,
            )
        })
    }

    /**
     * Binds form data and attaches listeners for user interaction
     */
    private fun bindForm(parameters: Parameters?) {
        bindCover(parameters)
        // The error colours fall back to the app colour resources when the parameters or their
        // colour values are absent.
        val errorColor = parseColorParameter(
            parameters?.colorError,
            requireContext(),
            R.color.error500,
        )
        val errorColor600 = parseColorParameter(
            parameters?.colorError600,
            requireContext(),
            R.color.error600,
        )
        binding.tvConsentRequired.setTextColor(errorColor)
        binding.tvConsentRequired.setText(translations.getTranslatedValue(R.string.error_field_is_required))
        binding.labelText.setTranslatedText(R.string.label_add_personal_details, -1)
        // The watchers are removed before new ones are added because the binding may be reused,
        // and the old watchers would otherwise fire too.
        firstNameWatcher?.let { binding.etFirstName.removeTextChangedListener(it) }
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit stores the trimmed name back into the shared data, so the value
                // survives view recreation, and it clears any required-field error shown for that
                // field.
                signUpViewModel.firstName = s.toString().trim()
                binding.tilFirstName.clearErrorAndDisable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }.also { firstNameWatcher = it })
        lastNameWatcher?.let { binding.etLastName.removeTextChangedListener(it) }
        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                signUpViewModel.lastName = s.toString().trim()
                binding.tilLastName.clearErrorAndDisable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }.also { lastNameWatcher = it })

        bindRulesCheckbox(parameters)

        // Field and checkbox styling is applied only when parameters exist; without them the
        // layout keeps its default look.
        if (parameters != null) {
            binding.tilFirstName.applyParameters(parameters)
            binding.tilLastName.applyParameters(parameters)
            binding.cbRules.applyParameters(parameters)
        }

        // The label is followed by a coloured required marker. For a translated label "Name", s is
        // 4 and the length becomes 6 after appending, so the span covers only the two characters "
        // *".
        binding.tvFirstNameHint.text = SpannedString(SpannableStringBuilder().apply {
            append(translations.getTranslatedValue(R.string.label_first_name))
            val s = length
            append(" *")
            setSpan(ForegroundColorSpan(errorColor600), s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        binding.tvLastNameHint.text = SpannedString(SpannableStringBuilder().apply {
            append(translations.getTranslatedValue(R.string.label_last_name))
            val s = length
            append(" *")
            setSpan(ForegroundColorSpan(errorColor600), s, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }

    /**
     * Binds cover image and logo
     */
    private fun bindCover(parameters: Parameters?) {
        loadImage(
            parameters?.signUpCover?.value,
            binding.ivCover,
            width = binding.ivCover.layoutParams.width,
            height = binding.ivCover.layoutParams.height,
        )
        loadImage(
            parameters?.logoLightStandard?.value,
            binding.ivLogo,
            width = binding.ivLogo.layoutParams.width,
            height = binding.ivLogo.layoutParams.height,
            false,
        )
        // Buttons and footer are bound from here as well, so bindForm sets them up through
        // bindCover.
        bindButtons(parameters)
        bindFooter()
    }

    /**
     * Binds buttons and attaches listeners
     */
    private fun bindButtons(parameters: Parameters?) {
        binding.btnContinue.setText(translations.getTranslatedValue(R.string.label_complete_sign_up))
        binding.btnSignIn.setText(translations.getTranslationValueByKey(R.string.button_sign_in))
        applyButtonColors(binding.btnContinue, parameters)
        binding.btnSignIn.setOnClickListener {
            // Pops back to the enter-email destination and keeps it on the stack, dropping every
            // step above it.
            findNavController().popBackStack(R.id.fragmentEnterEmail, false)
        }
        binding.btnContinue.setOnSafeClick {
            view?.hideSoftInput()
            // The field text is read and trimmed directly rather than taken from the shared names.
            // The view model answers through validationStateLiveData.
            signInViewModel.signUp(
                firstName = binding.etFirstName.text.toString().trim(),
                lastName = binding.etLastName.text.toString().trim(),
                consentChecked = binding.cbRules.isChecked,
                token = signUpViewModel.token,
                password = signUpViewModel.password,
            )
        }
    }

    /**
     * Binds footer links
     */
    private fun bindFooter() = with(binding.footerBinding) {
        // The privacy and terms views need LinkMovementMethod for links in their text to react to
        // taps.
        tvCopyright.text = buildCopyrightText()
        tvPrivacy.setText(privacyLink)
        tvPrivacy.movementMethod = LinkMovementMethod()
        tvTerms.setText(termsLink)
        tvTerms.movementMethod = LinkMovementMethod()
    }

    private fun observeViewModels() {
        signInViewModel.validationStateLiveData
            .observe(viewLifecycleOwner, ::handleScreenState)
        signInViewModel.authStateLiveData
            .observe(viewLifecycleOwner, ::handleSigningInState)
    }

    /**
     * Handles back button behavior depending on current screen state
     */
    private fun handleBack() {
        // On the expired-link screen, back returns to the enter-email step instead of the previous
        // step.
        if (signInViewModel.validationStateLiveData.value is SignUpState.LinkExpired) {
            findNavController().popBackStack(R.id.fragmentEnterEmail, false)
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Handles different authentication result states
     */
    private fun handleAuthResult(result: UserAuthResult) {
        // Only Error restores the continue button; NeedActivation shows the form again but leaves
        // the button as submitUser left it.
        when (result) {
            is UserAuthResult.Error -> {
                binding.svContent.isVisible = true
                binding.btnContinue.setEnabledAndAlphaDefault(true)
                showErrorToast(result.message)
            }

            UserAuthResult.NeedAcceptRules -> openAcceptRules()
            UserAuthResult.NeedActivation -> {
                binding.svContent.isVisible = true
                showErrorToast("User need activate account")
            }
            UserAuthResult.Success -> openHome()
        }
    }

    private fun handleSigningInState(state: SignInState) {
        // The form is hidden for every signing-in state. Only an Error or NeedActivation result
        // makes it visible again.
        binding.svContent.isVisible = false
        binding.pbProgress.isVisible = state is SignInState.Loading
        when (state) {
            SignInState.Loading -> Unit
            is SignInState.AuthResult -> handleAuthResult(state.result)
        }
    }

    private fun handleScreenState(state: SignUpState) {
        // The full-screen loader is shown only while signing up; every other state hides it.
        binding.flLoader.isVisible = state is SignUpState.SigningUp
        when (state) {
            is SignUpState.Error -> {
                binding.btnContinue.stopLoading()
                context?.showToast(state.message)
            }

            is SignUpState.SignUpSuccess -> {
                // Leads to authenticateUser, whose results arrive through authStateLiveData and
                // then handleSigningInState.
                submitUser(state.user)
            }

            is SignUpState.FormValidation -> {
                showValidationErrors(state)
            }

            // The form is swapped for an expiry message and a sign-in button that leads back to
            // enter-email.
            SignUpState.LinkExpired -> {
                hideFormFields()
                binding.btnContinue.stopLoading()
                binding.btnSignIn.isVisible = true
                binding.tvMessage.isVisible = true
                binding.tvMessage.setText(translations.getTranslatedValue(R.string.message_it_looks_like_the_invitation_link_has_expired))
                binding.labelText.setText(translations.getTranslatedValue(R.string.label_link_expired))
            }

            SignUpState.SigningUp -> {
                binding.btnContinue.startLoading()
            }
        }
    }

    /**
     * Hides all form input fields and related views
     */
    private fun hideFormFields() {
        binding.tvFirstNameHint.isVisible = false
        binding.tvLastNameHint.isVisible = false
        binding.tilFirstName.isVisible = false
        binding.tilLastName.isVisible = false
        binding.cbRules.isVisible = false
        binding.btnContinue.isVisible = false
    }

    private fun showValidationErrors(state: SignUpState.FormValidation) {
        // Each check runs on its own, so missing first name, missing last name and missing consent
        // can all be shown together.
        if (!state.hasLastName) {
            showFieldError(binding.tilLastName, R.string.error_field_is_required)
        }
        if (!state.hasFirstName) {
            showFieldError(binding.tilFirstName, R.string.error_field_is_required)
        }
        if (state.consentChecked.not()) {
            binding.cbRules.setError()
            // This message is hidden again by the checkbox listener in bindRulesCheckbox as soon
            // as the box is toggled either way.
            binding.tvConsentRequired.isVisible = true
        }
    }

    private fun showFieldError(layout: RWTextInputLayout, textRes: Int) {
        layout.showErrorFromTranslationKey(textRes)
        // Error padding is reset on the field after the message is set.
        layout.resetErrorPadding()
    }

    /**
     * Navigates to AcceptRulesActivity
     */
    private fun openAcceptRules() {
        // The rules screen receives the current activity's data URI and all its extras, with the
        // invite code added under its own key.
        val intent = Intent(requireContext(), AcceptRulesActivity::class.java).apply {
            data = requireActivity().intent.data
            requireActivity().intent.extras?.let { putExtras(it) }
            putExtra("company_id_extra", signUpViewModel.inviteCode)
        }
        startActivity(intent)
    }

    /**
     * Navigates to HomeScreen and finish SignIn steps
     */
    private fun openHome() {
        startActivity(Intent(requireContext(), HomeScreen::class.java).apply {
            // CLEAR_TASK together with NEW_TASK starts home in a fresh task and clears the old
            // one; finishAffinity then ends this activity and the ones below it with the same
            // affinity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        requireActivity().finishAffinity()
    }

    /**
     * Submits the signed-up user to the authentication ViewModel
     *
     * @param user The signed-up [User]
     * @return The authentication [Job]
     */
    private fun submitUser(user: User): Job {
        // Disable continue button.
        binding.btnContinue.setEnabledAndAlphaDefault(false)
        // The button is disabled and its spinner stopped before authentication starts, so further
        // taps cannot start a second attempt while the result is pending.
        binding.btnContinue.stopLoading()
        return signInViewModel.authenticateUser(
            user = user,
        )
    }

    /**
     * Applies Parameters colors to the "Complete Sign Up" button.
     *
     * - Background uses `colorSecondary`
     * - Text and icon use `onSecondaryColor`
     *
     * @param button MaterialButton to restyle
     * @param parameters Parameters object that contains theme colors
     */
    private fun applyButtonColors(
        button: MaterialButton,
        parameters: Parameters?,
    ) {
        val secondaryColor = parseColorParameter(
            parameter = parameters?.colorSecondary,
            context = button.context,
            defaultColorRes = R.color.brand_secondary,
        )

        val onSecondaryColor = parseColorParameter(
            parameter = parameters?.onSecondaryColor,
            context = button.context,
            defaultColorRes = R.color.on_secondary,
        )
        // valueOf gives one colour for every button state, so the pressed and disabled tint is the
        // same as the normal tint.
        button.backgroundTintList = ColorStateList.valueOf(secondaryColor)
        button.iconTint = ColorStateList.valueOf(onSecondaryColor)
        button.setTextColor(onSecondaryColor)
    }

    /**
     * Configures company rules content and behavior
     */
    private fun bindRulesCheckbox(parameters: Parameters?) {
        // The translated rules text carries start and end markers around each link label.
        val ruleHtml = translations.getTranslationValueByKey(R.string.label_rules_agreed)

        // substringAfter and substringBefore return the whole string when a marker is missing, so
        // without markers the entire text becomes the link label. For "Accept
        // %privacyPolicyLinkHtmlStart%Privacy%privacyPolicyLinkHtmlEnd%" the result is "Privacy".
        val privacyLinkText = ruleHtml
            .substringAfter("%privacyPolicyLinkHtmlStart%")
            .substringBefore("%privacyPolicyLinkHtmlEnd%")

        val termsLinkText = ruleHtml
            .substringAfter("%termsLinkHtmlStart%")
            .substringBefore("%termsLinkHtmlEnd%")

        // Removing only the markers leaves the link labels in place within the sentence, so the
        // clickable parts can be found in the visible text.
        val groundRuleText = ruleHtml
            .replace("%privacyPolicyLinkHtmlStart%", "")
            .replace("%privacyPolicyLinkHtmlEnd%", "")
            .replace("%termsLinkHtmlStart%", "")
            .replace("%termsLinkHtmlEnd%", "")

        val colorSecondary = parseColorParameter(
            parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary,
        )

        binding.cbRules.setOnCheckedChangeListener { _, _ ->
            binding.tvConsentRequired.isVisible = false
        }

        binding.cbRules.applyClickableParts(
            fullText = groundRuleText,
            clickableParts = listOf(privacyLinkText, termsLinkText),
            updateDrawState = {
                color = colorSecondary
                isUnderlineText = true
            },
            onClick = { clickedWord ->
                when (clickedWord) {
                    // Taps are matched by text equality, so if both labels are identical the
                    // privacy branch always wins.
                    privacyLinkText -> openPrivacyPolicy()
                    termsLinkText -> openTerms()
                    else -> Unit
                }
            },
        )
    }
}
