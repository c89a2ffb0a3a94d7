/*
 * Drives a change-password screen: init reads a token from the saved bundle, looks up the company
 * that token belongs to, and publishes a LaunchState carrying that company's parameters or an
 * error. submitPassword checks the new password locally, publishing the rule checklist, and sends
 * the update only when every rule passes, publishing PasswordResetState. signInUser then
 * authenticates the user and, unless the result is an error, clears messaging, cookie and
 * support-chat session state. init must run first because passwordToken is lateinit.
 */
package app.auth.password

import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import app.flow.LaunchState
import app.flow.PasswordResetState
import app.flow.PasswordValidation
import app.mediapicker.BaseViewModel
import app.util.PushNotificationRouter
import app.util.SingleLiveEvent
import app.util.callback.IntercomProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.auth.companyauth.interactor.GetInfoByRestorePasswordToken
import com.evrinex.core.auth.companyauth.interactor.UpdatePasswordForCompany
import com.evrinex.core.auth.companyauth.interactor.UserAuthHandler
import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.user.model.User
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val getInfoByToken: GetInfoByRestorePasswordToken,
    private val updatePasswordForCompany: UpdatePasswordForCompany,
    private val getCompanyConfig: GetCompanyConfig,
    private val translationsManager: TranslationsManager,
    private val configurationManager: ConfigurationsManager,
    private val userAuthHandler: UserAuthHandler,
    private val notificationUtils: PushNotificationRouter,
    private val userDataManager: UserDataManager,
    private val intercomProvider: IntercomProvider
) : BaseViewModel() {

    /**
     * Set only by init, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var passwordToken: String
        private set

    /**
     * Captured in submitPassword before the update starts, and read later by clearSessionState to
     * decide whether to drop the messaging token and cookies.
     */
    private var hasSignedInUser = false
    /**
     * Seeded by init and replaced in resolveParameters when the token's company differs, so it
     * decides whether cached configuration can be reused.
     */
    private var _companyId: String? = null
    val companyId: String? get() = _companyId

    private val _restoreState = SingleLiveEvent<PasswordResetState>()
    val restoreState: SingleLiveEvent<PasswordResetState> = _restoreState

    private val _validationState = SingleLiveEvent<PasswordValidation>()
    val validationState: SingleLiveEvent<PasswordValidation> = _validationState

    private val _passwordState = SingleLiveEvent<LaunchState>()
    val passwordState: SingleLiveEvent<LaunchState> = _passwordState

    /**
     * Resolves [Parameters] for a successfully-fetched [company], reusing cached
     * configuration when the company has not changed.
     */
    private suspend fun resolveParameters(company: Company): LaunchState {
        val cached = configurationManager.getConfiguration()?.config?.parameters
        return when {
            // Cached parameters are reused only when both conditions hold. For example, init with
            // "c1" and a token company of "c1" skips the network fetch.
            company.id == _companyId && cached != null -> LaunchState.InitialConfig(cached)
            else -> {
                _companyId = company.id
                // If the fetch yields nothing, this falls back to whatever configuration is
                // cached. With neither available, the result is Error(null).
                val fresh = fetchAndRegisterCompanyConfig(company)
                    ?: configurationManager.getConfiguration()?.config?.parameters
                fresh?.let { LaunchState.InitialConfig(it) } ?: LaunchState.Error(null)
            }
        }
    }

    private fun loadCompanyByToken(token: String) = viewModelScope.launch {
        _passwordState.value = LaunchState.InitialLoading
        val state = when (val result = getInfoByToken(token)) {
            is ExecutionResult.ApiError -> {
                // A 400 from the token lookup is treated as an expired link. The cached
                // parameters, which may be null, are passed along so the screen can still render.
                if (result.code == 400) {
                    LaunchState.LinkExpired(configurationManager.getConfiguration()?.config?.parameters)
                } else {
                    LaunchState.Error(result.modifiedResponse)
                }
            }
            is ExecutionResult.NetworkError -> LaunchState.Error(result.errorMessage)
            is ExecutionResult.Success -> resolveParameters(result.data)
        }
        _passwordState.value = state
    }

    private suspend fun fetchAndRegisterCompanyConfig(company: Company): Parameters? {
        // A null company id is sent as an empty string. The locale falls back to the device locale
        // when none is stored.
        val result = getCompanyConfig(
            company.id ?: "",
            translationsManager.getLocaleOrNull() ?: TranslationsUtil.getDeviceLocale(),
            true
        )
        return (result as? ExecutionResult.Success)?.data?.config?.parameters
    }

    private fun clearSessionState() {
        // The messaging token and cookies are dropped only when a user was signed in at submission
        // time. The support-chat logout and the messaging refresh flag run in every case.
        if (hasSignedInUser) {
            FirebaseMessaging.getInstance().deleteToken()
            CookieManager.getInstance().removeAllCookies(null)
        }
        intercomProvider.logout()
        notificationUtils.setNeedUpdateFirebase(true)
    }

    fun init(savedInstanceState: Bundle?, companyId: String?) {
        _companyId = companyId
        // A missing bundle or missing key throws UnsupportedOperationException instead of leaving
        // passwordToken unset.
        savedInstanceState?.getString("change_password_token")?.let {
            passwordToken = it
            loadCompanyByToken(passwordToken)
        } ?: throw UnsupportedOperationException("Password token should be provided")
    }

    fun updatePassword(newPassword: String) = viewModelScope.launch {
        _restoreState.value = PasswordResetState.UpdatingPassword
        val result = updatePasswordForCompany(passwordToken, newPassword)
        val state = when (result) {
            is ExecutionResult.ApiError -> {
                // A 400 is treated as an expired link here as well, matching the token lookup.
                if (result.code == 400) PasswordResetState.LinkExpired
                else PasswordResetState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> PasswordResetState.Error(result.errorMessage)
            is ExecutionResult.Success -> PasswordResetState.PasswordUpdated(result.data)
        }
        _restoreState.value = state
    }

    fun submitPassword(password: String) {
        // Computed before validation so the error state can tell a blank entry apart from one that
        // fails the rules.
        val isEmpty = password.isBlank()
        if (validatePassword(password)) {
            hasSignedInUser = userDataManager.getCurrentUser() != null
            updatePassword(newPassword = password)
        } else {
            _restoreState.value = PasswordResetState.ValidationError(isEmpty)
        }
    }

    /** Validates [password] and posts the result to [validationState]. Returns true when valid. */
    fun validatePassword(password: String): Boolean {
        val validation = PasswordValidation(
            hasEightChars = password.length >= 8,
            hasOneUpper = password.any { it.isUpperCase() },
            hasOneLower = password.any { it.isLowerCase() },
            hasOneDigit = password.any { it.isDigit() },
        )
        _validationState.value = validation
        // All four checks must pass. For example, "Abcdefg1" passes, while "abcdefg1" fails only
        // hasOneUpper.
        return validation.hasEightChars && validation.hasOneUpper &&
            validation.hasOneLower && validation.hasOneDigit
    }

    fun signInUser(user: User) = viewModelScope.launch {
        // The locale is stored before authentication, so later screens use the user's language.
        translationsManager.setLocale(user.languageCode)
        _passwordState.value = LaunchState.InitialLoading
        val result = userAuthHandler(user)
        // Session cleanup runs on any non-error result. The result is published either way.
        if (result !is UserAuthResult.Error) clearSessionState()
        _passwordState.value = LaunchState.SignInResult(result)
    }
}
