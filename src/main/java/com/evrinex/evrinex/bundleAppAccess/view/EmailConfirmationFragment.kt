/*
 * Waits for the user to have both a confirmed email and an activated account, then opens
 * `HomeScreen` one second after the matching user emission. The user is refreshed on resume only
 * after the mail app was actually launched, tracked by `mailAppLaunched`. The redirect is a single
 * `Runnable` posted on a main-looper handler. It is restarted by each qualifying emission, guarded
 * by `isAdded` and `homeOpened`, and cancelled in `onDestroyView`. Any error pops back to sign-in.
 */
package com.evrinex.evrinex.bundleAppAccess.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.auth.AccountViewModel
import com.melaleuca.cn.R
import com.evrinex.core.user.model.User
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen
import app.ui.binding.EmailConfirmationBinding
import app.mediapicker.BaseScreen
import org.koin.android.ext.android.inject
import app.util.observeFragment
import app.util.observeSingleFragment

class EmailConfirmationFragment : BaseScreen(R.layout.fragment_email_confirmation) {

    //  View
    private lateinit var binding: EmailConfirmationBinding

    // Set once the mail app was opened, so the user is refreshed on return
    private var mailAppLaunched = false

    // Set once home was opened, so later user emissions do not open it again
    private var homeOpened = false

    /**
     * Runs the redirect on the UI thread. The same handler both posts and cancels it, so
     * `removeCallbacks` finds the pending one.
     */
    private val redirectHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Skips if the fragment is no longer added when the delay ends. Setting `homeOpened` first
     * makes the redirect fire at most once.
     */
    private val homeRedirect = Runnable {
        if (isAdded && !homeOpened) {
            homeOpened = true
            openHomeScreen()
        }
    }

    //  Dependencies
    private val viewModel: AccountViewModel by inject()

    /**
     * Configured secondary colour if present, otherwise the brand resource; resolved once on first
     * use.
     */
    val secondaryColor: Int by lazy {
        val secondary = parameters?.colorSecondary?.value?.let(Color::parseColor)
        secondary ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    override fun onResume() {
        super.onResume()
        // A resume that does not follow a mail-app launch does not refresh.
        if (mailAppLaunched) {
            viewModel.refreshUser()
        }
    }

    override fun onDestroyView() {
        // Cancels a pending redirect so it cannot run after the view is gone.
        redirectHandler.removeCallbacks(homeRedirect)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = EmailConfirmationBinding.bind(view)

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
        binding.emailToProceedLabel.setTranslated(R.string.email_to_proccedd_your_actiovation, -1)
        binding.resendEmailLabel.setTranslated(R.string.label_resend_confirmation_email, -1)
        binding.resendEmailLabel.setOnClickListener { resendEmail(it) }

        viewModel.resendEmailEvent.observeSingleFragment(this) { showContactUsSuccess() }
        viewModel.userData.observeFragment(this) { scheduleHomeRedirect(it) }
        // Any error, whatever its message, sends the user back to sign-in.
        viewModel.errorData.observeFragment(this) { navigateToSignIn(it) }
    }

    private fun openMailApp(view: View) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, MAIL_APP_CATEGORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Set before `startActivity` because the `onResume` on return depends on it. It is
            // cleared when the launch fails, so no refresh follows.
            mailAppLaunched = true
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            mailAppLaunched = false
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

    private fun showContactUsSuccess() {
        val successMessage =
            translationsManager.getTranslationValueByKey(R.string.label_contact_us_success)
        Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show()
    }

    private fun navigateToSignIn(message: String?) {
        findNavController().popBackStack(R.id.sign_in_fragment, false)
    }

    private fun scheduleHomeRedirect(user: User) {
        if (user.isActivated && user.isEmailVerified) {
            // Removing before posting restarts the 1000 ms timer instead of queueing duplicates.
            // E.g. qualifying emissions at 0 ms and 400 ms give one run at 1400 ms.
            redirectHandler.removeCallbacks(homeRedirect)
            redirectHandler.postDelayed(homeRedirect, 1000)
        }
    }

    private fun openHomeScreen() {
        // Starts home without finishing any activity, so the current one stays beneath it.
        startActivity(Intent(activity, HomeScreen::class.java))
    }

    companion object {
        private const val MAIL_APP_CATEGORY = "android.intent.category.APP_EMAIL"
    }
}
