/*
 * Shows the sign-up rules in a WebView together with an agreement checkbox whose label carries
 * links. The rules HTML comes from the configuration and is cleaned with Jsoup and the injected
 * formatter. The lazy fields compute it once per holder, on the first bind. init sets up the
 * WebView's settings and client when the holder is created, before any bind loads content. bind
 * shows the item's error, builds the linked label, restores the checked state, and sets a listener
 * that writes the checkbox state back into the item.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.date.HtmlContentFormatter
import app.legal.AgreementLinks
import app.ui.binding.RulesBinding
import app.util.FactoryWrapper
import app.util.loadHtmlData
import app.util.parseColorParameter
import app.util.applyListSpacing
import app.util.removeTextBlockMargins
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.data.config.manager.ConfigurationsManager
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RulesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
    private val binding = RulesBinding.bind(itemView)
    private val configurationsManager: ConfigurationsManager by inject()
    private val webViewSetup: FactoryWrapper by inject()
    private val linkHelper: AgreementLinks by inject()
    private val htmlSanitizer: HtmlContentFormatter by inject()
    /**
     * This becomes an empty string if any step of the configuration chain is null.
     */
    private val rulesText: String by lazy {
        configurationsManager
            .configuration
            ?.config
            ?.parameters
            ?.rulesAndRegulations
            ?.value
            .orEmpty()
    }
    /**
     * The configured secondary color is used for the link color, with the brand_secondary resource
     * as the fallback.
     */
    private val secondaryColor: Int by lazy {
        configurationsManager.configuration?.config?.parameters?.colorSecondary.parseColorParameter(
            itemView.context,
            R.color.brand_secondary
        )
    }
    /**
     * The rules are parsed, their text-block margins are removed and list spacing is applied, and
     * the result is passed through formatHtml.
     */
    private val sanitizedHtml: String by lazy {
        val document = Jsoup.parse(rulesText)
        htmlSanitizer.formatHtml(
            document
                .removeTextBlockMargins()
                .applyListSpacing()
                .html()
        )
    }

    init {
        with(webViewSetup) {
            binding.rulesWebView.apply {
                setupSettings(this)
                setupClient(this)
            }
        }
    }

    fun bind(item: SignUpItem.Rules) = with(binding) {
        // The error string is handled first. A set errorResId then replaces it with the fixed
        // rules warning, whatever resource the item holds. The second clear runs only when there
        // is no error string, so it cannot wipe that string.
        if (!item.error.isNullOrEmpty()) {
            binding.checkBoxLayout.showErrorText(item.error, true)
        } else {
            binding.checkBoxLayout.showErrorResource(isError = false)
        }

        if (item.errorResId != null) {
            binding.checkBoxLayout.showErrorResource(R.string.rules_and_reguls_warning_message, true)
        } else if (item.error.isNullOrEmpty()) {
            binding.checkBoxLayout.showErrorResource(isError = false)
        }

        // The injected AgreementLinks keeps the label, so setCustomLabel must run before plainText
        // and buildLinks read it.
        linkHelper.setCustomLabel(item.label)
        binding.checkBoxLayout.setCheckboxText(linkHelper.plainText)
        binding.checkBoxLayout.linkify(
            *linkHelper.buildLinks(itemView.context, secondaryColor)
        )

        (item.value as? Boolean ?: false).let(binding.checkBoxLayout::setChecked)

        binding.checkBoxLayout.listener = { isChecked ->
            if (item.isRequired && !isChecked) {
                item.value = null
            } else {
                item.value = isChecked
            }

            item.errorResId = null
        }

        // The cleaned HTML is loaded again on every bind.
        binding.rulesWebView.loadHtmlData(sanitizedHtml, "text/html; charset=utf-8", "UTF-8")
    }
}
