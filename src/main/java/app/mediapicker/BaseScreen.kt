/*
 * A Fragment base class that gives subclasses injected configuration and translation managers, a
 * permission requester, an error toast and a way to open global search. On every onResume it logs
 * a screen view, but only when a subclass overrides isScreenLogEnabled to true. The log builds a
 * Bundle through the injected ScreenAnalytics factory, falling back to an empty Bundle, and passes
 * it to ScreenViewAnalytics.
 */
package app.mediapicker

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.util.ScreenAnalytics
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import org.koin.android.ext.android.inject
import permission.PermissionRequester

abstract class BaseScreen @JvmOverloads constructor(@LayoutRes layoutResId: Int = 0) : Fragment(layoutResId) {

    protected open fun logScreenView (label: String? = null) {
        val bundle = createScreenBundle(label)
        screenViewAnalytics.logScreenView(bundle)
    }

    /**
     * Defaults to false, so onResume logs nothing unless a subclass overrides this.
     */
    protected open val isScreenLogEnabled: Boolean = false

    protected fun logScreenViewIfNeeded() {
        if (isScreenLogEnabled) logScreenView()
    }

    protected val permissionRequester = PermissionRequester(this)

    protected fun showErrorToast(message: String?) {
        // A null message falls back to a fixed English text rather than a translated one.
        Toast.makeText(requireContext(), message ?: "Oops, something went wrong", Toast.LENGTH_LONG).show()
    }

    /** Lazy params from configurations manager. */
    protected val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    protected open fun openGlobalSearch() {
        startActivity(Intent(requireContext(), GlobalSearchScreen::class.java))
    }

    /** Dependencies to use properties. */
    protected val configurationsManager: ConfigurationsManager by inject()
    protected val translationsManager: TranslationsManager by inject()
    /** The name most screens read the translations manager under. */
    protected val translations: TranslationsManager get() = translationsManager

    private val screenViewAnalytics: ScreenViewAnalytics by inject()
    private val screenBundleFactory: ScreenAnalytics by inject()

    override fun onResume() {
        super.onResume()
        logScreenViewIfNeeded()
    }

    protected open fun createScreenBundle(label: String?): Bundle =
        screenBundleFactory.createScreenBundle(javaClass, label) ?: Bundle()
}
