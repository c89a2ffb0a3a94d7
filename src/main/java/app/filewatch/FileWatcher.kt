/*
 * Observes one file being moved into place by watching its parent directory for MOVED_TO events.
 * Watchers are shared per canonical directory path in the companion map, under the lock. The first
 * listener starts a watcher, and removing the last one stops it and drops it from the map.
 * observeFile turns this into a flow that emits once on collection, then again each time an entry
 * with the file's name is moved in.
 */
package app.filewatch

import android.os.FileObserver
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class FileWatcher private constructor(private val path: String) : FileObserver(path, FileObserver.MOVED_TO) {

    companion object {
        private val lock = Any()
        val watchers = mutableMapOf<String, FileWatcher>()

        private fun registerWatcher(file: File, listener: (String?) -> Unit): DisposableHandle {
            val path = file.canonicalFile.path
            synchronized(lock) {
                val watcher = watchers.getOrPut(path) { FileWatcher(path) }
                watcher.listeners.add(listener)
                if (watcher.listeners.size == 1) {
                    watcher.startWatching()
                }
            }
            return object : DisposableHandle {
                override fun dispose() = unregisterWatcher(path, listener)
            }
        }

        private fun unregisterWatcher(path: String, listener: (String?) -> Unit) {
            synchronized(lock) {
                val watcher = watchers[path] ?: return
                watcher.listeners.remove(listener)
                if (watcher.listeners.isEmpty()) {
                    watchers.remove(path)
                    watcher.stopWatching()
                }
            }
        }

        fun observeFile(file: File): Flow<Unit> = callbackFlow {
            val handle = registerWatcher(file.parentFile!!) {
                // FileObserver passes names relative to the watched directory, so comparing with
                // file.name picks out this file. trySendBlocking can block the observer thread
                // while the channel buffer is full.
                if (it == file.name) trySendBlocking(Unit)
            }
            send(Unit)
            awaitClose { handle.dispose() }
        }
    }

    /**
     * Copy-on-write lets onEvent iterate on the observer's thread while listeners are added or
     * removed under the lock.
     */
    private val listeners = CopyOnWriteArrayList<(String?) -> Unit>()

    override fun onEvent(event: Int, fileName: String?) {
        for (listener in listeners) {
            listener(fileName)
        }
    }
}
