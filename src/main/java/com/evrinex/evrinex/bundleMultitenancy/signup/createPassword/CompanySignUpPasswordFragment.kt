/*
 * A sign-up screen where the user creates a password and sees live feedback against four
 * requirements. Each edit trims the field text, stores it in the activity-scoped RegistrationData
 * and asks PasswordViewModel to check it; the view model's rules stream then marks each
 * requirement label met or unmet. The button and the keyboard Done action both submit the trimmed
 * text, and the result stream either moves on to the company details screen or shows an error on
 * the field. Branding from RegistrationData.parameters is applied before a stored password is
 * restored and before observers start.
 */
package com.evrinex.evrinex.bundleMultitenancy.signup.createPassword

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.bundleMultitenancy.auth.createPassword.ValidatableTextView
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.CompanyCreatePasswordBinding
import app.ext.setTextAndMoveCursor
import app.flow.PasswordValidation
import validation.ValidationState
import app.legal2.LegalFragment
import app.password.PasswordViewModel
import app.registration.RegistrationData
import app.auth.password2.PasswordState
import app.util.hideSoftInput
import app.util.observeKeyboardVisibility
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.scrollToKeepVisible
import app.util.setOnSafeClick
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanySignUpPasswordFragment :
    LegalFragment(R.layout.fragment_company_create_password) {

    private val createPasswordViewModel: PasswordViewModel by viewModel()

    /**
     * Scoped to the activity, so the password and parameters outlive this fragment's view, which
     * lets onViewCreated refill the field after navigating back.
     */
    private val registrationData: RegistrationData by activityViewModel()

    /**
     * Kept across view recreations because onCreateView inflates only when this is still
     * uninitialized.
     */
    private lateinit var binding: CompanyCreatePasswordBinding

    /**
     * Held as one instance so setupView can remove and re-add the same object, leaving the field
     * with a single watcher however often the view is set up.
     */
    private val tilPasswordWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A fresh edit hides the error block and the field error left by an earlier failed
            // submit.
            binding.clError.visibility = View.GONE
            binding.tilPassword.clearErrorAndDisable()
            // Trimming means input such as " Abc12345 " is stored and checked as "Abc12345", the
            // same text submitPassword reads from the field.
            val trimmedPass = editable.toString().trim()
            registrationData.password = trimmedPass
            createPasswordViewModel.isPasswordValid(trimmedPass)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
    }

    /**
     * Receives the view model's reply to submitPassword: Valid navigates forward, Invalid keeps
     * the user here with a field error.
     */
    private fun handleCreatePasswordsState(state: PasswordState) {
        when (state) {
            is PasswordState.Valid -> {
                findNavController().navigate(R.id.companySignUpDetailsFragment)
            }

            is PasswordState.Invalid -> {
                // An empty password gets the required-field message; any other rejected value gets
                // the requirements message.
                showPasswordError(state.isPasswordEmpty)
            }
        }
    }

    /**
     * Each flag drives one label, so typing "abcdefgh" marks eight characters and one lowercase as
     * met, and one uppercase and one digit as unmet.
     */
    private fun handleValidationState(state: PasswordValidation) {
        binding.tvEightChars.setIsValid(state.hasEightChars)
        binding.tvOneUpper.setIsValid(state.hasOneUpper)
        binding.tvOneLower.setIsValid(state.hasOneLower)
        binding.tvOneDigit.setIsValid(state.hasOneDigit)
    }

    private fun submitPassword() {
        // All four requirement labels receive ValidationState.INVALID before the text is sent, and
        // the outcome comes back through handleCreatePasswordsState.
        applyInvalidState(ValidationState.INVALID)
        val password = binding.etPassword.text.toString().trim()
        createPasswordViewModel.submitPassword(password)
    }

    private fun showPasswordError(passwordEmpty: Boolean) {
        binding.tilPassword.showErrorFromTranslationKey(
            if (passwordEmpty) R.string.error_field_is_required else R.string.violation_password_doesnt_meet_requirements
        )
        binding.tilPassword.resetErrorPadding()
    }

    private fun setupView(parameters: Parameters?) {
        applyParameters(parameters)
        binding.svContent.visibility = View.VISIBLE

        binding.tvLabel.setTranslated(R.string.label_create_password, -1)
        binding.tvPassword.setTranslated(R.string.label_password, -1)
        binding.tvMustContain.text = translationsManager.getTranslatedValue(R.string.label_must_contain_at_least)
        binding.tvEightChars.text = translationsManager.getTranslatedValue(R.string.label_8_characters)
        binding.tvOneUpper.text = translationsManager.getTranslatedValue(R.string.label_1_uppercase_letter)
        binding.tvOneLower.text = translationsManager.getTranslatedValue(R.string.label_1_lowercase_letter)
        binding.tvOneDigit.text = translationsManager.getTranslatedValue(R.string.label_1_digit)

        // Removing first stops a second registration from running the watcher twice per edit.
        binding.etPassword.removeTextChangedListener(tilPasswordWatcher)
        binding.etPassword.addTextChangedListener(tilPasswordWatcher)
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.etPassword.hideSoftInput()
                submitPassword()
                true
            } else {
                false
            }
        }
    }

    private fun applyParameters(parameters: Parameters?) {
        loadImage(
            parameters?.signUpCover?.value,
            binding.ivCover,
            binding.ivCover.layoutParams.width,
            binding.ivCover.layoutParams.height
        )
        loadImage(
            parameters?.logoLightStandard?.value,
            binding.ivLogo,
            binding.ivLogo.layoutParams.width,
            binding.ivLogo.layoutParams.height,
            false
        )
        // Field styling is applied only when parameters exist, while the images, requirement
        // labels and button still receive a null value.
        parameters?.let { binding.tilPassword.applyParameters(it) }
        setupRequirements(
            parameters,
            binding.tvEightChars,
            binding.tvOneLower,
            binding.tvOneDigit,
            binding.tvOneUpper
        )
        setupUpdateButton(parameters)
        setupFooterLinks()
    }

    private fun setupUpdateButton(parameters: Parameters?) {
        // This screen uses only btnUpdate; the sign-in button in the shared layout is hidden.
        binding.btnSignIn.visibility = View.GONE

        binding.btnUpdate.text =
            translationsManager.getTranslatedValue(R.string.button_create_password_and_continue)
        applyButtonColors(binding.btnUpdate, parameters)
        binding.btnUpdate.setOnSafeClick {
            submitPassword()
        }
    }

    private fun setupFooterLinks() {
        with(binding.footer) {
            tvCopyright.text = buildCopyrightText()
            tvPrivacy.text = privacyLink
            // A LinkMovementMethod makes the links inside the privacy and terms text respond to
            // taps.
            tvPrivacy.movementMethod = LinkMovementMethod()
            tvTerms.text = termsLink
            tvTerms.movementMethod = LinkMovementMethod()
        }
    }

    private fun setupRequirements(
        parameters: Parameters?,
        vararg validationItems: ValidatableTextView,
    ) {
        validationItems.forEach { it.setupParameters(parameters) }
    }

    private fun observeStates() {
        // Both observers are attached in onViewCreated after setupView, so their handlers find the
        // views already configured.
        createPasswordViewModel.result.observeSingleFragment(this@CompanySignUpPasswordFragment, ::handleCreatePasswordsState)
        createPasswordViewModel.rules.observeSingleFragment(this@CompanySignUpPasswordFragment, ::handleValidationState)
    }

    private fun applyButtonColors(button: MaterialButton, parameters: Parameters?) {
        // Each color falls back to a bundled resource when the matching parameter is missing; the
        // content color serves as both text color and icon tint.
        val backgroundColor =
            parseColorParameter(parameters?.colorSecondary, button.context, R.color.brand_secondary)
        val contentColor =
            parseColorParameter(parameters?.onSecondaryColor, button.context, R.color.on_secondary)
        button.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        button.iconTint = ColorStateList.valueOf(contentColor)
        button.setTextColor(contentColor)
    }

    private fun applyInvalidState(state: ValidationState) {
        binding.tvEightChars.setInvalidState(state)
        binding.tvOneUpper.setInvalidState(state)
        binding.tvOneLower.setInvalidState(state)
        binding.tvOneDigit.setInvalidState(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reusing the existing binding keeps the earlier view tree when the fragment returns from
        // the back stack.
        if (!this::binding.isInitialized)
            binding = CompanyCreatePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before the restore below, so the watcher is already attached when the stored
        // password is written into the field.
        setupView(registrationData.parameters)

        // Restore a previously entered password, e.g. after navigating back
        registrationData.password?.let { binding.etPassword.setTextAndMoveCursor(it) }

        observeStates()

        // When the keyboard changes, the scroll view keeps the password field and the button in
        // view, using the button's bottom margin as extra space, or 0 if its layout params carry
        // no margins.
        observeKeyboardVisibility({
            binding.svContent.scrollToKeepVisible(
                binding.tilPassword,
                binding.btnUpdate,
                (binding.btnUpdate.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        })
    }
}
