package app.widget.holder

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ui.feed.DescriptionViewHolder

/**
 * Loads a widget's HTML description into [descriptionWebView]. [descriptionProgress] is the view
 * that stands in for the description until it is loaded: a container is shown only for a
 * non-blank description, any other view (a progress bar or plain text) is hidden once the web
 * view takes over.
 */
internal fun DescriptionViewHolder.loadDescription(
    descriptionWebView: WebView,
    descriptionProgress: View? = null,
    description: String?,
    activity: FragmentActivity,
    fullscreenContainer: ViewGroup,
) {
    if (descriptionProgress !is ViewGroup) descriptionProgress?.isVisible = false
    // With no description the web view is hidden, so a reused holder does not show the last one.
    if (description == null) descriptionWebView.isVisible = false
    loadDataToWebView(
        webView = descriptionWebView,
        groupView = descriptionProgress as? ViewGroup,
        content = description,
        activity = activity,
        fullScreenWebViewContainer = fullscreenContainer,
    )
}
