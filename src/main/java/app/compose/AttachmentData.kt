/*
 * One attachment's identity, source, MIME type, size and whether its remove action shows.
 */
package app.compose

import android.net.Uri
import java.io.File

data class AttachmentData(
    val uuid: String,
    val fileName: String,
    val uri: Uri,
    val file: File,
    val mimeType: String,
    val size: Double,
    var showRemoveAction: Boolean = true,
)
