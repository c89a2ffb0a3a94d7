/*
 * Turns HTML fragments into pages ready for display and offers helpers for spans and link text.
 * formatHtml runs decorateHtml, which chains four injectors in a fixed order. Each injector reads
 * an asset link from the configuration manager and skips itself when that link is null. When the
 * translations manager reports a right-to-left language, the result is then wrapped in a
 * right-to-left body. shortenLinkText works on its own, editing a parsed jsoup document in place.
 */
package app.date

import android.content.Context
import android.text.Html
import android.text.Spanned
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class HtmlContentFormatter(
    context: Context,
    private val configurationManager: ConfigurationsManager,
    private val translationManager: TranslationsManager
) {
    private var screenWidthDp: Float

    init {
        // Screen width in dp.
        with(context.resources.displayMetrics) {
            screenWidthDp = widthPixels / density
        }
    }

    private fun decorateHtml(htmlContent: String): String {
        // The CSS link goes in front of the content, while jQuery, then the editor script, then
        // the YouTube script are appended, so the tags end up after the content in exactly that
        // order.
        val baseHtml = htmlContent.let(::injectWysiwygCss)
            .let(::injectJQuery)
            .let(::injectWysiwygJs)
            .let(::injectYoutubeScript)

        return if (TranslationsUtil.isRtl(translationManager)) {
            wrapRtl(baseHtml)
        } else baseHtml
    }

    fun wrapRtl(html: String): String {
        return "<body dir=\"rtl\">$html</body>"
    }

    fun toSpanned(html: String): Spanned {
        return Html.fromHtml(
            html,
            Html.FROM_HTML_MODE_COMPACT
        )
    }

    fun formatHtml(html: String): String {
        return decorateHtml(html)
    }

    /**
     * Runs only the YouTube step, without CSS, jQuery, the editor script or RTL wrapping.
     */
    fun addYoutubeScript(html: String): String {
        return injectYoutubeScript(html)
    }

    private fun injectWysiwygCss(htmlContent: String): String {
        val base = configurationManager.configuration?.config?.assets?.wysiwyg?.cssLink
        return if (base != null) {
            val link = "<link type=\"text/css\" rel=\"stylesheet\" href=\"%link%\"/>"
                .replace("%link%", base)
            // Line-break pairs become single spaces only when a link is injected; with a null link
            // the content comes back unchanged, line breaks included.
            link + htmlContent.replace(Regex("\\r\\n"), " ")
        } else {
            htmlContent
        }
    }

    private fun injectJQuery(htmlContent: String): String {
        val base = configurationManager.configuration?.config?.assets?.jQuery?.jsLink
        return if (base != null) {
            val link = "<script type = \"text/javascript\" src=\"%link%\"></script>"
                .replace("%link%", base)
            htmlContent.replace(Regex("\\r\\n"), " ") + link
        } else {
            htmlContent
        }
    }

    private fun injectWysiwygJs(htmlContent: String) : String {
        val base = configurationManager.configuration?.config?.assets?.wysiwyg?.jsLink
        return if (base != null) {
            val link = "<script type = \"text/javascript\" src=\"%link%\"></script>"
                .replace("%link%", base)
            htmlContent.replace(Regex("\\r\\n"), " ") + link
        } else {
            htmlContent
        }
    }

    private fun injectYoutubeScript(htmlContent: String): String {
        // Hiding is on only when the parameter exists and its value is true; a null at any level
        // counts as false.
        val isYoutubeHideEnabled = configurationManager.configuration?.config?.parameters?.hideYoutubeRecommendations?.let {
            it.value ?: false
        } ?: false

        return if (isYoutubeHideEnabled) {
            val base = configurationManager.configuration?.config?.assets?.youtubeScript?.js
            if (base != null) {
                val link = "<script type = \"text/javascript\" src=\"%link%\"></script>"
                    .replace("%link%", base)
                htmlContent.replace(Regex("\\r\\n"), " ") + link
            } else {
                htmlContent
            }
        } else {
            htmlContent
        }
    }

    private fun Element.isLinkElement() = tagName() == "a"

    /** Checks if [Element] to text has less than 30 characters*/
    private fun Element.isShortText() = text().length < 30

    /** Cuts the text of the [Element] to its first 30 characters followed by an ellipsis(...). */
    private fun Element.truncateText() {
        // className() returns the whole class attribute, so a link whose class is "dl-item-link
        // big" does not match and is still cut.
        val className = className()
        // Links with the "dl-item-link" class keep their full text.
        if (className != "dl-item-link") {
            // A 45-character text becomes its first 30 characters plus "...", 33 in total. The
            // substring cannot overrun, because shortenLinkText calls this only for texts of 30 or
            // more characters.
            text("${text().substring(0, 30)}...")
        }
    }

    /** Shortens the [Element] text only when it is a link(<a></a>) and the text has at least 30 characters.*/
    fun shortenLinkText(document: Document) {
        // allElements includes nested elements. Setting the text replaces a link's child nodes
        // with one plain text node.
        document.allElements.forEach {
            if (it.isLinkElement() && !it.isShortText()) it.truncateText()
        }
    }
}
