package com.evrinex.evrinex.core.digest

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.mediapicker.setupToolbar
import app.ui.binding.WebViewBinding
import com.evrinex.data.user.manager.UserDataManager
import org.koin.android.ext.android.inject

/**
 * Shows an activity or management digest: the page at the notification's link (extra
 * "digest_extra"), opened with the user's access token as web content is elsewhere in the app.
 * "digest_type_extra" names the digest kind.
 */
class DigestViewScreen : AppCompatActivity() {

    private lateinit var binding: WebViewBinding
    private val userDataManager: UserDataManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.toolbarLayout) {
            toolbarMenuContainer.visibility = View.GONE
            setupToolbar(toolbar, this@DigestViewScreen, isBackButton = true)
        }
        binding.webView.settings.javaScriptEnabled = true

        val link = intent.getStringExtra("digest_extra").orEmpty()
        val token = userDataManager.getCurrentUser()?.accessToken
        val url = if (token == null) link else link + (if (link.contains("?")) "&" else "?") + "access_token=$token"
        binding.webView.loadUrl(url)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
