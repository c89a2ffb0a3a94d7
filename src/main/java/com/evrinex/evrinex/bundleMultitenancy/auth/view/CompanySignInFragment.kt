/*
 * Drives the company password form. onViewCreated completes the arguments, hands them to
 * LoginViewModel, labels the views from TranslationsManager and subscribes to the view model's
 * states and one-off events. A sign-in click checks the password, then calls switchCompany or
 * loginWithPassword depending on the switch flag. Loading states toggle the progress bar and
 * button, and errors show as toasts. Each success event leaves for the home screen, the rules
 * screen or activation.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.state.UiState
import app.ui.binding.CompanySignInBinding
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.evrinex.evrinex.bundleAppAccess.view.AccessAppActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.melaleuca.cn.R
import login.viewmodel.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Password sign-in to one company of a multi-company account: the e-mail comes from the previous
 * step, the company from the arguments ("company_id_extra"). With "switch_company_extra" the same
 * form switches the signed-in user to that company instead. Forgot password asks that company for a
 * reset link.
 */
class CompanySignInFragment : Fragment(R.layout.fragment_company_sign_in) {

    private lateinit var binding: CompanySignInBinding
    private val viewModel: LoginViewModel by viewModel()
    private val translations: TranslationsManager by inject()
    private val userDataManager: UserDataManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout id is given to the Fragment constructor, so the binding is bound to the view
        // that is already inflated rather than inflating its own.
        binding = CompanySignInBinding.bind(view)
        // On the switch route no e-mail was entered: it is the signed-in user's.
        arguments?.takeIf { it.getBoolean("switch_company_extra") && it.getString("entered_email_extra") == null }
            ?.putString("entered_email_extra", userDataManager.getCurrentUser()?.email)
        // Runs after the switch-route e-mail has been put into the arguments, so the view model
        // reads arguments that already hold it. The e-mail shown below is then read back from the
        // view model.
        viewModel.readArguments(arguments)

        binding.tvTitle.setTranslated(R.string.button_sign_in, -1)
        binding.tvEmail.text = viewModel.enteredEmail.orEmpty()
        binding.tilPassword.hint = translations.getTranslationValueByKey(R.string.label_password)
        binding.btnSignIn.setTranslatedText(R.string.button_sign_in, -1)
        binding.btnSignIn.setOnClickListener { onSignInClicked() }
        binding.tvForgotPassword.text = translations.getTranslationValueByKey(R.string.label_forgot_password)
        binding.tvForgotPassword.setOnClickListener {
            // The reset is asked for the same company and e-mail this form signs in with.
            findNavController().navigate(R.id.action_fragmentCompanySignIn_to_companyForgotPasswordFragment, arguments)
        }

        // Both states and the error event drive the same progress bar and button, and whichever
        // fires last decides whether the button is enabled.
        viewModel.loginState.observe(viewLifecycleOwner) { showLoading(it is UiState.Loading) }
        viewModel.companyState.observe(viewLifecycleOwner) { state ->
            showLoading(state is UiState.Loading)
            if (state is UiState.Error) showError(state.message)
        }
        // An error event always ends loading, even if a state last reported Loading.
        viewModel.errorEvent.observe(viewLifecycleOwner) { message ->
            showLoading(false)
            showError(message)
        }
        // The home and dashboard events both lead to the same home screen.
        viewModel.homeEvent.observe(viewLifecycleOwner) { openHome() }
        viewModel.dashboardEvent.observe(viewLifecycleOwner) { openHome() }
        viewModel.rulesEvent.observe(viewLifecycleOwner) { openRules() }
        viewModel.activationEvent.observe(viewLifecycleOwner) { openActivation() }
    }

    private fun onSignInClicked() {
        val password = binding.etPassword.text?.toString().orEmpty()
        // An empty password shows a required-field error and sends nothing. Only emptiness is
        // checked; the text is not trimmed.
        if (password.isEmpty()) {
            binding.tilPassword.showErrorFromTranslationKey(R.string.error_field_is_required)
            return
        }
        // Clears a required-field error left from an earlier empty attempt before the request
        // starts.
        binding.tilPassword.clearError()
        // Reads the same flag onViewCreated used, so a switch-route form never falls back to a
        // fresh login.
        if (arguments?.getBoolean("switch_company_extra") == true) {
            viewModel.switchCompany(password)
        } else {
            viewModel.loginWithPassword(viewModel.enteredEmail.orEmpty(), password)
        }
    }

    /**
     * The button stays disabled while loading, so repeated taps cannot start a second request.
     */
    private fun showLoading(loading: Boolean) {
        binding.pbProgress.isVisible = loading
        binding.btnSignIn.isEnabled = !loading
    }

    private fun showError(message: String?) {
        // A null or empty message shows nothing.
        if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun openRules() {
        // Passes the view model's companyId under company_id_extra.
        val intent = Intent(requireContext(), AcceptRulesActivity::class.java)
            .putExtra("company_id_extra", viewModel.companyId)
        startActivity(intent)
    }

    private fun openActivation() {
        // This activity is not finished here, so it stays below the activation screen.
        startActivity(Intent(requireContext(), AccessAppActivity::class.java).putExtra("open_activation_fragment", true))
    }

    private fun openHome() {
        val intent = Intent(requireContext(), HomeScreen::class.java).apply {
            // CLEAR_TASK together with NEW_TASK starts home as the root of a new task.
            // finishAffinity then closes this activity and the ones below it of the same affinity,
            // so back cannot return to sign-in.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        requireActivity().finishAffinity()
    }
}
