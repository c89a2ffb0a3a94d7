/*
 * Runs a password-recovery screen: the user types an email, it is checked against the platform
 * email pattern, and a recovery request goes to an injected view model. Typing toggles the submit
 * button between a disabled overlay-tinted look and an enabled stroked look, and the button or the
 * keyboard's Go action submits. The view model's state stream drives the outcome: a recovered
 * state swaps in a success panel and schedules a return to sign-in, while an error shows a toast.
 * onViewCreated must run before any helper, since they all use the lateinit binding.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melaleuca.cn.R
import com.evrinex.core.security.model.RecoverPasswordBody
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.security.ChangePasswordState
import com.evrinex.evrinex.core.security.ChangePasswordViewModel
import app.ui.binding.FragmentRecoverPasswordBinding
import org.koin.android.ext.android.inject
import app.util.DrawableUtils
import app.util.hideKeyboardFromActivity
import app.util.observeFragment

class ForgotPasswordFragment : Fragment(R.layout.fragment_recover_password),
	TextWatcher,
	TextView.OnEditorActionListener {

	private val configurationsManager: ConfigurationsManager by inject()
	private val translationsManager: TranslationsManager by inject()
	private val securityViewModel: ChangePasswordViewModel by inject()

	/**
	 * Bound to the main looper, so the delayed navigation runs on the UI thread.
	 */
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * Held as one instance so onDestroy can remove exactly this pending callback.
	 */
	private val hideSentRunnable = Runnable { navigateToSignIn() }

	/**
	 * These colors resolve on first read, which needs an attached context; onViewCreated is the
	 * first reader.
	 */
	private val brandSecondaryColor: Int by lazy { resolveBrandSecondaryColor() }
	private val successColor: Int by lazy { resolveSuccessColor() }
	private val overlayColor: Int by lazy { resolveOverlayColor() }

	private lateinit var binding: FragmentRecoverPasswordBinding

	/* ViewModel logic */
	private fun handleViewModelEvent(event: ChangePasswordState) {
		// Any other state is ignored.
		when (event) {
			is ChangePasswordState.PasswordRecovered -> showRecoverSent(event.body)
			is ChangePasswordState.Error -> Toast.makeText(activity, event.message, Toast.LENGTH_LONG).show()
			else -> {}
		}
	}

	private fun resolveBrandSecondaryColor(): Int {
		// A configured hex string such as "#00AA00" is parsed. The resource color is used when any
		// link in the chain is null.
		return configurationsManager.configuration
			?.config?.parameters?.colorSecondary?.value?.let { colorSecondary ->
				Color.parseColor(colorSecondary)
			} ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
	}

	private fun resolveOverlayColor(): Int = ContextCompat.getColor(
		context ?: requireContext(),
		R.color.black_opacity_20
	)

	private fun navigateToSignIn() {
		// Passing false pops down to the sign-in destination but keeps it on the stack.
		findNavController().popBackStack(R.id.sign_in_fragment, false)
	}

	/* Submit button helpers */
	private fun disableSubmitButton() {
		binding.submitButtonText.setTextColor(overlayColor)
		// Only tints the current background; enableSubmitButton replaces it instead.
		DrawableUtils.tintBackground(binding.submitButton, binding.submitButton.background, overlayColor)
		binding.submitButton.isEnabled = false
	}

	private fun enableSubmitButton() {
		binding.submitButtonText.setTextColor(Color.WHITE)
		// Swaps in a stroked drawable in the brand color, 1 dp wide.
		binding.submitButton.background = DrawableUtils.createStrokedDrawable(
			binding.submitButton.background,
			brandSecondaryColor,
			DrawableUtils.dpToPx(1)
		)
		binding.submitButton.isEnabled = true
	}

	/* Success state */
	private fun showRecoverSent(body: RecoverPasswordBody)  = with(binding) {
		recoverSentRoot.isVisible = true
		contentRoot.isVisible = false
		recoverSentMessage.text = body.message
		// Navigates back to sign-in 4000 ms after the success panel appears.
		handler.postDelayed(hideSentRunnable, 4000)
	}

	private fun onSubmitClicked(v: View) {
		disableSubmitButton()
		submitEmail()
	}

	/* Text / editor callbacks */
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Only emptiness matters here, so "ab" enables the button; the email format is checked
		// later in submitEmail.
		if (TextUtils.isEmpty(s)) disableSubmitButton() else enableSubmitButton()
	}

	override fun afterTextChanged(s: Editable?) {}

	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		// Only Go is consumed; other actions return false and keep default handling. This path
		// submits without disabling the button.
		return if (actionId == EditorInfo.IME_ACTION_GO) {
			submitEmail()
			true
		} else false
	}

	private fun submitEmail() {
		with(binding) {
			activity?.hideKeyboardFromActivity()
			val email = emailInput.text.toString()
			if (Patterns.EMAIL_ADDRESS.matcher(email).matches().not()) {
				emailInputLayout.showError(translationsManager.getTranslationValueByKey(R.string.error_invalid_email))
				return
			}
			emailInputLayout.clearError()
			// The request body carries only the email; the locale is passed separately.
			val body = RecoverPasswordBody().apply { this.email = email }
			securityViewModel.recoverPassword(translationsManager.getLocale(), body)
		}
	}

	private fun resolveSuccessColor(): Int {
		return configurationsManager.configuration
			?.config?.parameters?.colorSuccess?.value?.let { colorSuccess ->
				Color.parseColor(colorSuccess)
			} ?: ContextCompat.getColor(requireContext(), R.color.success_color)
	}

	private fun observeViewModel() {
		// Events are delivered to handleViewModelEvent for this fragment's lifetime.
		observeFragment(securityViewModel.state, this) { event -> handleViewModelEvent(event) }
	}

	/* Fragment lifecycle */
	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		binding = FragmentRecoverPasswordBinding.bind(view)
		val hint = translationsManager.getTranslationValueByKey(R.string.label_email)
		with(binding) {
			disableSubmitButton()
			emailInput.addTextChangedListener(this@ForgotPasswordFragment)
			emailInputLayout.hint = hint
			emailInput.setOnEditorActionListener(this@ForgotPasswordFragment)
			header.setBackgroundColor(brandSecondaryColor)
			root.setBackgroundColor(brandSecondaryColor)
			contentImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
			// ADD mode lightens the image by the brand color instead of replacing its pixels.
			contentImage.setColorFilter(brandSecondaryColor, PorterDuff.Mode.ADD)
			titleText.setTranslated(R.string.label_recover_password, -1)
			forgotPasswordText.setTranslated(R.string.label_forgot_password, -1)
			confirmEmailText.setTranslated(R.string.label_confirm_email_address, -1)
			submitButtonText.setTranslated(R.string.label_recover_password, -1)
			submitButtonText.setTextColor(overlayColor)
			// The initial overlay stroke matches the disabled look set by disableSubmitButton
			// above.
			DrawableUtils.setStroke(submitButton.background, overlayColor, DrawableUtils.dpToPx(1))
			recoverSentRoot.setBackgroundColor(successColor)
			recoverSentImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
			recoverSentImage.setColorFilter(successColor, PorterDuff.Mode.ADD)
			submitButton.setOnClickListener(::onSubmitClicked)
			observeViewModel()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancels a pending return to sign-in so it cannot fire after the fragment is destroyed.
		handler.removeCallbacks(hideSentRunnable)
	}
}
