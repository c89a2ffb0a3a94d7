/*
 * Keeps a thread-safe video usage count in an AtomicInteger. The count can be read, or forced back
 * to zero with a log entry, whatever its current value.
 */
package androidx.camera.camera2.internal

import androidx.camera.core.Logger
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class VideoUsageControl(private val executor: Executor) {
    private val videoUsage = AtomicInteger(0)

    fun a(): Int {
        return videoUsage.get()
    }

    fun resetDirectly() {
        videoUsage.set(0)
        Logger.d(TAG, "resetDirectly: mVideoUsage reset!")
    }

    companion object {
        private const val TAG = "VideoUsageControl"
    }
}
