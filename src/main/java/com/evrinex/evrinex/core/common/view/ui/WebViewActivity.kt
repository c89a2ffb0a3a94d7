/*
 * Shows the page named by the launching intent's data URI in a WebView with JavaScript enabled, a
 * fixed user agent and client headers. The page sits under a toolbar whose menu container is
 * hidden.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import app.ui.binding.WebViewBinding
import org.koin.android.ext.android.inject
import app.util.FactoryWrapper
import java.util.HashMap

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebViewBinding
    private val helper: FactoryWrapper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        helper.attachWebView(binding.webView)
        helper.setJavaScriptEnabled(true)
        binding.webView.settings.userAgentString = "Evrinex"

        with(binding.toolbarLayout) {
            toolbarMenuContainer.visibility = View.GONE

            setupToolbar(toolbar, this@WebViewActivity, tintColor = null)
        }

        // Deep links arrive with the app scheme; load them over https instead.
        var stringURL = intent?.data?.toString()?.replace(
            getString(R.string.rwapp_scheme),
            getString(R.string.https_scheme),
            false
        )

        // With no intent data, the empty string is loaded.
        if (stringURL == null) stringURL = ""

        // These headers go only with this initial load, not with later navigations inside the
        // page.
        val headers = HashMap<String, String>()
        headers["Evrinex-Data-Client-Device-Platform"] = "Android"
        headers["Evrinex-Data-Client-App-Version"] = "3.21.0 (718)"

        binding.webView.loadUrl(stringURL, headers)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
