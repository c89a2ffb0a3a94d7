/*
 * Drives the screen that completes a company invitation sign-up. Once the view exists, the view
 * model's OnboardingState is observed and each state is rendered: a progress bar while loading,
 * the invitation, an expired-link notice, or an error that shows a toast and goes back. Branding
 * parameters from the state style the images, buttons and footer. The invitation's email, token
 * and parameters go to the activity-scoped RegistrationData, which is cleared when this fragment
 * is destroyed.
 */
package com.evrinex.evrinex.bundleMultitenancy.signup.completeSignUp

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.legal2.LegalFragment
import app.registration.RegistrationData
import app.signup.SignUpViewModel
import app.ui.binding.CompanySignUpBinding
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.melaleuca.cn.R.id as ResourceIds
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.core.common.utils.loadImage
import onboarding.OnboardingState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanySignUpEmailFragment : LegalFragment(R.layout.fragment_company_sign_up) {

    private val emailViewModel: SignUpViewModel by viewModel()

    /**
     * Scoped to the activity, so it is shared with the activity's other fragments and outlives
     * this fragment; onDestroy clears it.
     */
    private val registrationData: RegistrationData by activityViewModel()

    /**
     * Created once in onCreateView and kept when the view is recreated, so a fragment returning
     * from the back stack reuses the same views.
     */
    private lateinit var binding: CompanySignUpBinding

    private fun observeState() {
        emailViewModel.state.observeSingleFragment(this, ::handleInitialState)
    }

    private fun handleInitialState(state: OnboardingState) {
        // Only InitialLoading shows the progress bar; every other state hides it and shows the
        // scrollable content.
        val isLoading = state is OnboardingState.InitialLoading
        binding.svContent.isVisible = isLoading.not()
        binding.pbProgress.isVisible = isLoading

        when (state) {
            is OnboardingState.InitialLoading -> Unit
            is OnboardingState.LinkExpired -> {
                // Branding is bound before the expired-link layout is applied, so the cover, logo,
                // buttons and footer are still styled on that screen.
                bindParameters(state.parameters)
                showLinkExpired()
            }
            is OnboardingState.InitialConfig -> showInvitation(state)
            is OnboardingState.Error -> {
                showErrorToast(state.message)
                // After the toast, a back press leaves this screen, since an error state has
                // nothing to render.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun bindButtons(parameters: Parameters?) {
        binding.btnContinue.text = translationsManager.getTranslationValueByKey(R.string.button_continue)
        binding.btnSignIn.text = translationsManager.getTranslationValueByKey(R.string.button_sign_in)
        applyButtonColors(binding.btnContinue, parameters)
        binding.btnSignIn.setOnClickListener { it.navigateToEmail() }
        binding.btnContinue.setOnSafeClick { it.navigateToPassword() }
    }

    private fun applyButtonColors(button: MaterialButton, parameters: Parameters?) {
        // With null parameters the receiver is null, and only the fallback color resource is given
        // to parseColorParameter.
        val containerColor = parameters?.colorSecondary.parseColorParameter(button.context, R.color.brand_secondary)
        val contentColor = parameters?.onSecondaryColor.parseColorParameter(button.context, R.color.on_secondary)

        button.backgroundTintList = ColorStateList.valueOf(containerColor)
        button.iconTint = ColorStateList.valueOf(contentColor)
        button.setTextColor(contentColor)
    }

    private fun View.navigateToEmail() {
        // Pops back to the enter-email destination; passing false keeps that destination on the
        // stack rather than removing it too.
        findNavController().popBackStack(ResourceIds.fragmentEnterEmail, false)
    }

    private fun View.navigateToPassword() {
        findNavController().navigate(ResourceIds.companySignUpPasswordFragment)
    }

    /**
     * Fills the screen for a valid invitation. In the title, a translation such as "Join
     * %company.name%" with companyName "Acme" becomes "Join Acme", and a null companyName just
     * removes the placeholder.
     */
    private fun showInvitation(state: OnboardingState.InitialConfig) {
        // The company id is stored as the invite code next to the credentials in the
        // activity-scoped holder, so these values outlive this fragment's view model.
        registrationData.inviteCode = emailViewModel.companyId
        registrationData.setCredentials(state.email, state.token, state.parameters)
        binding.tvEmail.text = state.email
        bindParameters(state.parameters)
        // The translated title carries a company name placeholder
        binding.tvTitle.text = translationsManager.getTranslatedValue(
            R.string.label_you_have_been_invited_to_join,
        ).replace("%company.name%", state.companyName.orEmpty())
        binding.tvSubtitle.text = translationsManager.getTranslatedValue(R.string.label_complete_sign_up)
    }

    private fun showLinkExpired() {
        // Only sign-in stays reachable: the continue button and the email are hidden.
        binding.btnContinue.isVisible = false
        binding.btnSignIn.isVisible = true
        binding.tvEmail.isVisible = false
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.message_it_looks_like_the_invitation_link_has_expired)
        binding.tvSubtitle.text = translationsManager.getTranslatedValue(R.string.label_link_expired)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The guard makes inflation and initFromBundle run only on the first onCreateView of this
        // instance; later calls return the kept root.
        if (::binding.isInitialized.not()) {
            binding = CompanySignUpBinding.inflate(inflater, container, false)
            emailViewModel.initFromBundle(arguments)
        }
        return binding.root
    }

    override fun onDestroy() {
        // Clearing the activity-scoped data here drops this invitation once the fragment is gone.
        registrationData.clear()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only once the view exists, because the state handler writes to
        // binding views.
        observeState()
    }

    private fun bindParameters(parameters: Parameters?) {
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
        bindButtons(parameters)
        bindFooterLinks()
    }

    private fun bindFooterLinks() = binding.footer.run {
        tvCopyright.text = buildCopyrightText()
        tvPrivacy.text = privacyLink
        // LinkMovementMethod is set so that links in these texts respond to taps instead of only
        // being displayed.
        tvPrivacy.movementMethod = LinkMovementMethod()
        tvTerms.text = termsLink
        tvTerms.movementMethod = LinkMovementMethod()
    }
}
