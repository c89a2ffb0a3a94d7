/*
 * Plays a unit's video in a WebView and shows a status line telling whether a required video has
 * been watched. The constructor wires the view once: callbacks through FactoryProvider and
 * FactoryWrapper, a chrome client given the full-screen container, and a JavaScript bridge named
 * rw_js. The bridge's end callback sends OnVideoWatchedEvent for the stored item. bindItem
 * refreshes the status and loads the player URL with a bearer token, but only when that URL
 * differs from the page already shown. bind refreshes just the status and leaves the WebView
 * alone.
 */
package app.taskunit

import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.video.VideoPlayerCallback
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.ui.binding.VideoLessonItemBinding
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.WebViewUtils
import com.google.gson.Gson
import com.melaleuca.cn.R
import com.evrinex.core.task.model.config.UnitConfig
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.lesson.taskunits.utils.JSVideoBridge
import config.ColorScheme

class VideoUnitViewHolder(
    private val binding: VideoLessonItemBinding,
    fullScreenView: FrameLayout,
    private val userToken: String,
    gson: Gson,
    private val colorScheme: ColorScheme,
    private val onEvent: (UnitEvent) -> Unit,
    private val translationsManager: TranslationsManager
) : TaskUnitViewHolder(binding.root), VideoPlayerCallback {

    /**
     * Set by both bindItem and bind. The JavaScript end callback reads it and does nothing before
     * the first bind.
     */
    private var taskUnitItem: TaskUnitItem? = null

    init {
        FactoryProvider(itemView.context).apply {
            setCallback(this@VideoUnitViewHolder)

            FactoryWrapper(this).apply {
                attachTo(binding.wvVideo)
                setCallback(this@VideoUnitViewHolder)
            }
        }

        with(binding.wvVideo) {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            // Playback waits for a user tap instead of starting when the page loads.
            settings.mediaPlaybackRequiresUserGesture = true
            WebViewUtils.setFrameChromeClient(this@with, fullScreenView)
            addJavascriptInterface(JSVideoBridge(gson, this@VideoUnitViewHolder::onVideoEnded), "rw_js")
        }
    }

    private fun onVideoEnded() {
        onEvent(UnitEvent.OnVideoWatchedEvent(taskUnitItem ?: return))
    }

    private fun updateResultVisibility(item: TaskUnitItem) {
        with(binding.tvResult) {
            // Only required units show the status. Optional units hide it without updating its
            // text.
            visibility = if (item.taskUnit.isRequired) {
                bindResultText(item)
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun bindResultText(item: TaskUnitItem) {
        with(binding.tvResult) {
            val result = item.taskUnit.unitsResults.firstOrNull()

            // The default message is kept for the error case and the not-yet-watched case. Only a
            // full watch replaces it.
            var resultRes = R.string.error_required_to_watch_before_completing_lesson

            // An error message takes priority over progress. The error branch changes only the
            // icon and colors, and the text stays the default resource.
            when {
                item.errorMessage != null -> {
                    // mutate() gives this view its own drawable state, so tinting it does not
                    // recolor the same icon used elsewhere.
                    val icon = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_error_outline_20
                    )?.mutate()
                    icon?.setTint(colorScheme.errorIconColor())
                    setTextColor(colorScheme.errorColor())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }

                // Counts as watched only when the first result's data holds exactly 100.0. A value
                // of 99.5, or the Int 100, fails this equality and falls to the else branch.
                result?.data?.get("watch_progress") == 100.0 -> {
                    val icon = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_outline_20dp
                    )?.mutate()
                    icon?.setTint(colorScheme.successIconColor())
                    setTextColor(colorScheme.successColor())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    resultRes = R.string.error_you_have_watched_this_video
                }

                else -> {
                    val icon = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_error_outline_20
                    )?.mutate()
                    icon?.setTint(colorScheme.secondaryColor())
                    setTextColor(colorScheme.secondaryColor())
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }
            }

            text = translationsManager.getTranslatedValue(resultRes)
        }
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        this.taskUnitItem = taskUnitItem

        val config = taskUnitItem.taskUnit.unitConfig as? UnitConfig.VideoLessonUnitConfig

        // Falls back to about:blank when the config is not a video config or has no player URL.
        val url = config?.playerUrl ?: "about:blank"

        with(taskUnitItem) {
            updateResultVisibility(this)
            // Comparing with the WebView's current URL avoids reloading, and so restarting, the
            // player when the same unit is bound again.
            if (binding.wvVideo.url != url) {
                binding.wvVideo.loadUrl(
                    /* url = */
                    url,
                    /* additionalHttpHeaders = */
                    mapOf("Authorization" to "Bearer $userToken")
                )
            }
        }
    }

    /**
     * Updates only the stored item and the status line, and leaves the loaded player as it is.
     */
    override fun bind(taskUnitItem: TaskUnitItem) {
        this.taskUnitItem = taskUnitItem
        updateResultVisibility(taskUnitItem)
    }

    override fun release() {
    }
}
