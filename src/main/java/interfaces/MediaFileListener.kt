package interfaces

import android.net.Uri

/**
 * Receives what a media picker returns: the request code the picker was opened with (eventType) and
 * the picked files, or that the pick was cancelled.
 */
interface MediaFileListener {
    fun onMediaSelected(eventType: Int, listUri: List<Uri>)

    fun onMediaCancelled()
}
