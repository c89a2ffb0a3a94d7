package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.video.VideoPlayerCallback

/**
 * The WebViewClient of the app's HTML content (rules, descriptions, task units): the content stays
 * in the WebView, a link the user taps opens outside it (or inside, in [openLinksInside] mode).
 * When a page has finished loading, [videoPlayerCallback] is told so the host can show the view.
 */
open class FactoryProvider(private val context: Context) : WebViewClient() {

    var videoPlayerCallback: VideoPlayerCallback? = null

    /** Links load in the same WebView instead of an outside app. */
    var openLinksInside: Boolean = false

    fun setCallback(callback: VideoPlayerCallback?) {
        videoPlayerCallback = callback
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        videoPlayerCallback?.show()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (openLinksInside) return false
        return try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
