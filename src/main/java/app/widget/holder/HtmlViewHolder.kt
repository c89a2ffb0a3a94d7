/*
 * Binds an HTML widget: a title, a description web view, a content web view and a button that
 * copies the content to the clipboard as trimmed text. The holder is passed as the
 * VideoPlayerCallback only when the description is loaded. Its show() makes the content web view
 * visible.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.HtmlBinding
import app.ui.feed.DescriptionViewHolder
import app.util.srcAtopColorFilter
import app.util.htmlToTrimmedText
import app.ext.copyToClipboard
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.Widget
import app.video.VideoPlayerCallback
import androidx.core.content.ContextCompat

class HtmlViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity
) : DescriptionViewHolder(itemView), VideoPlayerCallback {

    private val binding = HtmlBinding.bind(itemView)
    /**
     * The accent colour (n500) is resolved from the item's context on first use and is then reused
     * for the life of the holder.
     */
    private val accentColorLazy = lazy { itemView.resolveAccentColor() }

    private fun onCopyClicked(content: String, view: View) {
        // The HTML is converted with htmlToTrimmedText before copying, so the clipboard receives
        // that text rather than the raw markup string.
        view.context.copyToClipboard(content.htmlToTrimmedText())
    }

    private val accentColor by accentColorLazy

    private fun View.resolveAccentColor(): Int = ContextCompat.getColor(context, R.color.n500)

    private fun showContent(content: String) {
        binding.contentWebView.visibility = View.GONE
        loadDataToWebView(
            webView = binding.contentWebView,
            fullScreenWebViewContainer = fullscreenContainer,
            content = content,
            activity = activity
        )
    }

    fun bindHtml(item: Widget.HTMLWidget) {
        val data = item.data
        val descriptionHtml = item.descriptionHtml?.ifBlank { null }
            ?: item.description
        val content = data.content
        // The click lambda captures the content of this bind, so each rebind replaces the listener
        // with one that copies the new widget's content.
        binding.copyButton.colorFilter = srcAtopColorFilter(accentColor)
        binding.copyButton.setOnClickListener { view -> onCopyClicked(content, view) }
        binding.title.text = item.title
        loadDataToWebView(
            binding.descriptionWebView,
            binding.descriptionContainer,
            descriptionHtml,
            activity,
            fullscreenContainer,
            this
        )
        loadDataToWebView(
            webView = binding.contentWebView,
            content = content,
            activity = activity,
            fullScreenWebViewContainer = fullscreenContainer
        )
    }

    override fun show() {
        binding.contentWebView.visibility = View.VISIBLE
    }
}
