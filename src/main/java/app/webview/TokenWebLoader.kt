/*
 * Opens a sign-in page in a WebView and catches the redirect that carries the session tokens.
 * configure picks the URL, installs TokenRedirectClient, adds the region, platform and version
 * headers when a region is known, and loads the page. The client then checks each navigation URL
 * for the access_tkn and refresh_tkn query parameters and hands both values to onTokensReceived.
 */
package app.webview

import android.net.UrlQuerySanitizer
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.BaseUrlResolver
import com.evrinex.data.profile.CurrentProfileManager
import web.config.WebViewConfigurer

class TokenWebLoader(
    private val url: String? = null,
    private val profileManager: CurrentProfileManager? = null,
    private val onTokensReceived: (accessToken: String, refreshToken: String) -> Unit
) : WebViewConfigurer {

    private fun getUserRegion() = profileManager?.getUserRegion()
    /**
     * Because this map is a field, a second configure call overwrites the same keys.
     */
    private val extraHeaders = HashMap<String, String>()

    override fun getVersion() = super.getVersion()

    override fun configure(browser: WebView) {
        super.configure(browser)
        // The sign-in page is the server the app is set to (its BaseUrlBridge setting).
        val url = url ?: BaseUrlResolver().resolveBaseUrl(browser.context.applicationContext)

        browser.webViewClient = TokenRedirectClient()

        // Headers are added only when a region is known. With no profile manager or a null region,
        // the page loads with an empty header map.
        getUserRegion()?.let {
            extraHeaders.put("Evrinex-Data-Melaleuca-Region", it)
            extraHeaders.put("Evrinex-Data-Client-Device-Platform", "Android")
            extraHeaders.put("Evrinex-Data-Client-App-Version", getVersion())
        }
        browser.loadUrl(url, extraHeaders)
    }

    inner class TokenRedirectClient : WebViewClient() {

        /**
         * A null request turns into the string "null", which carries no tokens, so loading
         * continues.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = extractTokens(request?.url.toString())

        // Stops the navigation and passes the tokens on once the URL carries both of them
        private fun extractTokens(url: String): Boolean {
            val uqs = UrlQuerySanitizer()
            // This lets the parse accept the URL's other parameters; only the two registered names
            // are read below.
            uqs.allowUnregisteredParamaters = true

            uqs.registerParameters(
                arrayOf("access_tkn", "refresh_tkn"),
                UrlQuerySanitizer.IllegalCharacterValueSanitizer(UrlQuerySanitizer.IllegalCharacterValueSanitizer.OTHER_WHITESPACE_OK)
            )
            uqs.parseUrl(url)

            val accessToken = uqs.getValue("access_tkn")
            val refreshToken = uqs.getValue("refresh_tkn")
            // Returning true cancels this navigation, so the redirect target never loads. If
            // either token is missing, false lets the page load as usual.
            if (accessToken != null && refreshToken != null) {
                onTokensReceived.invoke(accessToken, refreshToken)
                return true
            }
            return false
        }
    }
}
