package app.video

/**
 * Told by the app's WebViewClient ([app.util.FactoryProvider]) when the HTML content or video it
 * loads has finished loading, so the host can reveal the web view (it is kept hidden behind a
 * placeholder until then).
 */
interface VideoPlayerCallback {
    fun show() {}
}
