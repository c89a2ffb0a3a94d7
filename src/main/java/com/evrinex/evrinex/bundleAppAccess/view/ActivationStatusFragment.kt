/*
 * Shows whether the user's email is verified and their account is approved. The user can open a
 * mail app, resend the verification email, or go back to sign-in. Each resume asks the view model
 * to refresh the user, and every `userData` emission relabels both status rows and tints the
 * checkbox of each condition already met. Once both flags are true, the fragment asks the view
 * model to load navigation items. The `navigationEvent` that follows starts `HomeScreen` and
 * closes this task's activities. Errors trigger a details reload and, when there is a message, a
 * toast.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.auth.AccountViewModel
import com.melaleuca.cn.R
import com.evrinex.core.user.model.User
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.AccountVerificationBinding
import app.mediapicker.BaseScreen
import org.koin.android.ext.android.inject
import app.util.DrawableUtils
import app.util.observeFragment
import app.util.observeSingleFragment

class ActivationStatusFragment : BaseScreen(R.layout.fragment_activation_status) {

    //  View
    private lateinit var binding: AccountVerificationBinding

    //  Dependencies
    private val viewModel: AccountViewModel by inject()

    /**
     * Uses the configured secondary colour when the parameters supply one, else the brand
     * resource. Being lazy, it is read on first use after the view exists, so `requireContext` is
     * available, and the value then stays fixed.
     */
    private val secondaryColor: Int by lazy {
        val secondary = parameters?.colorSecondary?.value?.let(Color::parseColor)
        secondary ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    /**
     * Same fallback rule as the secondary colour, for the tint that marks a completed checkbox.
     */
    private val successColor: Int by lazy {
        val success = parameters?.colorSuccess?.value?.let(Color::parseColor)
        success ?: ContextCompat.getColor(requireContext(), R.color.green_background)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so coming back from the mail app picks up an email confirmed
        // meanwhile.
        viewModel.refreshUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AccountVerificationBinding.bind(view)

        // Requests an image 1.5 times as wide as the cover's layout height, e.g. a height of 200
        // px asks for 300x200.
        loadImage(
            url = parameters?.signUpCover?.value,
            imageView = binding.cover,
            width = (binding.cover.layoutParams.height * 1.5f).toInt(),
            height = binding.cover.layoutParams.height
        )

        binding.resendEmailLabel.setTextColor(secondaryColor)

        binding.openMailAppButton.setTranslatedText(R.string.label_open_mail_app, -1)
        binding.openMailAppButton.setOnClickListener { openMailApp(it) }

        binding.headingText.setTranslated(R.string.description_user_activation_status_screen, -1)
        binding.resendEmailLabel.setTranslated(R.string.label_resend_confirmation_email, -1)
        binding.resendEmailLabel.setOnClickListener { resendEmail(it) }

        binding.backToSignInLabel.setTranslated(R.string.button_back_login, -1)
        binding.backToSignInLabel.setTextColor(secondaryColor)
        binding.backToSignInLabel.setOnClickListener { navigateToSignIn(it) }

        // `userData` drives the checkboxes, while resend and navigation are one-shot events.
        viewModel.userData.observeFragment(this) { bindUserState(it) }
        viewModel.resendEmailEvent.observeSingleFragment(this) { showContactUsSuccess() }
        viewModel.errorData.observeFragment(this) { showError(it) }
        viewModel.navigationEvent.observeSingleFragment(this) { openHomeScreen() }

    }

    private fun openMailApp(view: View) {
        // Builds a launcher intent for any app in the email category; `NEW_TASK` opens it in its
        // own task rather than on top of this one.
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, MAIL_APP_CATEGORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                translationsManager.getTranslationValueByKey(R.string.error_something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun resendEmail(view: View) {
        viewModel.resendVerificationEmail()
    }

    private fun navigateToSignIn(view: View) {
        // Returns to the sign-in destination already on the back stack, keeping sign-in itself
        // (`inclusive` is false).
        findNavController().popBackStack(R.id.sign_in_fragment, false)
    }

    private fun bindUserState(user: User) {
        binding.emailStatusLabel.setTranslated(
            if (user.isEmailVerified) R.string.label_you_email_confirmed else R.string.label_confirm_email_address,
            -1
        )
        binding.userStatusLabel.setTranslated(
            if (user.isActivated) R.string.label_your_application_is_approved else R.string.label_your_application_is_not_approved_yet,
            -1
        )

        if (user.isEmailVerified) {
            // `mutate` gives this view its own drawable state before tinting. Once the email is
            // verified, the mail and resend actions are hidden.
            DrawableUtils.applyColor(binding.checkBoxEmail.background?.mutate(), successColor, 1)
            binding.openMailAppButton.visibility = View.GONE
            binding.resendEmailLabel.visibility = View.GONE
        }

        if (user.isActivated) {
            DrawableUtils.applyColor(binding.checkBoxUser.background?.mutate(), successColor, 1)
        }

        // Only when both conditions hold is navigation loaded; the resulting `navigationEvent`
        // leads to `openHomeScreen`.
        if (user.isActivated && user.isEmailVerified) {
            viewModel.loadNavigationItems()
        }
    }

    private fun showContactUsSuccess() {
        val successMessage =
            translationsManager.getTranslationValueByKey(R.string.label_contact_us_success)
        Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show()
    }

    private fun showError(message: String?) {
        // Every error reloads the user's details, even an empty one; the toast appears only for a
        // non-empty message.
        viewModel.loadMyDetails()
        if (!message.isNullOrEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun openHomeScreen() {
        startActivity(Intent(activity, HomeScreen::class.java))
        // `finishAffinity` finishes this activity and those below it with the same affinity, so
        // Back from home cannot return here.
        requireActivity().finishAffinity()
    }

    companion object {
        private const val MAIL_APP_CATEGORY = "android.intent.category.APP_EMAIL"
    }
}
