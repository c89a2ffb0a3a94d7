/*
 * Keeps one replaceable WebViewConfigurer and applies it to a browser on load. load does nothing
 * until setLoader supplies a non-null loader.
 */
package app.webview

import android.webkit.WebView
import web.config.WebViewConfigurer

class WebLoaderHolder {
    private var webLoader: WebViewConfigurer? = null

    fun load(browser: WebView) {
        webLoader?.configure(browser)
    }

    fun setLoader(loader: WebViewConfigurer?) {
        webLoader = loader
    }
}
