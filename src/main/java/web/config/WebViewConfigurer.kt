/*
 * The default configure clears every cookie in the app's cookie store, not only this WebView's. It
 * then enables JavaScript and DOM storage, turns off caching and sets a fixed user agent.
 * getVersion returns a fixed string.
 */
package web.config

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

interface WebViewConfigurer {
    @Suppress("SetJavaScriptEnabled")
    fun configure(browser: WebView) {
        CookieManager.getInstance().removeAllCookies(null)
        browser.webChromeClient = WebChromeClient()
        browser.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            userAgentString = "examplecorp"
        }
    }
    fun getVersion() = "3.21.0 (718)"
}
