/*
 * Streams a file into an OkHttp request body in 4096-byte chunks. Before writing each chunk, it
 * posts the cumulative upload percentage to a callback on the Android main thread.
 */
package com.evrinex.data.upload.refactor.entity

import android.os.Handler
import android.os.Looper
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A [RequestBody] which reports progress updates
 */
internal class ProgressBody(
    private val file: File,
    private val mimeType: String,
    private val onProgressChange: (Int) -> Unit
) : RequestBody() {

    override fun contentLength(): Long = file.length()
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(FILE_BUFFER_SIZE)

        file.inputStream().use {
            var uploaded = 0L
            val payloadHandler = Handler(Looper.getMainLooper())

            var length = it.read(buffer)
            while (length != -1) {
                uploaded += length
                // Multiplying before dividing keeps precision in integer math. For example, after
                // the first 4096 bytes of a 10000-byte file, 100*4096/10000 gives 40.
                val percent = (100 * uploaded / fileLength).toInt()
                // One post is made per chunk, so the callback can still run after writeTo returns.
                payloadHandler.post { onProgressChange(percent) }
                sink.write(buffer, 0, length)
                length = it.read(buffer)
            }
        }
    }

    companion object {
        private const val FILE_BUFFER_SIZE = 4096
    }
}
