package app.date

import android.webkit.MimeTypeMap
import app.ext.removeWhitespace
import java.io.File
import java.util.Locale

val File.mimeType: String?
    get() {
        // getFileExtensionFromUrl returns an empty extension for names containing spaces, so
        // whitespace is removed first.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(this.toString().removeWhitespace())
        return if (fileExtension != null) {
            val lowerCase = fileExtension.lowercase(Locale.ROOT)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase)
        } else null
    }

/**
 * Returns whether the size of the file is at most [mb] megabytes.
 */
fun File.isSizeBelowMb(mb: Double): Boolean {
    // Decimal megabytes: mb = 1.5 allows up to 1,500,000 bytes; a missing file has length 0 and
    // passes.
    return this.length() <= mb * 1000000
}
