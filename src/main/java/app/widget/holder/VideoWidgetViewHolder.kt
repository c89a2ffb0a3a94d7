/*
 * Binds a video widget. HtmlContentFormatter adds a YouTube script to the widget's video HTML;
 * Jsoup then parses it, its link text is shortened, it is fitted for embedding, and it is loaded
 * into a web view. The web view starts hidden. FactoryProvider gets this holder as its
 * VideoPlayerCallback and also becomes the web view client. show() is the callback entry point
 * that clears the container background and makes the video visible. Title and description are
 * bound alongside the video.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.date.HtmlContentFormatter
import permission.PermissionRequester
import app.ui.binding.VideoWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.fitEmbeddedMedia
import app.util.loadHtmlData
import app.util.setFullscreenChromeClient
import app.video.VideoPlayerCallback
import com.evrinex.core.widget.model.Widget
import org.jsoup.Jsoup

internal class VideoWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
    private val permissionManager: PermissionRequester,
) : DescriptionViewHolder(itemView), VideoPlayerCallback {

    private val binding: VideoWidgetBinding = VideoWidgetBinding.bind(itemView)

    override fun show() {
        binding.videoContainer.background = null
        binding.videoWebView.visibility = View.VISIBLE
    }

    fun bindWidget(widget: Widget.VideoWidget) {
        val data = widget.data
        // A missing video becomes an empty string, so the formatting and parsing steps still run.
        val video = data.video ?: ""
        val descriptionHtml = widget.descriptionHtml?.ifBlank { null } ?: widget.description
        val formater = HtmlContentFormatter(itemView.context, configurationsManager, translationsManager)
        val videoDoc = Jsoup.parse(formater.addYoutubeScript(video))
        formater.shortenLinkText(videoDoc)

        val provider = FactoryProvider(itemView.context)
        provider.setCallback(this)
        val factoryWrapper = FactoryWrapper(provider)

        binding.title.text = widget.title
        loadDescription(
            descriptionWebView = binding.descriptionWebView,
            descriptionProgress = binding.descriptionProgress,
            description = descriptionHtml,
            activity = activity,
            fullscreenContainer = fullscreenContainer
        )

        // The video web view is hidden on every bind and stays hidden until show() is called.
        binding.videoWebView.visibility = View.GONE
        // A null or blank title hides the title view entirely.
        binding.title.visibility = if (widget.title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.title.text = widget.title

        factoryWrapper.attach(binding.videoWebView, permissionManager, activity.supportFragmentManager)
        binding.videoWebView.webViewClient = provider
        // The fullscreen chrome client uses fullscreenContainer and the activity when video
        // content requests fullscreen.
        binding.videoWebView.setFullscreenChromeClient(fullscreenContainer, activity)

        binding.videoWebView.isVerticalScrollBarEnabled = false
        binding.videoWebView.isHorizontalScrollBarEnabled = false

        val html = videoDoc.fitEmbeddedMedia(itemView.context, 210)
        // UTF-8 is declared both in the mime type and in the encoding argument.
        binding.videoWebView.loadHtmlData(
            data = html,
            mimeType = "text/html; charset=utf-8",
            encoding = "UTF-8"
        )
    }

}
