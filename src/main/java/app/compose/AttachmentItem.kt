package app.compose

import java.io.File

/**
 * A file attached to a message written in the app, uploaded before the message is sent.
 */
data class AttachmentItem(
    val fileName: String,
    val file: File,
    val mimeType: String
)
