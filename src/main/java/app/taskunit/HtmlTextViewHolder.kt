/*
 * Shows an HTML text unit in a web view inside a card. Each new HTML string is formatted, parsed
 * with Jsoup, sanitized, and has its link text shortened before loading. The holder registers
 * itself as the video callback on both the factory and its wrapper, and sends full-screen content
 * to the given frame.
 */
package app.taskunit

import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import app.date.HtmlContentFormatter
import app.detail.TaskUnitItem
import app.ui.binding.HtmlItemBinding
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.video.VideoPlayerCallback
import app.util.loadHtmlData
import app.util.sanitizeHtml
import app.util.setFrameChromeClient
import com.evrinex.core.task.model.config.UnitConfig
import org.jsoup.Jsoup

class HtmlTextViewHolder(
    private val binding: HtmlItemBinding,
    private val htmlUtils: HtmlContentFormatter,
    fullScreenView: FrameLayout,
) : TaskUnitViewHolder(binding.root), VideoPlayerCallback {

    private var currentItem: TaskUnitItem? = null

    private fun loadHtml(html: String?) {
        // When the HTML is null, the literal string "about:blank" is passed to loadHtmlData
        // instead of parsed content.
        val data = html?.let { url ->
            val doc = Jsoup.parse(htmlUtils.formatHtml(url))

            val sanitizedDoc = sanitizeHtml(doc).also { htmlUtils.shortenLinkText(it) }
            sanitizedDoc.html()
        } ?: "about:blank"
        binding.wvHtml.loadHtmlData(data)
    }

    override fun show() {
        binding.cvRoot.visibility = View.VISIBLE
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        val oldHtml =
            (currentItem?.taskUnit?.unitConfig as? UnitConfig.HTMLTextUnitConfig)?.html
        val newHtml = (taskUnitItem.taskUnit.unitConfig as? UnitConfig.HTMLTextUnitConfig)?.html
        // Reloads only when the HTML differs from the previous bind, so rebinding the same content
        // doesn't reload the page. The card stays hidden until show() makes it visible
        // again.
        if (oldHtml != newHtml) {
            binding.cvRoot.visibility = View.GONE
            loadHtml(newHtml)
        }
        // This is stored after the comparison so the next bind compares against this one. On the
        // first bind oldHtml is null, so a null newHtml leaves the card's visibility untouched and
        // loads nothing.
        currentItem = taskUnitItem
    }

    init {
        val factory = FactoryProvider(itemView.context)
        factory.setCallback(this)
        FactoryWrapper(factory).also {
            it.attachTo(binding.wvHtml)
            it.setCallback(this)
        }
        // LOAD_DEFAULT uses cached resources while they are valid and the network otherwise.
        binding.wvHtml.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.wvHtml.setFrameChromeClient(fullScreenView)
    }
}
