/*
 * Builds the settings menu screen: it themes and shows or hides menu rows from a nullable remote
 * configuration and permission checks, and opens other screens or web pages when rows are tapped.
 * Layout work, click listeners and view-model observers are set up once in onCreateView, while
 * onResume re-applies translated labels and asks the view model to reload the language and consent
 * values, whose results arrive through the observers. Web links go through buildPortalUrl, which
 * rewrites the base URL's scheme and appends the current locale. Account deletion runs as an
 * activity result, and a success popup appears only when that screen returns OK.
 */
package com.evrinex.evrinex.core.settings.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import app.mediapicker.BaseScreen
import app.ui.binding.SettingsFragmentBinding
import app.state.UiState
import app.util.BaseUrlResolver
import app.date.IntentFactory
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import app.util.parseColorParameter
import app.notifications.settings.SettingsHeaderViewModel

import com.melaleuca.cn.R
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.customs.views.ActionConfirmationPopupView
import com.evrinex.evrinex.core.profile.presentation.EditProfileScreen
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import com.evrinex.evrinex.core.security.ChangePasswordScreen

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Settings menu fragment; lazily derived values need a context, so they are only read once the
 * fragment is attached.
 */
class FragmentMenuSettings : BaseScreen(R.layout.layout_fragment_settings) {

    private val viewModel: SettingsHeaderViewModel by viewModel()
    private val baseUrlResolver: BaseUrlResolver by inject()
    private val permissionsManager: PermissionsManager by inject()
    private val userDataManager: UserDataManager by inject()

    private val baseUrl by lazy { baseUrlResolver.resolveBaseUrl(requireContext().applicationContext) }

    private val httpsScheme by lazy { requireContext().getString(R.string.https_scheme) }
    private val rwappScheme by lazy { requireContext().getString(R.string.rwapp_scheme) }
    /**
     * Configuration may be null, so every value derived from it below falls back to a resource or
     * false.
     */
    private val configuration by lazy { configurationsManager.configuration }

    private val termsUrl by lazy { requireContext().getString(R.string.terms_url) }
    /**
     * A non-empty configured page loses its first slash, e.g. "/privacy" becomes "privacy", before
     * being appended to the base URL; an empty or missing page uses the string resource instead.
     */
    private val privacyPolicyUrl by lazy {
        configuration?.config?.compliance?.privacyPolicyPage
            ?.takeIf { it.isNotEmpty() }
            ?.replaceFirst("/", "")
            ?: requireContext().getString(R.string.policy_url)
    }

    /**
     * Uses the configured secondary colour string when present, otherwise the brand resource
     * colour.
     */
    private val secondaryColor by lazy {
        configuration?.config?.parameters?.colorSecondary?.value
            ?.let { Color.parseColor(it) } ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private val successColor by lazy {
        configuration?.config
            ?.parameters
            ?.colorSuccess
            .parseColorParameter(requireContext(), R.color.success_color)
    }

    private val titleColor by lazy { ContextCompat.getColor(requireContext(), R.color.n900) }

    /**
     * Both flags default to false, hiding their rows, when the configuration or parameter is
     * absent.
     */
    private val socialTabsEnabled by lazy {
        configuration?.config?.parameters?.socialTabsInPreferencesEnabled?.value ?: false
    }

    private val loginFormEnabled by lazy {
        configuration?.config?.parameters?.loginFormEnabled?.value ?: false
    }

    /**
     * Created on first use and reused for every later success message.
     */
    private val confirmationPopup: ActionConfirmationPopupView by lazy {
        ActionConfirmationPopupView(requireContext())
    }

    override val isScreenLogEnabled: Boolean = true

    private lateinit var binding: SettingsFragmentBinding

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment starts.
     */
    private val deletionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onDeletionResult(result)
    }

