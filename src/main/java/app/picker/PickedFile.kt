/*
 * Holds a picked file's optional identifier, MIME type and URI.
 */
package app.picker

import android.net.Uri

data class PickedFile(
    val identifier: String?,
    val mimeType: String,
    val uri: Uri
)
