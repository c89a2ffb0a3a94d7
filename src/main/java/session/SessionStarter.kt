/*
 * Turns an incoming SSO token and deep link into a StartupState by chaining suspend calls.
 * updateSession stores both values; fetchConfiguration and applyConfiguration set the locale and
 * record whether the navigation version moved; updateCatalogues refreshes translations; only then
 * is the start destination chosen. Each step returns the next step's result, so the first error or
 * short-circuit state ends the chain and later steps never run. The three mutable fields carry
 * state between steps of one run, so updateSession must be the entry point.
 */
package session

import android.content.Context
import app.startup2.StartupState
import app.util.VersionChecker
import com.melaleuca.cn.R
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.translate.usecase.UpdateCataloguesCacheUseCase
import com.evrinex.core.user.interactor.GetMyDetailsUseCase
import com.evrinex.core.user.model.User
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles session initialization logic.
 *
 * Flow:
 * 1. Clear old data if SSO token is present
 * 2. Fetch app configuration (locales, navigation version)
 * 3. Update language catalogues
 * 4. Resolve start destination:
 *    - Invitation link → SignUp
 *    - SSO token → SSO sign-in
 *    - No cached user → SignIn
 *    - Token not expired → use cached user
 *    - Token expired → refresh session
 */
class SessionStarter(
    private val context: Context,
    private val getConfiguration: GetConfigurationUseCase,
    private val updateCataloguesCache: UpdateCataloguesCacheUseCase,
    private val sendAuthRequest: DefaultSignIn,
    private val ssoAuthRequest: SSOLinkSignIn,
    private val getMyDetails: GetMyDetailsUseCase,
    private val userManager: UserDataManager,
    private val getNavigationItems: GetNavigationItems,
    private val configurationManager: ConfigurationsManager,
    private val getLanguages: GetLanguages,
    private val translationsManager: TranslationsManager,
    private val dbCleaner: DBCleaner,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Overwritten on every updateSession call, including with null, and read later by
     * resolveStartDestination in the same run.
     */
    private var ssoToken: String? = null
    private var deepLink: String? = null
    /**
     * Set in applyConfiguration before any path reaches onUserLoaded; true makes a signed-in user
     * refetch navigation items before going home.
     */
    private var navigationChanged: Boolean = false

    /**
     * Updates session intent data and starts session initialization.
     */
    suspend fun updateSession(sso: String?, link: String?): StartupState {
        return withContext(dispatcher) {
            ssoToken = sso
            deepLink = link
            // clearOnLogout runs only for a non-blank token, and it runs before the configuration
            // request or any sign-in call.
            if (!sso.isNullOrBlank()) {
                dbCleaner.clearOnLogout()
            }
            fetchConfiguration()
        }
    }

    private suspend fun signIn(auth: Auth): StartupState {
        // Any sign-in failure falls back to the sign-in screen, whereas the SSO path reports an
        // error state.
        return when (val result = sendAuthRequest.execute(auth)) {
            is ExecutionResult.Success -> onUserLoaded(result.data)
            is ExecutionResult.ApiError,
            is ExecutionResult.NetworkError,
                -> StartupState.GoToSignIn
        }
    }

    private suspend fun resolveStartDestination(): StartupState {
        val invitationKey = when {
            // The key is the text after the last slash, so "…/invite/abc123" gives "abc123". A
            // link ending in "/" gives an empty key, which is blank, so resolution falls through
            // to the next branch.
            isInvitationLink(deepLink) -> deepLink?.substringAfterLast("/") ?: ""
            else -> null
        }

        // Branch order sets priority: an invitation wins over an SSO token, and both win over any
        // cached user.
        return when {
            !invitationKey.isNullOrBlank() -> StartupState.GoToSignUpByInvite(invitationKey)
            !ssoToken.isNullOrBlank() -> signInWithSso(ssoToken ?: "")
            !userManager.isCached() -> StartupState.GoToSignIn
            !userManager.isExpired() -> loadCurrentUser()
            else -> refreshSession()
        }
    }

    private suspend fun checkMinimumVersion(androidMinVersion: String?): StartupState =
        if (VersionChecker.isNewerVersion(androidMinVersion, "3.21.0")) {
            StartupState.NeedUpdateApplication
        } else {
            resolveStartDestination()
        }

    /**
     * A stored locale takes precedence; the device locale is used only when none is stored.
     */
    private fun resolveLocale(): String = translationsManager.getLocaleOrNull() ?: TranslationsUtil.getDeviceLocale()

    /**
     * Fetches app configuration from API and applies it to local state.
     */
    private suspend fun fetchConfiguration(): StartupState {
        // Read before the new configuration is fetched so applyConfiguration can compare the old
        // and new navigation versions.
        val currentNavigationVersion = configurationManager.getConfiguration()?.config?.navigationVersion
        val locale = resolveLocale()

        return when (val result = getConfiguration.execute(locale)) {
            is ExecutionResult.Success -> applyConfiguration(result.data, currentNavigationVersion)
            is ExecutionResult.ApiError -> StartupState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> StartupState.Error(result.errorMessage)
        }
    }

    private suspend fun updateCatalogues(config: Configuration, locales: List<String>): StartupState {
        return when (val result = updateCataloguesCache.execute(locales)) {
            is ExecutionResult.Success -> {
                // The catalogue is reset after a successful update and after an API error, but not
                // after a network error.
                translationsManager.resetCatalogue()
                checkMinimumVersion(config.config.parameters.androidMinVersion?.value)
            }
            is ExecutionResult.ApiError -> {
                translationsManager.resetCatalogue()
                StartupState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> StartupState.Error(result.errorMessage)
        }
    }

    private suspend fun loadCurrentUser(): StartupState {
        // With no stored current user, startup goes to sign-in instead of failing.
        val user = userManager.getCurrentUser() ?: return StartupState.GoToSignIn
        return onUserLoaded(user)
    }

    private suspend fun onUserLoaded(user: User): StartupState {
        // The locale and languages load before the status checks, so they run even for users who
        // still need activation.
        translationsManager.setLocale(user.languageCode)
        getLanguages()

        return when {
            // For example, an activated and verified user who has not agreed to the rules gets
            // NeedAcceptRules. A user who is not activated gets NeedActivation whatever the rules
            // flag says.
            !user.isActivated || !user.isEmailVerified || !user.isRulesAgreed ->
                if (user.isActivated && user.isEmailVerified) {
                    StartupState.NeedAcceptRules
                } else {
                    StartupState.NeedActivation
                }

            // When the navigation version is unchanged, the user goes straight home without a
            // navigation request.
            !navigationChanged -> StartupState.GoToHome

            else -> fetchNavigationItems()
        }
    }

    private suspend fun fetchNavigationItems(): StartupState {
        return when (val result = getNavigationItems(true)) {
            is ExecutionResult.Success -> StartupState.GoToHome
            is ExecutionResult.ApiError -> StartupState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> StartupState.Error(result.errorMessage)
        }
    }

    private fun setupLocale(locales: List<String>, defaultLocale: String?) {
        // Runs only on first setup. The device locale is used when the server lists it; otherwise
        // the server default is used, which may be null.
        if (translationsManager.isFirstLocaleSetup()) {
            val deviceLocale = TranslationsUtil.getDeviceLocale()
            when {
                locales.contains(deviceLocale) -> translationsManager.setLocale(deviceLocale)
                else -> translationsManager.setLocale(defaultLocale)
            }
        }
    }

    /**
     * Applies configuration data and returns appropriate start destination.
     */
    private suspend fun applyConfiguration(
        config: Configuration,
        oldNavigationVersion: String?,
    ): StartupState {
        val locales = config.config.locales
        val defaultLocale = config.config.defaultLocale

        setupLocale(locales, defaultLocale)

        // For example, with no cached configuration (old null) and a server version of "5", this
        // is true. If both versions are null, it is false.
        navigationChanged = oldNavigationVersion != config.config.navigationVersion

        return updateCatalogues(config, locales)
    }

    private suspend fun signInWithSso(token: String): StartupState {
        return when (val result = ssoAuthRequest(token)) {
            is ExecutionResult.Success -> onUserLoaded(result.data)
            is ExecutionResult.ApiError -> StartupState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> StartupState.Error(result.errorMessage)
        }
    }

    private suspend fun refreshSession(): StartupState {
        return when (val callResult = getMyDetails.execute()) {
            is ExecutionResult.Success -> {
                // A returned refresh token triggers a new sign-in with the "refresh_token" grant;
                // without one, the fetched details are used as the user.
                val refreshToken = callResult.data.refreshToken
                if (refreshToken != null) {
                    signIn(Auth(refreshToken, "refresh_token"))
                } else {
                    onUserLoaded(callResult.data)
                }
            }
            is ExecutionResult.ApiError,
            is ExecutionResult.NetworkError,
                -> StartupState.GoToSignIn
        }
    }

    /**
     * Matching is plain substring containment of a string resource, so the trigger may appear
     * anywhere in the link.
     */
    private fun isInvitationLink(link: String?): Boolean =
        link?.contains(context.getString(R.string.sign_up_invitation_trigger)) == true
}
