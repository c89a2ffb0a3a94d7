/*
 * Classifies a URL or file name by its extension. Null or blank input gives WEB_DOC, known video
 * and image extensions map by set lookup, "pdf" maps to PDF, and anything else gives DOCUMENT.
 * SCRIPT is never returned here.
 */
package app.contacts.mapping

import app.date.MediaFileSaver

enum class FileType {
    IMAGE,
    VIDEO,
    SCRIPT,
    PDF,
    WEB_DOC,
    DOCUMENT;

    companion object {
        private val videoExt = setOf("mp4", "mpeg", "mpg", "webm", "mov", "ogv", "avi", "mkv", "3gp")
        private val imageExt = setOf("jpg", "png", "gif", "bmp", "jpeg", "svg", "tiff")

        fun fromExtension(url: String?): FileType {
            if (url.isNullOrBlank()) return WEB_DOC
            // The result is lowercased before matching, so "MOV" and "mov" both give VIDEO.
            val extension = with(MediaFileSaver.FileInfo) { url.removeDots() }.lowercase()
            return when (extension) {
                in videoExt -> VIDEO
                in imageExt -> IMAGE
                "pdf" -> PDF
                else -> DOCUMENT
            }
        }
    }
}
