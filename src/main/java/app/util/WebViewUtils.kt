/*
 * Adds WebView helpers for loading HTML strings and for showing a page's custom full-screen view,
 * such as a video, in a separate container. Each chrome-client setter replaces the WebView's
 * WebChromeClient: one also turns the activity to landscape and hides the system bars, the other
 * only swaps the view in a frame. WebViewUtils forwards to the same extensions for callers that
 * pass the WebView as an argument.
 */
package app.util

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

fun WebView.loadHtmlData(data: String, mimeType: String = "text/html; charset=utf-8", encoding: String = "UTF-8") {
  // With no base URL, relative links and resources in the HTML have no site to resolve against.
  this.loadDataWithBaseURL(
    null,
    data,
    mimeType,
    encoding,
    null
  )
}

fun WebView.setFullscreenChromeClient(
  fullScreenContainer: ViewGroup?,
  activity: FragmentActivity
) {
  webChromeClient = object : WebChromeClient() {
    override fun onHideCustomView() {
      super.onHideCustomView()

      // Hiding always returns to sensor portrait, not to whatever orientation the activity had
      // before the view was shown.
      activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

      WindowCompat.setDecorFitsSystemWindows(activity.window, true)

      // With a null container only orientation and window fitting are restored; showing the bars
      // and clearing the view need the container.
      fullScreenContainer?.let {
        val controller =
          WindowInsetsControllerCompat(activity.window, it)
        controller.show(WindowInsetsCompat.Type.systemBars())

        fullScreenContainer.visibility = View.GONE
        fullScreenContainer.removeAllViews()
      }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
      super.onShowCustomView(view, callback)

      view?.let { fullScreenView ->
        val fullScreenContainer = fullScreenContainer
        // Orientation and edge-to-edge layout change even when the container is null, in which
        // case the custom view is never attached.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        fullScreenContainer?.let {
          val controller =
            WindowInsetsControllerCompat(activity.window, it)
          controller.hide(WindowInsetsCompat.Type.systemBars())
          // The bars stay hidden but can be revealed briefly by a swipe.
          controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

          // Clearing first keeps a single custom view in the container if show is called twice.
          fullScreenContainer.removeAllViews()
          fullScreenContainer.visibility = View.VISIBLE
          fullScreenContainer.addView(fullScreenView)
        }
      }
    }
  }
}


fun WebView.setFrameChromeClient(
  fullScreenContainer: FrameLayout?
) {
  webChromeClient = object : WebChromeClient() {
    override fun onHideCustomView() {
      super.onHideCustomView()

      // This variant makes no orientation or system-bar changes, only toggling the container's
      // visibility and contents.
      fullScreenContainer?.visibility = View.GONE
      fullScreenContainer?.removeAllViews()
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
      super.onShowCustomView(view, callback)

      view?.let { fullScreenView ->
        fullScreenContainer?.removeAllViews()
        fullScreenContainer?.visibility = View.VISIBLE
        fullScreenContainer?.addView(fullScreenView)
      }
    }
  }
}

/** The same helpers, called with the WebView as the first argument. */
object WebViewUtils {
  fun loadHtmlData(
    webView: WebView,
    content: String,
    mimeType: String = "text/html; charset=utf-8",
    encoding: String = "UTF-8"
  ) = webView.loadHtmlData(content, mimeType, encoding)

  fun setFullscreenChromeClient(webView: WebView, fullScreenWebViewContainer: ViewGroup?, activity: FragmentActivity) =
    webView.setFullscreenChromeClient(fullScreenWebViewContainer, activity)

  fun setFrameChromeClient(targetView: WebView, fullscreenContainer: FrameLayout?) =
    targetView.setFrameChromeClient(fullscreenContainer)
}
