/*
 * Lets the user change their password or ask for a recovery email, and shows whatever outcome the
 * view model publishes. Submitting passes the raw text of the three inputs to the view model. The
 * view model replies with a ChangePasswordState on its LiveData, and handleState turns that into
 * field errors, a snackbar or a confirmation popup. The recover link opens a ForgotPasswordDialog,
 * and its email callback starts a recovery request through the same view model. Views are bound in
 * onCreate before any handler or state can reach them.
 */
package com.evrinex.evrinex.core.security

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melaleuca.cn.R
import com.evrinex.core.security.model.RecoverPasswordBody
import app.dialog.ForgotPasswordDialog
import app.dialog.PasswordValidationError
import app.mediapicker.GamifiedActivity
import app.ui.binding.ChangePasswordBinding
import app.util.hideKeyboardFromActivity
import app.util.observeActivity
import app.util.setOnSafeClick
import com.evrinex.evrinex.core.common.customs.views.ActionConfirmationPopupView
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordScreen : GamifiedActivity() {

    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChangePasswordBinding

    private val viewModel: ChangePasswordViewModel by viewModel()

    /**
     * The three hints are translated once, on first access in setupViews, and kept for the
     * activity's lifetime.
     */
    private val oldPasswordHint by lazy {
        translateOldPasswordLabel()
    }

    private val newPasswordHint by lazy {
        translateNewPasswordLabel()
    }

    private val confirmPasswordHint by lazy {
        translateConfirmPasswordLabel()
    }

    /**
     * Resolves the n900 color, which is used only as the toolbar title's text color.
     */
    private val errorColor by lazy {
        resolveErrorColor()
    }

    /**
     * One popup instance, created on first use and reused for both the recovery and the
     * password-changed confirmations.
     */
    private val popupView by lazy {
        createPopupView()
    }

    val shouldLogScreenView: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews and observeState, because both dereference binding.
        binding = ChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeState()
    }

    private fun setupViews() {
        with(binding) {
            arrowBack.setOnSafeClick(::onBackClicked)

            toolbarTitle.apply {
                setTextColor(errorColor)
                setTranslated(R.string.label_profile_settings_security, -1)
            }

            submitButton.setOnClickListener(::onSubmitClicked)

            oldPasswordLayout.hint = oldPasswordHint
            newPasswordLayout.hint = newPasswordHint
            confirmPasswordLayout.hint = confirmPasswordHint

            // Focus changes in either direction clear that field's error, so an error disappears
            // as soon as the user enters or leaves the field.
            oldPasswordLayout.onFocusChanged = ::onOldPasswordFocusChanged
            newPasswordLayout.onFocusChanged = ::onNewPasswordFocusChanged
            confirmPasswordLayout.onFocusChanged = ::onConfirmPasswordFocusChanged

            forgotLabel.setTranslatedText(R.string.label_forgot, -1)

            recoverPasswordLabel.apply {
                setTextColor(schemeAccentColor)
                setTranslated(R.string.label_recover_password, -1)
                setOnClickListener(::onRecoverClicked)
            }
        }
    }

    private fun observeState() {
        // Every state the view model posts is routed to handleState.
        viewModel.state.observeActivity(this, ::handleState)
    }

    private fun handleState(state: ChangePasswordState) {
        // An Error with a null message shows nothing. The snackbar stays until OK is tapped.
        when (state) {
            is ChangePasswordState.ValidationError -> showValidationError(state.error)
            is ChangePasswordState.Error -> state.message?.let { message ->
                Snackbar.make(binding.root, message, BaseTransientBottomBar.LENGTH_INDEFINITE)
                    .setAction(translationsManager.getTranslationValueByKey(R.string.button_ok), ::onSnackbarDismissed)
                    .show()
            }

            is ChangePasswordState.PasswordRecovered -> {
                // Hides the keyboard so it does not cover the popup. The popup text is the message
                // returned by the recovery call.
                hideKeyboardFromActivity()
                popupView.show(
                    binding.root,
                    R.drawable.ic_done_white_24dp,
                    appColorScheme.primaryColor(),
                    state.body.message
                )
            }
            // After a successful change the form is reset before the confirmation appears.
            ChangePasswordState.Success -> showPasswordChangedSuccess()
        }
    }

    /**
     * Left empty because tapping a snackbar action already dismisses it.
     */
    private fun onSnackbarDismissed(view: View?) {}
    private fun createPopupView(): ActionConfirmationPopupView = ActionConfirmationPopupView(this)
    private fun resolveErrorColor(): Int = ContextCompat.getColor(this, R.color.n900)
    private fun translateOldPasswordLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.label_old_password)

    private fun translateNewPasswordLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.label_new_password)

    private fun translateConfirmPasswordLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.label_confirm_password)

    private fun onBackClicked(view: View) = onBackPressedDispatcher.onBackPressed()
    private fun onSubmitClicked(view: View?) = submitChangePassword()
    /**
     * hasFocus is ignored, so gaining and losing focus both clear the error.
     */
    private fun onOldPasswordFocusChanged(hasFocus: Boolean) = binding.oldPasswordLayout.clearError()
    private fun onNewPasswordFocusChanged(hasFocus: Boolean) = binding.newPasswordLayout.clearError()
    private fun onConfirmPasswordFocusChanged(hasFocus: Boolean) = binding.confirmPasswordLayout.clearError()
    private fun onRecoverClicked(view: View?) = showRecoverPasswordDialog()

    private fun showValidationError(
        error: PasswordValidationError,
    ) {
        // EMPTY_FIELD marks each field that was left empty. A mismatch puts the same text on both
        // new-password fields.
        when (error) {
            PasswordValidationError.EMPTY_FIELD -> {
                val errorMessage = translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
                // Each input is checked again here, so only blank ones are marked. For example,
                // filled old, empty new and empty confirm give two errors.
                if (binding.oldPasswordInput.text.isNullOrEmpty()) binding.oldPasswordLayout.showError(errorMessage)
                if (binding.newPasswordInput.text.isNullOrEmpty()) binding.newPasswordLayout.showError(errorMessage)
                if (binding.confirmPasswordInput.text.isNullOrEmpty()) binding.confirmPasswordLayout.showError(errorMessage)
            }

            // The old-password field is left untouched in this case.
            PasswordValidationError.WRONG_PASSWORDS -> {
                val errorMessage = translationsManager.getTranslationValueByKey(R.string.violation_passwords_must_match)
                binding.newPasswordLayout.showError(errorMessage)
                binding.confirmPasswordLayout.showError(errorMessage)
            }
        }
    }

    private fun showRecoverPasswordDialog() {
        ForgotPasswordDialog().apply {
            // The callback value is turned into a String and sent as the recovery email. Its
            // outcome arrives later in handleState as PasswordRecovered or Error.
            setEmailCallback { onRecoverEmailEntered(it.toString()) }
            // The tag identifies the dialog in the fragment manager.
            show(supportFragmentManager, "recover_password_dialog")
        }
    }

    private fun onRecoverEmailEntered(email: String) {
        requestPasswordRecovery(email)
    }

    private fun requestPasswordRecovery(email: String): Job {
        // The locale is read from translationsManager at the moment of the request.
        return viewModel.recoverPassword(locale = translationsManager.getLocale(), body = RecoverPasswordBody(email))
    }

    private fun showPasswordChangedSuccess() {
        with(binding) {
            // Empties every input, drops focus and clears errors, so the form returns to its
            // initial blank state.
            oldPasswordInput.text?.clear()
            oldPasswordInput.clearFocus()
            newPasswordInput.text?.clear()
            newPasswordInput.clearFocus()
            confirmPasswordInput.text?.clear()
            confirmPasswordInput.clearFocus()
            oldPasswordLayout.clearError()
            newPasswordLayout.clearError()
            confirmPasswordLayout.clearError()
        }
        hideKeyboardFromActivity()
        // Unlike the recovery popup, this text is a local translated label, not a server message.
        popupView.show(
            binding.root,
            R.drawable.ic_done_white_24dp,
            appColorScheme.primaryColor(),
            translationsManager.getTranslationValueByKey(R.string.label_password_was_changed)
        )
    }

    private fun submitChangePassword() {
        viewModel.submitPasswordChange(
            oldPassword = binding.oldPasswordInput.text.toString(),
            newPassword = binding.newPasswordInput.text.toString(),
            confirmPassword = binding.confirmPasswordInput.text.toString()
        )
    }
}
