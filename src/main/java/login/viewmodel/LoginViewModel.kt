/*
 * Drives a company login screen. Arguments from a Bundle pick the company, and its config is
 * loaded into loginState. A password sign-in or a company switch then authenticates the user, and
 * both paths end in routeUser, which sets the user's locale and fires one event: dashboard, rules
 * or activation. A fully agreed user passes through routeUser twice: the first pass loads
 * navigation items, whose success sets sessionCleared and re-enters routeUser; the second pass
 * clears the session and emits dashboardEvent. readArguments must run first, because both login
 * paths return early while companyId is null.
 */
package login.viewmodel

import android.os.Bundle
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.PushNotificationRouter
import app.util.SingleLiveEvent
import app.util.callback.IntercomProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.auth.companyauth.interactor.CompanySignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.user.model.User
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class LoginViewModel(
    private val companyConfigUseCase: GetCompanyConfig,
    private val companySignInUseCase: CompanySignIn,
    private val translationsManager: TranslationsManager,
    private val navigationItemsUseCase: GetNavigationItems,
    private val languagesUseCase: GetLanguages,
    private val switchCompanyUseCase: SwitchCompany,
    private val deleteFirebaseTokenUseCase: DeleteFirebaseTokenUseCase,
    private val notificationUtils: PushNotificationRouter,
    private val intercomProvider: IntercomProvider,
    private val userDataManager: UserDataManager
) : BaseViewModel() {

    /**
     * Read from the arguments and passed unchanged to the company config use case.
     */
    private var switchCompanyExtra = false
    /**
     * When true, clearSession also deletes the Firebase token and removes all cookies. It is set
     * at password sign-in from whether a current user exists, and forced true after a company
     * switch.
     */
    private var companySwitched = false
    /**
     * Becomes true once navigation items load. From then on routeUser takes the clearing branch
     * instead of loading navigation again, and nothing here resets it.
     */
    private var sessionCleared = false
    val companyId: String? get() = mutableCompanyId

    val enteredEmail: String? get() = mutableEnteredEmail

    val homeEvent = SingleLiveEvent<Unit>()
    val dashboardEvent = SingleLiveEvent<Unit>()
    val activationEvent = SingleLiveEvent<Unit>()
    val rulesEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<String?>()

    private var mutableCompanyId: String? = null
    private var mutableEnteredEmail: String? = null

    private val mutableLoginState = MutableLiveData<UiState<Any?>>()
    val loginState: LiveData<UiState<Any?>> = mutableLoginState

    private val mutableCompanyState = MutableLiveData<UiState<Any?>>()
    val companyState = mutableCompanyState


    /**
     * A null bundle leaves every field untouched. Without a company id no config request is made,
     * and later login calls return without doing anything.
     */
    fun readArguments(bundle: Bundle?) {
        bundle?.let {
            switchCompanyExtra = it.getBoolean("switch_company_extra")
            this.mutableEnteredEmail = it.getString("entered_email_extra")

            it.getString("company_id_extra")?.let { companyId ->
                this.mutableCompanyId = companyId
                loadCompanyConfig(companyId)
            }
        }
    }

    private fun loadCompanyConfig(companyId: String) = viewModelScope.launch {
        mutableLoginState.value = UiState.Loading
        // The stored locale wins, and the device locale is only a fallback, as resolveLocale
        // shows.
        when (val response =
            companyConfigUseCase(companyId, resolveLocale(), switchCompanyExtra)) {
            is ExecutionResult.Success -> {
                mutableLoginState.value = UiState.Loaded(response.data)
            }

            is ExecutionResult.ApiError -> {
                mutableLoginState.value = UiState.Error(response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                mutableLoginState.value = UiState.Error(response.errorMessage)
            }
        }
    }

    fun loginWithPassword(email: String, password: String) = viewModelScope.launch {
        if (password.isEmpty()) {
            homeEvent.clearValue()
            return@launch
        }

        val auth = Auth("password", email, password)
        // Set before the company id guard, so it is updated even when the call then returns early.
        // A non-null current user means another account was signed in, which makes clearSession
        // drop its token and cookies.
        companySwitched = userDataManager.getCurrentUser() != null
        val companyId = companyId ?: return@launch
        mutableCompanyState.value = UiState.Loading
        when (val response = companySignInUseCase(companyId, auth)) {
            is ExecutionResult.Success -> {
                routeUser(response.data)
            }
            is ExecutionResult.ApiError -> {
                // The state only ends loading; errorEvent alone shows the message, so it shows once.
                mutableCompanyState.value = UiState.Error()
                errorEvent.setValue(response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                mutableCompanyState.value = UiState.Error()
                errorEvent.setValue(response.errorMessage)
            }
        }
    }

    fun switchCompany(password: String) = viewModelScope.launch {
        if (password.isEmpty()) {
            homeEvent.clearValue()
            return@launch
        }
        // Drops a repeat call while the company state is still Loading, so a second tap does not
        // start a second switch request.
        if (mutableCompanyState.value is UiState.Loading) return@launch
        val companyId = companyId ?: return@launch
        mutableCompanyState.value = UiState.Loading
        when (val response = switchCompanyUseCase(companyId, password, AuthType.LOGIN)) {
            is ExecutionResult.Success -> {
                // On success the old push token is deleted through the use case before any routing
                // happens.
                logoutAndRoute(response.data)
            }

            is ExecutionResult.ApiError -> {
                mutableCompanyState.value = UiState.Error(response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                mutableCompanyState.value = UiState.Error(response.errorMessage)
            }
        }
    }

    /**
     * Example: for a user who is activated, verified and agreed, the first call finds
     * sessionCleared false and starts loadNavigationItems. Its success sets the flag and calls
     * back here, so the locale and languages are set again, and the second call clears the session
     * and emits dashboardEvent. A user who is activated and verified but has not agreed to the
     * rules gets rulesEvent. Anything else, including an unverified email, gets activationEvent.
     */
    private fun routeUser(user: User) {
        translationsManager.setLocale(user.languageCode)
        loadLanguages()
        when {
            user.isActivated && user.isEmailVerified && user.isRulesAgreed -> {
                if (!sessionCleared) {
                    loadNavigationItems(user)
                } else {
                    clearSession()
                    dashboardEvent.clearValue()
                }
            }

            user.isActivated && user.isEmailVerified -> rulesEvent.clearValue()
            else -> activationEvent.clearValue()
        }
    }

    // Drops the previous user's push token and cookies when another account was signed in
    private fun clearSession() {
        if (companySwitched) {
            FirebaseMessaging.getInstance().deleteToken()
            CookieManager.getInstance().removeAllCookies(null)
        }
        // These two steps run for every cleared session, whether or not an account was switched.
        intercomProvider.logout()
        notificationUtils.setNeedUpdateFirebase(true)
    }

    private fun logoutAndRoute(user: User) = viewModelScope.launch {
        // Routing happens only when the token delete succeeds. On either error the company state
        // reports it.
        when (val response = deleteFirebaseTokenUseCase()) {
            is ExecutionResult.Success -> {
                // Forces clearSession to delete the local Firebase token and cookies as well.
                companySwitched = true
                routeUser(user)
            }

            is ExecutionResult.ApiError -> {
                mutableCompanyState.value = UiState.Error(response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                mutableCompanyState.value = UiState.Error(response.errorMessage)
            }
        }
    }

    private fun loadNavigationItems(user: User) = viewModelScope.launch {
        // An error here is reported through errorEvent only and leaves sessionCleared false, so no
        // dashboard event follows.
        when (val result = navigationItemsUseCase(true)) {
            is ExecutionResult.Success -> {
                sessionCleared = true
                routeUser(user)
            }
            is ExecutionResult.ApiError -> errorEvent.setValue(result.modifiedResponse)
            is ExecutionResult.NetworkError -> errorEvent.setValue(result.errorMessage)
        }
    }


    private fun loadLanguages() = viewModelScope.launch {
        // The result is not read. The call is started and left to finish on its own.
        languagesUseCase(true)
    }

    private fun resolveLocale(): String = translationsManager.getLocaleOrNull() ?: TranslationsUtil.getDeviceLocale()
}
