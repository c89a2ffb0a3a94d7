/*
 * Decides whether a content Uri is an image, a video or a plain file. It asks the content resolver
 * for the MIME type first. When that type is missing, or is neither image nor video, it falls back
 * to a lookup on the file name.
 */
package app.compose

import android.content.Context
import android.net.Uri
import app.date.MediaFileSaver

object MediaTypeResolver {
    @JvmStatic
    fun getMediaType(context: Context, source: Uri): MediaType {
        val mimeType = context.contentResolver.getType(source)
        if (mimeType?.startsWith("image") == true) {
            return MediaType.MEDIA_TYPE_IMAGE
        }
        else if (mimeType?.startsWith("video") == true) {
            return MediaType.MEDIA_TYPE_VIDEO
        } else {
            // A Uri with no last path segment has no name to check, so it counts as a plain file.
            val fileName = source.lastPathSegment ?: return MediaType.MEDIA_TYPE_FILE
            // -200 marks a video file name, -100 an image file name
            return when(MediaFileSaver.iconResForFileName(fileName)) {
                -200 -> MediaType.MEDIA_TYPE_VIDEO
                -100 -> MediaType.MEDIA_TYPE_IMAGE
                else -> MediaType.MEDIA_TYPE_FILE
            }
        }
    }
}
