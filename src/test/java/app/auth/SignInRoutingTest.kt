/*
 * Drives SignInViewModel through real interactors whose repositories are in-memory objects, then
 * reads which of its three routing events fired. Both the default and the SSO auth repositories
 * answer with signInResult, and the navigation repository answers with navigationResult, so a test
 * steers the outcome by setting these fields before it calls signIn. Results come back through the
 * main looper, so each sign-in is followed by settle, which polls until an event or error shows.
 * The event values carry the user's access token, and signInAs maps whichever event holds TOKEN to
 * a route name.
 */
package app.auth

import android.os.Looper
import app.util.callback.IntercomProvider
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.auth.defaultAuth.repository.AuthRepository
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.auth.ssoAuth.repository.SSOAuthRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.translate.model.Language
import com.evrinex.core.language.repository.LanguagesRepository
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.navigation.repository.NavigationRepository
import com.evrinex.core.user.model.User
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.config.entity.ConfigurationEntity
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.entity.CatalogueEntity
import com.evrinex.data.translate.manager.TranslationsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in routing: after the server accepts the credentials, a user who is not activated or whose
 * e-mail is not verified goes to the activation screen, one who has not agreed to the rules goes to
 * the rules screen, and only a fully set-up user reaches home (after the navigation loads).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInRoutingTest {

    /**
     * Both auth repositories read this when they are called, so reassigning it changes the very
     * next sign-in; it starts as a network failure until a test sets it.
     */
    private var signInResult: ExecutionResult<User> = ExecutionResult.NetworkError("offline")
    /**
     * The navigation repository reads this on each load; the empty success it starts with is what
     * lets the fully set-up case in the first test reach home.
     */
    private var navigationResult: ExecutionResult<List<NavigationItem>> = ExecutionResult.Success(emptyList())

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own view model
     * and the two tests share no event values.
     */
    private val viewModel = SignInViewModel(
        DefaultSignIn(object : AuthRepository {
            override fun signIn(authBody: Auth) = signInResult
        }),
        SSOLinkSignIn(object : SSOAuthRepository {
            override fun signIn(ssoLink: String, guid: String?) = signInResult
        }),
        TranslationsManager(RuntimeEnvironment.getApplication(), ConfigurationsManager(NoConfiguration), NoCatalogue),
        GetNavigationItems(object : NavigationRepository {
            override fun getNavigationItems(refresh: Boolean) = navigationResult
        }),
        GetLanguages(object : LanguagesRepository {
            override fun getLanguages(update: Boolean): ExecutionResult<List<Language>> = ExecutionResult.Success(emptyList())
        }),
        NoIntercom
    )

    @Test
    fun userIsRoutedByActivationVerificationAndRules() {
        assertEquals("fully set up: home", "home", signInAs(user(activated = true, verified = true, rules = true)))
        assertEquals("not activated", "unverified", signInAs(user(activated = false, verified = true, rules = true)))
        assertEquals("e-mail not verified", "unverified", signInAs(user(activated = true, verified = false, rules = true)))
        // With every flag false the unverified route is still chosen, so activation and e-mail
        // checks come before the rules check.
        assertEquals("unverified wins over pending rules", "unverified", signInAs(user(activated = false, verified = false, rules = false)))
        assertEquals("rules not agreed", "rules", signInAs(user(activated = true, verified = true, rules = false)))
    }

    @Test
    fun failuresReportTheirMessageAndRouteNowhere() {
        // The modified response text is expected to come through unchanged as the error message.
        signInResult = ExecutionResult.ApiError(code = 400, modifiedResponse = "Invalid credentials")
        viewModel.signIn(Auth("password", "a@b.c", "secret"))
        settle { viewModel.errorData.value != null }
        assertEquals("Invalid credentials", viewModel.errorData.value)
        assertNull(viewModel.authenticatedEvent.value)

        // The error value still holds the message from the first step, so the wait below looks for
        // the navigation message itself rather than for any non-null error.
        navigationResult = ExecutionResult.NetworkError("no navigation")
        signInResult = ExecutionResult.Success(user(activated = true, verified = true, rules = true))
        viewModel.signIn(Auth("password", "a@b.c", "secret"))
        settle { viewModel.errorData.value == "no navigation" }
        assertEquals("a failed navigation load keeps the user out of home", "no navigation", viewModel.errorData.value)
        // Sign-in succeeded here, yet home must not fire because the navigation load failed.
        assertNull(viewModel.authenticatedEvent.value)
    }

    private fun signInAs(user: User): String {
        // Each event keeps the value it was last given, so without this reset an earlier case's
        // event would satisfy settle at once and report the wrong route.
        viewModel.authenticatedEvent.value = null
        viewModel.unverifiedEvent.value = null
        viewModel.rulesPendingEvent.value = null
        signInResult = ExecutionResult.Success(user)
        viewModel.signIn(Auth("password", "a@b.c", "secret"))
        settle {
            viewModel.authenticatedEvent.value != null || viewModel.unverifiedEvent.value != null ||
                viewModel.rulesPendingEvent.value != null
        }
        // Matching on TOKEN tells which event this sign-in fired; "none" means settle ran out of
        // rounds with no event set.
        return when {
            viewModel.authenticatedEvent.value == TOKEN -> "home"
            viewModel.unverifiedEvent.value == TOKEN -> "unverified"
            viewModel.rulesPendingEvent.value == TOKEN -> "rules"
            else -> "none"
        }
    }

    /** The interactors switch to the IO dispatcher; the view model's results come back on the main looper. */
    private fun settle(done: () -> Boolean) {
        // At most 200 rounds of draining the main looper and sleeping 10 ms, about two seconds of
        // real time; on timeout it returns quietly and leaves the failure to the caller's
        // assertion.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The real sleep gives work on other threads time to finish and post back before the
            // next idle drains it.
            Thread.sleep(10)
        }
    }

    /**
     * Only the three routing flags vary; accessToken is TOKEN so the events can be matched against
     * it.
     */
    private fun user(activated: Boolean, verified: Boolean, rules: Boolean) = User(
        hydraId = null, id = 7, countryCode = null, stateCode = null, email = "a@b.c", firstName = "Ann",
        lastName = "Lee", languageCode = "en", lastLogin = null, scores = null, cover = null, avatar = null,
        isEmailVerified = verified, isActivated = activated, isRulesAgreed = rules, externalId = null,
        isProvisioningMember = null, isOnline = true, fullName = "Ann Lee", accessToken = TOKEN,
        tokenExpiresIn = 3600, tokenType = "bearer", refreshToken = "refresh"
    )

    /**
     * Holds nothing: get is null, isCached is false, isExpired is true, and put and cleanAll drop
     * their input.
     */
    private object NoConfiguration : ConfigurationCache {
        override fun cleanAll() = Unit
        override fun get(): ConfigurationEntity? = null
        override fun isCached() = false
        override fun isExpired() = true
        override fun put(configurationEntity: ConfigurationEntity) = Unit
    }

    /**
     * Same empty behaviour as the configuration cache, also for each per-language overload.
     */
    private object NoCatalogue : CatalogueCache {
        override fun clean(langCode: String) = Unit
        override fun cleanAll() = Unit
        override fun get(langCode: String): CatalogueEntity? = null
        override fun isCached() = false
        override fun isExpired() = true
        override fun put(catalogueEntity: CatalogueEntity, langCode: String) = Unit
        override fun isCached(langCode: String) = false
        override fun isExpired(langCode: String) = true
    }

    /**
     * Reports itself disabled, and every callback does nothing.
     */
    private object NoIntercom : IntercomProvider {
        override fun isEnabled() = false
        override fun onLanguageChanged(previousLocale: String?, newLocale: String?) = Unit
        override fun onLogout() = Unit
        override fun onReset() = Unit
        override fun onUserChanged(torvefenId: Long, fullName: String, language: String) = Unit
        override fun show() = Unit
    }

    private companion object {
        const val TOKEN = "access-token"
    }
}
