/*
 * Runs the sign-up flow and reports every outcome through one AuthState stream, exposed as
 * viewState. handleExtras must run first: it stores the company id and then either emits the
 * current user at once or loads configuration for that user. setEmailConsent only records a flag,
 * which is sent after acceptRules succeeds. loadData fetches navigation items separately and
 * touches the rulesAccepted stream only on success.
 */
package app.auth

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.signup.iteractor.SignUpInteractors
import com.evrinex.core.user.model.User
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val interactors: SignUpInteractors,
    private val userManager: UserDataManager,
    private val getNavigationItems: GetNavigationItems,
    private val getConfiguration: GetConfigurationUseCase,
    private val getCompanyConfig: GetCompanyConfig,
) : BaseViewModel() {
    /**
     * Receives every AuthState emitted by this class, from all public entry points.
     */
    private val events = SingleLiveEvent<AuthState>()
    /**
     * Exposed as rulesAccepted; loadData is the only place that touches it.
     */
    private val navigationEvents = SingleLiveEvent<Unit>()

    /**
     * Stays false unless setEmailConsent runs before acceptRules, and that false value is still
     * sent.
     */
    private var emailConsent: Boolean = false
    /**
     * Empty means no company; handleExtras sets it and loadConfiguration reads it, so handleExtras
     * must run first.
     */
    private var companyId = ""

    /**
     * Success emits nothing, so only failures show up on viewState.
     */
    private fun launchEmailConsent(emailConsent: Boolean) = viewModelScope.launch {
        when (val result = interactors.collectEmailConsent.invoke(emailConsent)) {
            is ExecutionResult.Success -> {
                // Nothing to do here
            }
            is ExecutionResult.NetworkError -> events.value = AuthState.Error(result.errorMessage)
            is ExecutionResult.ApiError -> events.value =
                AuthState.Error(result.modifiedResponse)
        }
    }

    private fun loadConfiguration(user: User) = viewModelScope.launch {
        // A user with no language code gets configuration for "en".
        val locale = user.languageCode ?: "en"

        // A company id from the bundle selects the company-specific configuration
        val result = if (!companyId.isBlank()) {
            getCompanyConfig.invoke(companyId, locale, true)
        } else {
            getConfiguration.execute(locale, true)
        }

        // The user's verification is persisted only when configuration loads, so a failure leaves
        // the manager unchanged.
        if (result is ExecutionResult.Success)
            userManager.updateUserVerification(user)

        events.value = when (result) {
            is ExecutionResult.Success -> {
                AuthState.UserFetched(user, result.data)
            }
            is ExecutionResult.NetworkError -> AuthState.Error(result.errorMessage)
            is ExecutionResult.ApiError -> AuthState.Error(result.modifiedResponse)
        }
    }

    fun acceptRules() = viewModelScope.launch {
        events.value = when (val result = interactors.acceptRules.invoke()) {
            is ExecutionResult.Success -> {
                // apply changes the manager's current user object before it is persisted; with no
                // current user, the generic error is emitted instead.
                userManager.currentUser?.apply { isRulesAgreed = true }?.let {
                    userManager.updateUserVerification(it)
                    // The emailConsent flag is sent as the email-consent value in its own
                    // coroutine, so a consent failure arrives as a later Error after Idle.
                    launchEmailConsent(emailConsent)
                    AuthState.Idle
                } ?: AuthState.Error("Oops, something went wrong")
            }
            is ExecutionResult.NetworkError -> {
                AuthState.Error(result.errorMessage)
            }
            is ExecutionResult.ApiError -> {
                AuthState.Error(result.modifiedResponse)
            }
        }
    }

    fun handleExtras(bundle: Bundle?) = viewModelScope.launch {
        // A missing bundle or key resets the id to empty, so a value from an earlier call is not
        // kept.
        this@SignUpViewModel.companyId =
            bundle?.getString("company_id_extra") ?: ""

        when (val user = userManager.currentUser) {
            null -> events.value = AuthState.Error("Oops, something went wrong")

            else -> if (user.languageCode == TranslationsUtil.getDeviceLocale() && companyId.isBlank()) {
                events.value = AuthState.UserFetched(user)
            } else {
                loadConfiguration(user)
            }
        }
    }

    fun setEmailConsent(consent: Boolean) {
        emailConsent = consent
    }

    val viewState: SingleLiveEvent<AuthState> get() = events
    val rulesAccepted: SingleLiveEvent<Unit> get() = navigationEvents
    fun loadData() = viewModelScope.launch {
        // Success clears navigationEvents, while failures are reported on viewState.
        when (val result = getNavigationItems.invoke(true)) {
            is ExecutionResult.Success -> navigationEvents.clearValue()
            is ExecutionResult.NetworkError -> events.value = AuthState.Error(result.errorMessage)
            is ExecutionResult.ApiError -> events.value = AuthState.Error(result.modifiedResponse)
        }
    }
}
