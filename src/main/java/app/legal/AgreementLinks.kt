/*
 * Splits a localized agreement sentence into the visible texts of the terms and privacy links plus
 * a plain copy without markers. It then builds link objects that open the matching pages in a web
 * view. Every derived string is lazy and depends on agreedLabel, which is fixed on its first read.
 * A custom label therefore takes effect only if it is set before plainText or buildLinks is first
 * used.
 */
package app.legal

import android.content.Context
import app.util.openUrlInWebView
import com.klinker.android.link_builder.Link
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager

/**
 * Builds clickable Privacy Policy / Terms links from a localized template.
 *
 * Template format:
 *   "Prefix %privacyPolicyLinkHtmlStart%Privacy Policy%privacyPolicyLinkHtmlEnd% ... %termsLinkHtmlStart%Terms%termsLinkHtmlEnd%"
 *
 * Call [setCustomLabel] before [buildLinks] to override the default label.
 */
class AgreementLinks(
    private val translationsManager: TranslationsManager,
    private val configurationsManager: ConfigurationsManager
) {

    /**
     * Only read once, when agreedLabel is first evaluated; later changes are ignored.
     */
    private var customLabel: String? = null
    private val agreedLabel: String by lazy {
        customLabel ?: translationsManager.getTranslationValueByKey(R.string.label_rules_agreed)
    }

    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    private val privacyLinkText: String by lazy {
        // For "Read %privacyPolicyLinkHtmlStart%Privacy%privacyPolicyLinkHtmlEnd% now" this gives
        // "Privacy"; without the start marker substringAfter returns the whole label, which is
        // then cut at the end marker if one is present.
        agreedLabel.substringAfter("%privacyPolicyLinkHtmlStart%").substringBefore("%privacyPolicyLinkHtmlEnd%")
    }

    private val termsLinkText: String by lazy {
        agreedLabel.substringAfter("%termsLinkHtmlStart%").substringBefore("%termsLinkHtmlEnd%")
    }

    /** The template string with all HTML placeholders stripped. */
    val plainText: String by lazy {
        // Only the markers are removed, so each link text stays a substring of plainText, which
        // the Link objects are matched against.
        agreedLabel
            .replace("%privacyPolicyLinkHtmlStart%", "")
            .replace("%privacyPolicyLinkHtmlEnd%", "")
            .replace("%termsLinkHtmlStart%", "")
            .replace("%termsLinkHtmlEnd%", "")
    }

    fun setCustomLabel(label: String?) {
        customLabel = label
    }

    fun buildLinks(context: Context, color: Int): Array<Link?> {
        // Links open through the app's own scheme instead of https
        val baseUrl = "https://app.example/".replace("https", "rwapp")
        val policyUrl = baseUrl + context.resources.getString(R.string.policy_url)
        val termsUrl = baseUrl + context.resources.getString(R.string.terms_url)
        // Terms come first and privacy second in the returned array, each bold, not underlined and
        // in the given color.
        return arrayOf(
            Link(termsLinkText).apply {
                setTextColor(color)
                setUnderlined(false)
                setBold(true)
                setOnClickListener { clickedText ->
                    openTerms(termsUrl, context, clickedText)
                }
            },
            Link(privacyLinkText).apply {
                setTextColor(color)
                setUnderlined(false)
                setBold(true)
                setOnClickListener { clickedText ->
                    openPrivacyPolicy(policyUrl, context, clickedText)
                }
            },
        )
    }

    private fun openTerms(termsUrl: String, context: Context, clickedText: String) {
        termsUrl.openUrlInWebView(context)
    }

    private fun openPrivacyPolicy(policyUrl: String, context: Context, clickedText: String) {
        policyUrl.openUrlInWebView(context)
    }
}
