package app.util

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import app.video.VideoPlayerCallback
import permission.PermissionRequester

/**
 * Sets a WebView up for the app's HTML content: the settings the content needs and
 * [factoryProvider] as its client. Screens attach their WebView with their permission requester and
 * fragment manager (the host the content's downloads and pickers run in).
 */
class FactoryWrapper(private val factoryProvider: FactoryProvider) {

    private var webView: WebView? = null
    var permissionRequester: PermissionRequester? = null
        private set
    var fragmentManager: FragmentManager? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    fun setupSettings(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    fun setupClient(webView: WebView) {
        webView.webViewClient = factoryProvider
    }

    fun attachTo(webView: WebView) {
        this.webView = webView
        setupSettings(webView)
        setupClient(webView)
    }

    fun attach(webView: WebView, permissionRequester: PermissionRequester? = null, fragmentManager: FragmentManager? = null) {
        this.permissionRequester = permissionRequester
        this.fragmentManager = fragmentManager
        attachTo(webView)
    }

    fun attachWebView(webView: WebView, permissionRequester: PermissionRequester? = null, fragmentManager: FragmentManager? = null) =
        attach(webView, permissionRequester, fragmentManager)

    /** The host is told when the content has loaded. */
    fun setCallback(callback: VideoPlayerCallback?) = factoryProvider.setCallback(callback)

    /** In app mode the content's links open in the same WebView. */
    fun setAppMode(appMode: Boolean) {
        factoryProvider.openLinksInside = appMode
    }

    fun setJavaScriptEnabled(enabled: Boolean) {
        webView?.settings?.javaScriptEnabled = enabled
    }
}
