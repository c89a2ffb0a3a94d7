/*
 * Runs a company password-recovery screen: it shows the cover, the logo, the entered email and
 * translated texts, and it asks RecoverPasswordViewModel to recover the password. onCreateView
 * inflates the binding and passes the fragment arguments to the view model only once per fragment
 * instance. onViewCreated subscribes to the view model state and then fills the views. Each
 * UiState updates the loader, shows the error box, or switches to an email-sent layout with a
 * button that opens a mail app. Opening mail tries the CATEGORY_APP_EMAIL launcher first and falls
 * back to a chooser built from apps that resolve mailto: links.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.forgotPassword

import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.ext.setClickableSpan
import com.evrinex.evrinex.core.common.utils.loadImage
import app.state.UiState
import app.ext.setTint
import app.ui.binding.CompanyForgotPasswordBinding
import app.util.DrawableUtils
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import app.legal2.LegalFragment
import config.ColorScheme
import recoverpassword.RecoverPasswordViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyForgotPasswordFragment : LegalFragment(
    R.layout.fragment_company_forgot_password
) {

    private val viewModel: RecoverPasswordViewModel by viewModel()
    private val colors: ColorScheme by inject()
    /**
     * Assigned only once, so the same view tree, including any email-sent changes, is returned
     * each time the view is recreated.
     */
    private lateinit var binding: CompanyForgotPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The guard stops later onCreateView calls, such as after returning from the back stack,
        // from re-inflating the views or passing the arguments to the view model again.
        if (!this::binding.isInitialized) {
            binding = CompanyForgotPasswordBinding.inflate(inflater, container, false)
            viewModel.readArguments(arguments)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindContent()
    }

    private fun bindContent() {
        // The image size comes from the target view's layout params, so the load follows the
        // dimensions set in the XML layout.
        loadImage(
            parameters?.signUpCover?.value,
            binding.coverImage,
            width = binding.coverImage.layoutParams.width,
            height = binding.coverImage.layoutParams.height
        )
        loadImage(
            parameters?.logoLightStandard?.value,
            binding.logoImage,
            width = binding.logoImage.layoutParams.width,
            height = binding.logoImage.layoutParams.height,
            false
        )
        // This is null when the argument is missing, which leaves the email field empty.
        binding.emailText.text = this.arguments?.getString("entered_email_extra")
        binding.labelText.setTranslated(R.string.label_forgot_password, -1)
        binding.forgotPasswordMessage.text =
            translations.getTranslatedValue(R.string.message_enter_your_email_below)

        // applyEmailVisibility runs last, so its hiding of the email and change link comes after
        // those views have their text.
        applyColors()
        setupChangeLink()
        setupButtons()
        setupFooterLinks()
        applyEmailVisibility()
    }

    private fun setupButtons() {
        binding.signInButton.text = translations.getTranslationValueByKey(R.string.button_sign_in)
        binding.resetPasswordButton.text =
            translations.getTranslatedValue(R.string.button_recover_password)
        binding.openEmailAppButton.text =
            translations.getTranslatedValue(R.string.label_open_mail_app)

        binding.resetPasswordButton.applyButtonTint()
        binding.openEmailAppButton.applyButtonTint()

        // All three buttons go through setOnSafeClick using member function references, and each
        // handler ignores its View argument.
        binding.resetPasswordButton.setOnSafeClick(::onResetPasswordClick)
        binding.openEmailAppButton.setOnSafeClick(::onOpenEmailAppClick)
        binding.signInButton.setOnSafeClick(::onSignInClick)
    }

    private fun setupChangeLink() {
        val changeString = translations.getTranslationValueByKey(R.string.button_change)
        // The span turns the whole translated "change" label into one link that pops back to the
        // enter-email screen.
        val changeText = SpannableString(changeString).setClickableSpan(
            color = requireContext().getColor(R.color.text),
            onClick = ::navigateToEnterEmail
        )
        // Without a LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not react.
        binding.changeText.movementMethod = LinkMovementMethod()
        binding.changeText.text = changeText
    }

    private fun applyColors() {
        // mutate() keeps the tint and stroke on this background instead of the drawable state that
        // other views using the same resource share. After the first call it returns the same
        // drawable, so both edits reach one object.
        DrawableUtils.setTint(
            drawable = binding.errorLayout.background.mutate(),
            color = colors.inputBackgroundColor
        )
        DrawableUtils.setStroke(
            drawable = binding.errorLayout.background.mutate(),
            color = colors.inputBorderColor,
            width = DrawableUtils.dpToPx(1)
        )
        binding.errorImage.setTint(colors.errorIconTint)
        binding.errorText.setTextColor(colors.errorTextColor)
    }

    private fun setupFooterLinks() {
        // Each link TextView needs LinkMovementMethod so the links in privacyLink and termsLink
        // can be tapped.
        binding.footer.apply {
            tvCopyright.text = buildCopyrightText()
            tvPrivacy.text = privacyLink
            tvPrivacy.movementMethod = LinkMovementMethod()
            tvTerms.text = termsLink
            tvTerms.movementMethod = LinkMovementMethod()
        }
    }

    private fun observeState() {
        viewModel.state.observeSingleFragment(
            fragment = this,
            observer = ::handleForgotPasswordsState
        )
    }

    private fun openEmailApp() {
        // The intent targets the main activity of any app in the email category. NEW_TASK |
        // CLEAR_TASK starts that app in its own cleared task.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // If nothing resolves, or the start fails below, openEmailChooser takes over with mailto:
        // resolution.
        if (requireContext().packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            openEmailChooser()
            return
        }
        try {
            // An empty title is passed, so the chooser shows no custom heading.
            startActivity(Intent.createChooser(intent, ""))
        } catch (_: android.content.ActivityNotFoundException) {
            openEmailChooser()
        }
    }

    private fun showEmailSentState() {
        // Replaces the form with the confirmation: the reset button and email field are hidden and
        // the open-mail button is shown.
        binding.resetPasswordButton.stopLoading()
        binding.resetPasswordButton.visibility = View.GONE
        binding.openEmailAppButton.visibility = View.VISIBLE
        binding.emailLayout.visibility = View.GONE
        // The message is parsed as HTML, so markup in the translated string is rendered and not
        // shown as text.
        binding.forgotPasswordMessage.text = Html.fromHtml(
            translations.getTranslatedValue(R.string.message_we_received_and_processed_your_request),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.labelText.text = translations.getTranslatedValue(R.string.label_reset_link_sent)
    }

    private fun showError(errorMessage: String?) {
        // A null message only clears and hides the error box. The button spinner and the loader
        // are stopped in both cases.
        binding.resetPasswordButton.stopLoading()
        binding.loaderLayout.visibility = View.GONE
        binding.errorLayout.isVisible = errorMessage != null
        binding.errorText.text = errorMessage
    }

    private fun applyEmailVisibility() {
        // A missing argument counts as false, so the email and its change link stay visible.
        val isSwitchCompany = arguments?.getBoolean("switch_company_extra") ?: false
        binding.emailText.isVisible = !isSwitchCompany
        binding.changeText.isVisible = !isSwitchCompany
    }

    private fun handleForgotPasswordsState(state: UiState<Any?>) {
        // Set before the branch for every state, so Error and Loaded both hide the loader that
        // Loading showed.
        binding.loaderLayout.isVisible = state is UiState.Loading
        when (state) {
            is UiState.Loading -> binding.resetPasswordButton.startLoading()
            is UiState.Error -> showError(state.message)
            is UiState.Loaded -> showEmailSentState()
        }
    }

    /**
     * openEmailChooser():
     * Shows an email client chooser dialog.
     *
     * Behavior:
     * - Queries the system for all apps that can handle mailto: intents.
     * - If at least one email client is found:
     *     - Creates a chooser for the launch intent of the first found app.
     *     - Adds a labeled intent for every found app as initial intents.
     * - If no email client is found, shows an error toast.
     */
    fun openEmailChooser() {
        // Step 1: Prepare a mailto intent
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))

        // Step 2: Query the system for apps that can handle mailto links
        val pm: PackageManager = requireContext().packageManager
        // The order of this list decides which app becomes the chooser's main target below.
        val emailApps: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)

        if (emailApps.isNotEmpty()) {
            // Step 3: Pick the first available email app
            val pm: PackageManager = requireContext().packageManager
            val defaultEmailPackage = emailApps.first().activityInfo.packageName
            // The launch intent opens the app's launcher activity, not a compose screen for a new
            // message.
            val launchIntent = pm.getLaunchIntentForPackage(defaultEmailPackage)

            // Step 4: Wrap in a chooser
            val chooser = Intent.createChooser(launchIntent, "")

            // Step 5: Build labeled intents for all found apps
            val extraIntents = buildEmailIntents(emailApps)

            // Step 6: Inject these labeled intents into the chooser
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)

            // Step 7: Launch the chooser
            startActivity(chooser)
        } else {
            // Step 8: If no email apps are available, show an error
            Toast.makeText(
                context,
                R.string.error_something_went_wrong,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Builds a list of LabeledIntents that can be used
     * to explicitly bind an Intent with its target app’s label and icon.
     *
     * Each LabeledIntent contains:
     * - A new Intent launching the package (`pm.getLaunchIntentForPackage`)
     * - The target app’s package name
     * - The app name (for the label)
     * - The app icon
     *
     * Returns an array so it can be attached to EXTRA_INITIAL_INTENTS easily.
     */
    private fun buildEmailIntents(emailApps: List<ResolveInfo>): Array<LabeledIntent> {
        // Each resolved app becomes a LabeledIntent that uses its package name as the source, its
        // loaded label and its icon resource, in the same order as emailApps.
        return emailApps.map { res ->
            val pkg = res.activityInfo.packageName
            val launchIntent = requireContext().packageManager.getLaunchIntentForPackage(pkg)

            LabeledIntent(
                launchIntent,
                pkg,
                res.loadLabel(requireContext().packageManager),
                res.icon
            )
        }.toTypedArray()
    }

    /**
     * Reads the injected ColorScheme, so the reset and open-mail buttons share one background and
     * one text and icon color.
     */
    private fun MaterialButton.applyButtonTint() {
        backgroundTintList = ColorStateList.valueOf(colors.buttonBackgroundColor)
        iconTint = ColorStateList.valueOf(colors.buttonTextColor)
        setTextColor(colors.buttonTextColor)
    }

    private fun onResetPasswordClick(view: View) {
        viewModel.recoverPassword()
    }

    private fun onOpenEmailAppClick(view: View) {
        openEmailApp()
    }

    private fun onSignInClick(view: View) {
        // Goes up one level in the navigation graph, back to the previous destination.
        findNavController().navigateUp()
    }

    private fun navigateToEnterEmail() {
        // inclusive = false pops everything above fragmentEnterEmail and leaves that screen on
        // top, so the user can edit the email.
        findNavController().popBackStack(
            R.id.fragmentEnterEmail,
            false
        )
    }
}
