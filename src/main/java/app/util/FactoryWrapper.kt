package app.util

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Sets a WebView up for the app's HTML content: the settings the content needs and
 * [factoryProvider] as its client.
 */
class FactoryWrapper(private val factoryProvider: FactoryProvider) {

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
        setupSettings(webView)
        setupClient(webView)
    }
}