    /**
     * Only RESULT_OK shows the confirmation; a cancelled or failed deletion screen returns
     * silently.
     */
    private fun onDeletionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            confirmationPopup.show(
                parentView = binding.root,
                icon = R.drawable.ic_done_white_24dp,
                color = successColor,
                message = translations.getTranslationValueByKey(R.string.message_deletion_request_sent)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding survives view recreation, so theming, listeners and observers are attached
        // only once and the same root is returned afterwards.
        if (!::binding.isInitialized) {
            binding = SettingsFragmentBinding.inflate(inflater, container, false)

            binding.toolbar.toolbarLayout.setBackgroundColor(Color.WHITE)
            binding.toolbar.title.setTextColor(titleColor)
            binding.termsLabel.setTextColor(secondaryColor)
            binding.privacyLabel.setTextColor(secondaryColor)
            // Initial visibility from permissions only; the consent observer below may hide this
            // row again.
            binding.editNotificationsOption.visibility = if (permissionsManager.canManageNotificationSettings()) View.VISIBLE else View.GONE
            binding.changePasswordOption.visibility = if (permissionsManager.canUpdatePassword()) View.VISIBLE else View.GONE
            binding.socialAccountOption.visibility = if (socialTabsEnabled) View.VISIBLE else View.GONE
            binding.accountDeletionOption.visibility = if (loginFormEnabled) View.VISIBLE else View.GONE

            binding.editProfileOption.setOnClickListener { startActivity(Intent(requireContext(), EditProfileScreen::class.java)) }
            binding.editLanguageOption.setOnSafeClick { startActivity(Intent(requireContext(), LanguageSelectorScreen::class.java)) }
            binding.editNotificationsOption.setOnClickListener { startActivity(Intent(requireContext(), NotificationSettingsMenu::class.java)) }
            binding.changePasswordOption.setOnClickListener { startActivity(Intent(requireContext(), ChangePasswordScreen::class.java)) }
            binding.toolbar.searchButton.setOnClickListener { startActivity(Intent(requireContext(), GlobalSearchScreen::class.java)) }
            binding.termsOption.setOnClickListener { startActivity(IntentFactory.createViewIntent(Uri.parse(buildPortalUrl(termsUrl)))) }
            binding.privacyOption.setOnClickListener { openWebPortal() }
            binding.accountDeletionOption.setOnClickListener { requestAccountDeletion() }

            // Loading states are ignored, so the previous language text stays until a result or
            // error arrives.
            viewModel.languageLiveData.observeFragment(this) { state ->
                when (state) {
                    is UiState.Loaded -> binding.languageValue.text = state.data
                    is UiState.Error -> showErrorToast(state.message)
                    is UiState.Loading -> return@observeFragment
                }
            }
            viewModel.consentLiveData.observeSingleFragment(this) {
                // The row needs both consent and the permission; losing either hides it.
                binding.editNotificationsOption.visibility = if (it && permissionsManager.canManageNotificationSettings()) View.VISIBLE else View.GONE
            }
        }

        return binding.root
    }

    /**
     * Labels are re-applied and data reloaded on every resume, so the screen refreshes after
     * returning from the screens it opens.
     */
    override fun onResume() {
        super.onResume()

        binding.toolbar.title.setTranslated(R.string.label_settings, -1)
        binding.termsLabel.setTranslated(R.string.label_profile_settings_terms, -1)
        binding.privacyLabel.setTranslated(R.string.label_profile_settings_privacy, -1)
        binding.securityLabel.setTranslated(R.string.label_profile_settings_security, -1)
        binding.notificationsLabel.setTranslated(R.string.label_profile_settings_notifications, -1)
        binding.editProfileLabel.setTranslated(R.string.label_profile_settings_edit_profile, -1)
        binding.languageLabel.setTranslated(R.string.label_language, -1)
        binding.socialAccountsLabel.setTranslated(R.string.label_profile_settings_social_accounts, -1)
        binding.accountDeletionLabel.setTranslated(R.string.label_account_deletion, -1)

        viewModel.loadLanguage()
        viewModel.loadConsent()
    }

    // Opens the privacy policy page, signed in with the current user's access token if there is one
    private fun openWebPortal() {
        // With no signed-in user the token is empty, and buildPortalUrl then leaves out the
        // access_token parameter.
        val accessToken = userDataManager.currentUser?.accessToken ?: ""
        startActivity(IntentFactory.createViewIntent(Uri.parse(buildPortalUrl(privacyPolicyUrl, accessToken))))
    }

    private fun requestAccountDeletion() {
        deletionLauncher.launch(Intent(
            requireContext(),
            AccountDeletionScreen::class.java
        ))
    }

    /**
     * Every occurrence of the https scheme text in baseUrl is swapped for the rwapp scheme text,
     * then url is appended directly, followed by the locale and an optional token. For example,
     * with rewritten base B, url "privacy", locale L and token T, the result is
     * "Bprivacy?_locale=L&access_token=T". Terms links pass no token, so they end after the
     * locale.
     */
    private fun buildPortalUrl(url: String, token: String = ""): String {
        return "${baseUrl.replace(httpsScheme, rwappScheme)}$url?_locale=${translations.getLocale()}${if (token.isNotEmpty()) "&access_token=$token" else ""}"
    }
}
