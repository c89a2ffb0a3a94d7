package interfaces

import android.net.Uri

/**
 * Receives the media a picker returns: the request code the picker was opened with (eventType) and
 * the picked files.
 */
interface MediaFileListener {
    fun onMediaSelected(eventType: Int, listUri: List<Uri>)
}
