/*
 * Receives video progress JSON from page JavaScript and calls onVideoWatched once the reported
 * progress reaches 95.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.taskunits.utils

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.util.fromJsonOrNull
import com.google.gson.Gson

@Keep
class JSVideoBridge(
    private val gson: Gson,
    private val onVideoWatched: () -> Unit
) {

    @JavascriptInterface
    fun videoLearningUnitProgress(json: String?) {
        // Fires on every message at or above the threshold: progress 94 does nothing, while 95 or
        // 100 calls the callback, possibly many times.
        gson.fromJsonOrNull(json, VideoProgressData::class.java)?.let { data ->
            // Gson may leave the nested object null
            if ((data.data?.progress ?: 0) >= 95) onVideoWatched()
        }
    }

    @Keep
    private data class VideoProgressData(
        val event: String,
        val data: VideoProgress
    )

    @Keep
    private data class VideoProgress(
        val progress: Int
    )
}
