/*
 * Loads the SCORM URL from the launch extras into the web view after attaching the injected player
 * and a fullscreen chrome client. The caller's access token is added as a query parameter, and the
 * request also carries platform, app version and, if one was passed, unit-result headers. The
 * player calls show() through VideoPlayerCallback.
 */
package com.evrinex.evrinex.core.task.view.ui.details

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.ScormViewBinding
import org.koin.android.ext.android.inject
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import app.util.FactoryWrapper
import app.util.setFullscreenChromeClient
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.video.VideoPlayerCallback

/**
 * Plays a SCORM unit in a web view. The view stays behind the loading shimmer until
 * show(), called when the page has loaded.
 */
class ScormViewScreen : GamifiedActivity(), VideoPlayerCallback {

    private lateinit var binding: ScormViewBinding
    private val player by inject<FactoryWrapper>()

    private fun loadScormContent() {
        // Without a URL nothing loads, and the shimmer keeps covering the hidden view.
        val contentUrl = intent.getStringExtra("scorm_unit_url_extra") ?: return
        val webView = binding.videoView
        webView.setFullscreenChromeClient(binding.fullscreenContainer, this)
        player.apply {
            // The callback is set before attach, so show() can reach this screen.
            setCallback(this@ScormViewScreen)
            attach(webView, componentHelper, supportFragmentManager)
        }

        val additionalHeaders = HashMap<String, String>()
        val xAppScormPlayerUnitResultId = "X-App-ScormPlayer-UnitResult"
        intent.getStringExtra("scorm_unit_result_extra")
            ?.let { additionalHeaders.put(xAppScormPlayerUnitResultId, it) }
        // With no current user or token, the parameter is still appended, with an empty value.
        val token = userDataManager.currentUser?.accessToken.orEmpty()
        val authorizedContentUrl = Uri.parse(contentUrl).buildUpon()
            .appendQueryParameter("access_token", token)
            .build()
            .toString()
        additionalHeaders.put("Evrinex-Data-Client-Device-Platform", "Android")
        additionalHeaders.put("Evrinex-Data-Client-App-Version", "3.21.0 (718)")
        webView.loadUrl(authorizedContentUrl, additionalHeaders)
    }

    private fun setupViews() {
        ToolbarUtils.setupSimpleToolbar(binding.toolbar, this, false, schemeAccentColor)
        loadScormContent()
        binding.closeIcon.setOnSafeClick {
            onCloseClicked(it)
        }
    }

    /**
     * The view argument is unused. Closing just finishes the activity.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScormViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun show() {
        binding.videoView.visibility = View.VISIBLE
        // The web view is made visible and the shimmer is stopped together.
        binding.loadingScreen.setShimmerActive(false)
    }
}
