/*
 * Runs password sign-in and decides where the signed-in user goes next. handleSignInResult sends
 * failures to errorResponseData or errorData and hands a User to routeUser. routeUser sets the
 * locale, starts a language fetch and emits the access token on one of three events, chosen from
 * the activated, email-verified and rules-agreed flags. For a fully approved user, the first pass
 * loads navigation items, sets linkingSso and re-enters routeUser, so authenticatedEvent fires
 * only after that load succeeds.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import app.util.callback.IntercomProvider
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.user.model.User
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch

class SignInViewModel(
    private val defaultSignIn: DefaultSignIn,
    private val ssoLinkSignIn: SSOLinkSignIn,
    private val translationManager: TranslationsManager,
    private val getNavigationItems: GetNavigationItems,
    private val getLanguages: GetLanguages,
    private val intercomProvider: IntercomProvider
) : BaseViewModel() {

    /**
     * This is public and never reset here: once it is true, later fully approved users skip the
     * navigation load and are authenticated at once.
     */
    var linkingSso = false
    private var userLoaded = true

    val authenticatedEvent = SingleLiveEvent<String>()
    val unverifiedEvent = SingleLiveEvent<String>()
    val rulesPendingEvent = SingleLiveEvent<String>()

    val errorData = SingleLiveEvent<String>()

    /** An OAuth error the server answered sign-in with (its error and error_description). */
    val errorResponseData = SingleLiveEvent<ErrorResponse>()

    val ssoLinkEvent = SingleLiveEvent<Unit>()

    fun signIn(auth: Auth) = viewModelScope.launch {
        val result = defaultSignIn.execute(auth)
        handleSignInResult(result)
    }

    private fun loadNavigationAndRoute(user: User) = viewModelScope.launch {
        when (val result = getNavigationItems(true)) {
            is ExecutionResult.Success -> {
                // This must be set before routeUser, or the re-entry would call this method again
                // instead of emitting authenticatedEvent; setLocale and loadLanguages run a second
                // time on this path.
                linkingSso = true
                routeUser(user)
            }
            is ExecutionResult.ApiError -> errorData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }

    private fun routeUser(user: User) {
        userLoaded = true
        translationManager.setLocale(user.languageCode)
        loadLanguages()
        if (!(user.isActivated && user.isEmailVerified && user.isRulesAgreed)) {
            // Example: activated and verified but rules not agreed gives rulesPendingEvent;
            // missing activation or verification gives unverifiedEvent.
            if (user.isActivated && user.isEmailVerified) {
                if (user.isActivated && user.isEmailVerified && !user.isRulesAgreed) {
                    rulesPendingEvent.value = user.accessToken
                }
            } else {
                unverifiedEvent.value = user.accessToken
            }
        } else {
            if (!linkingSso) {
                loadNavigationAndRoute(user)
            } else {
                intercomProvider.sync()
                authenticatedEvent.value = user.accessToken
            }
        }
    }

    private fun loadLanguages() = viewModelScope.launch {
        // The result is ignored, so a failure here does not affect routing.
        getLanguages(true)
    }

    private fun handleSignInResult(result: ExecutionResult<*>) {
        when (result) {
            is ExecutionResult.Success -> routeUser(result.data as User)
            is ExecutionResult.ApiError -> {
                // An ApiError whose parsed body has a non-null error field is sent whole; with no
                // body, or a null error field, the modifiedResponse string is used.
                val oauthError = result.error?.takeIf { it.error != null }
                if (oauthError != null) errorResponseData.value = oauthError
                else errorData.value = result.modifiedResponse
            }
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }
}
