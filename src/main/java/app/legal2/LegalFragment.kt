package app.legal2

import android.net.Uri
import android.text.SpannableString
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.mediapicker.BaseScreen
import app.util.BaseUrlResolver
import app.date.IntentFactory
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.ext.setClickableSpan
import java.util.Calendar
import org.koin.android.ext.android.inject

abstract class LegalFragment(@LayoutRes layoutRes: Int = 0) : BaseScreen(layoutRes) {

    private val baseUrlResolver: BaseUrlResolver by inject()

    private val privacyText by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_profile_settings_privacy)
    }
    private val termsText by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_profile_settings_terms)
    }

    private val linkColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.neutral_text)
    }
    /**
     * Lazy, so it must first be read while the fragment is attached; linkColor calls
     * requireContext.
     */
    protected val privacyLink by lazy { SpannableString(privacyText).setClickableSpan(linkColor) { openPrivacyPolicy() } }
    protected val termsLink by lazy { SpannableString(termsText).setClickableSpan(linkColor) { openTerms() } }

    private val httpsScheme by lazy { getString(R.string.https_scheme) }
    private val rwappScheme by lazy { getString(R.string.rwapp_scheme) }

    protected fun buildCopyrightText(): String {
        // The year is read on each call, not cached.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val symbol = resources.getString(R.string.copyright_symbol)
        // With no publisher name, the line ends with the year followed by " .".
        val publisherName = configurationsManager.configuration?.config?.parameters?.publisherName?.value ?: ""
        return "$symbol $year $publisherName."
    }

    protected fun openPrivacyPolicy() {
        openUrl(getString(R.string.policy_url))
    }

    protected fun openTerms() {
        openUrl(getString(R.string.terms_url))
    }

    private fun openUrl(url: String) {
        // requireActivity throws if the fragment is not attached to an activity.
        val applicationContext = requireActivity().applicationContext ?: return

        // The view intent carries an absolute URI: base, path, then the locale query.
        startActivity(
            IntentFactory.createViewIntent(
                uri = Uri.parse(
                    // Swap the https scheme of the base url for the app scheme
                    baseUrlResolver.resolveBaseUrl(applicationContext).replace(httpsScheme, rwappScheme) +
                        url + "?_locale=${translationsManager.getLocale()}"
                )
            )
        )
    }

}
