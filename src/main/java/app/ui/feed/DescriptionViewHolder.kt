/*
 * Base view holder that renders a text label, an HTML description in a WebView, and a channel
 * icon, with theme colours taken from remote configuration or from app resources. bindDescription
 * sets the label, toggles the WebView and hands the HTML to loadDataToWebView, which parses and
 * normalises it with Jsoup, formats it, installs the page client and fullscreen chrome client, and
 * loads the result with zero body margin. The configuration and most colours are lazy, so each is
 * read once per holder on first access and then reused. The managers come from Koin injection
 * rather than from the constructor.
 */
package app.ui.feed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.DescriptionBinding
import app.date.HtmlContentFormatter
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.DaysLeftStyler
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.WebViewUtils
import app.util.normalizeDocument
import app.util.parseColorParameter
import app.util.resizeIframes
import app.video.VideoPlayerCallback

/**
 * Implementing KoinComponent lets the inject() delegates resolve from the global Koin context, so
 * subclasses pass only the item view.
 */
abstract class DescriptionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), KoinComponent {
    protected val configurationsManager: ConfigurationsManager by inject()

    protected val translationsManager: TranslationsManager by inject()

    protected val userDataManager: UserDataManager by inject()

    protected val currentProfileManager: CurrentProfileManager by inject()

    protected val daysLeftStyler: DaysLeftStyler by inject()

    /**
     * Cached after the first read, and every colour lazy depends on it, so a configuration change
     * after first access is not seen by this holder.
     */
    val configuration: Configuration? by lazy {
        loadConfiguration()
    }

    /**
     * Resolved once and reused on every bind of this holder.
     */
    val colorSecondary: Int by lazy {
        resolveColorSecondary(itemView)
    }

    val colorSuccess: Int by lazy {
        resolveColorSuccess(itemView)
    }

    val colorSecondary030: Int by lazy {
        resolveColorSecondary030(itemView)
    }

    private val colorSecondary050: Int by lazy {
        resolveColorSecondary050(itemView)
    }

    val colorSecondary100: Int by lazy {
        resolveColorSecondary100(itemView)
    }

    /**
     * Unlike the other colours, this one is eager and comes only from resources, at construction.
     */
    val colorNeutral900 = ContextCompat.getColor(itemView.context, R.color.n900)

    private fun loadConfiguration(): Configuration? {
        return configurationsManager.getConfiguration()
    }

    /**
     * A null anywhere in the chain picks the resource colour, so a missing configuration gives
     * brand_secondary. A string such as "#FF0000" parses to opaque red, but a malformed string
     * makes Color.parseColor throw instead of falling back.
     */
    private fun resolveColorSecondary(view: View): Int {
        val colorString = configuration?.config?.parameters?.colorSecondary?.value
        return if (colorString != null) {
            Color.parseColor(colorString)
        } else {
            ContextCompat.getColor(view.context, R.color.brand_secondary)
        }
    }

    private fun resolveColorSuccess(view: View): Int {
        val colorString = configuration?.config?.parameters?.colorSuccess?.value
        return if (colorString != null) {
            Color.parseColor(colorString)
        } else {
            ContextCompat.getColor(view.context, R.color.green_background)
        }
    }

    /**
     * The possibly null parameter is passed on even when configuration is null, so the
     * parseColorParameter extension chooses between it and the given resource.
     */
    private fun resolveColorSecondary030(view: View): Int {
        return configuration?.config?.parameters?.colorSecondaryP030.parseColorParameter(
            view.context,
            R.color.secondary030
        )
    }

    private fun resolveColorSecondary050(view: View): Int {
        return configuration?.config?.parameters?.colorSecondaryP050.parseColorParameter(
            view.context,
            R.color.secondary050
        )
    }

    private fun resolveColorSecondary100(view: View): Int {
        return configuration?.config?.parameters?.colorSecondaryP100.parseColorParameter(
            view.context,
            R.color.secondary100
        )
    }

    protected fun bindDescription(
        binding: DescriptionBinding,
        text: String?,
        descriptionText: String?,
        channelUrl: String?,
        fullscreenContainer: ViewGroup,
        activity: FragmentActivity,
    ) {
        binding.textView.text = text

        // For null content, loadDataToWebView returns early, so the hidden state set here stands.
        binding.descriptionWebView.isVisible =
            !descriptionText.isNullOrBlank()
        loadDataToWebView(
            webView = binding.descriptionWebView,
            groupView = binding.webViewContainer,
            content = descriptionText,
            activity = activity,
            fullScreenWebViewContainer = fullscreenContainer
        )

        // An empty URL hides the icon and still reaches loadImage, while a null URL skips loading
        // altogether.
        binding.channelIcon.isVisible = !channelUrl.isNullOrEmpty()
        channelUrl?.let {
            loadImage(
                it,
                binding.channelIcon,
                binding.channelIcon.layoutParams.width,
                binding.channelIcon.height
            )
        }
    }

    fun loadDataToWebView(
        webView: WebView,
        groupView: ViewGroup? = null,
        content: String?,
        activity: FragmentActivity,
        fullScreenWebViewContainer: ViewGroup,
        videoPlayerCallback: VideoPlayerCallback? = null,
    ) {
        // Blank content hides the container. Null content stops at the next check, before any
        // client setup or load.
        groupView?.isVisible = !content.isNullOrBlank()
        if (content == null) {
            return
        }
        webView.isVisible = true
        // A new formatter is created on each call, so no state carries over between binds.
        val htmlContentFormatter =
            HtmlContentFormatter(activity, configurationsManager, translationsManager)
        // The content is parsed and normalised, then serialised back to a string, and that string
        // is what gets formatted and loaded.
        val document = Jsoup.parse(content)
            .normalizeDocument()
        val preparedHtml = htmlContentFormatter.formatHtml(
            document.html()
        )
        htmlContentFormatter.shortenLinkText(document)

        // The callback is assigned only when one is given, so otherwise the provider keeps its own
        // default.
        val factoryProvider = FactoryProvider(activity)
        videoPlayerCallback?.let {
            factoryProvider.videoPlayerCallback = it
        }
        // The same provider instance is attached through the wrapper and also installed as the
        // page client, so both roles share its state.
        FactoryWrapper(factoryProvider).attachTo(webView)
        webView.webViewClient = factoryProvider

        // Lets embedded video go fullscreen inside the supplied container instead of staying
        // inside the WebView bounds.
        WebViewUtils.setFullscreenChromeClient(
            webView = webView,
            fullScreenWebViewContainer = fullScreenWebViewContainer,
            activity = activity
        )

        // Scrollbars are turned off because the WebView sits inside a scrolling list.
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false

        // Drop the default body margin and padding so the content sits flush in the WebView
        WebViewUtils.loadHtmlData(
            webView = webView,
            content = Regex("<body>").replace(
                preparedHtml.resizeIframes(activity),
                "<body style='margin:0;padding:0;'>"
            ),
            mimeType = "text/html; charset=utf-8",
            encoding = "UTF-8"
        )
    }

}
