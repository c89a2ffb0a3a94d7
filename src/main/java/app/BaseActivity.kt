/*
 * Gives every activity that extends it a common setup. It exposes Koin-injected managers and the
 * colour scheme as properties, stamps the client version on the header interceptor in onCreate,
 * hides the keyboard in onPause and can log a screen view in onResume. Subclasses decide whether
 * that logging happens through shouldLogScreenView and may pass a screen name through
 * logScreenView. showError shows a toast with a fallback text.
 */
package app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ext.showToast
import app.util.PushNotificationRouter
import app.util.ScreenAnalytics
import app.util.hideKeyboardFromActivity
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.di.module.interceptors.AuthHeaderInterceptor
import com.evrinex.data.di.module.interceptors.ClientHeadersInterceptor
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import config.ColorScheme
import org.koin.android.ext.android.inject
import permission.PermissionRequester

@Suppress("Detekt.TooManyFunctions")
abstract class BaseActivity : AppCompatActivity() {

    val authHeaderInterceptor: AuthHeaderInterceptor by inject()
    private val clientHeadersInterceptor: ClientHeadersInterceptor by inject()
    val appColorScheme: ColorScheme by inject()
    val configurationsManager: ConfigurationsManager by inject()
    val translationsManager: TranslationsManager by inject()
    /** The name some screens read the translations manager under. */
    val translations: TranslationsManager get() = translationsManager
    val navigator: PushNotificationRouter by inject()
    val permissionsManager: PermissionsManager by inject()
    val userDataManager: UserDataManager by inject()
    private val screenViewAnalytics by inject<ScreenViewAnalytics>()
    private val screenBundleFactory by inject<ScreenAnalytics>()
    /**
     * Starts false and is not changed in this class, so the default shouldLogScreenView returns
     * false.
     */
    private var screenViewEnabled = false

    /**
     * Built at construction with this activity, before onCreate runs.
     */
    protected val componentHelper = PermissionRequester(this)

    /**
     * Read once from appColorScheme on first use and then kept for the life of the activity.
     */
    protected val primaryColor: Int by lazy { appColorScheme.primaryColor }

    /**
     * The accent colour of the company's scheme, for toolbar icons and highlights.
     */
    protected val schemeAccentColor: Int by lazy { appColorScheme.accentColor }

    private fun applyClientAppVersion() {
        // Runs from onCreate, so the value is set before any subclass code that follows its
        // super.onCreate call.
        clientHeadersInterceptor.clientAppVersion = "3.21.0 (718)"
    }

    protected fun getLocale(): String {
        return translationsManager.getLocale()
    }

    protected open fun shouldLogScreenView(): Boolean = screenViewEnabled

    protected open fun logScreenView(screenName: String? = null) {
        // The bundle is built from the runtime subclass, so each screen reports its own class;
        // screenName is null unless a caller passes one.
        val bundle = screenBundleFactory.createScreenBundle(javaClass, screenName)
        screenViewAnalytics.logScreenView(bundle)
    }

    protected open fun logScreenViewIfEnabled() {
        if (shouldLogScreenView()) {
            logScreenView()
        }
    }

    protected fun showError(message: String?) {
        // Null, empty and whitespace-only messages all fall back to the generic text; for example,
        // "  " shows the fallback.
        showToast(this, message?.takeIf { it.isNotBlank() } ?: "Oops, something went wrong")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyClientAppVersion()
    }

    override fun onPause() {
        super.onPause()

        hideKeyboardFromActivity()
    }

    override fun onResume() {
        super.onResume()
        logScreenViewIfEnabled()
    }
}
