/*
 * Picasso transformation that re-reads the image's EXIF orientation from its source and rotates or
 * mirrors the decoded bitmap to match. The source is either a content Uri opened through the
 * ContentResolver or a URL string fetched again over the network. The Uri wins when both are set.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.media.ExifInterface
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.squareup.picasso.Transformation
import java.net.URL

class ExifOrientationTransformation(
    private val context: Context,
    private val uri: Uri? = null,
    private val url: String? = null
) : Transformation {

    /**
     * The source is part of the cache key so bitmaps from different images are cached apart; with
     * neither source set, all share the "unknown" key.
     */
    override fun key(): String = "exif_orientation_correction:${uri?.toString() ?: url ?: "unknown"}"

    override fun transform(source: Bitmap): Bitmap {
        // Any failure, including no source at all, a stream that cannot open or unreadable EXIF
        // data, falls back to normal orientation and leaves the bitmap's geometry unchanged.
        val orientation = try {
            val inputStream = if (uri != null) {
                context.contentResolver.openInputStream(uri)
            } else {
                FirebasePerfUrlConnection.openStream(URL(url))
            }

            inputStream?.use { ExifInterface(it).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL) } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) { ExifInterface.ORIENTATION_NORMAL }

        val matrix = Matrix()
        // Orientation values not listed here, such as normal, keep the identity matrix.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        val result = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        // createBitmap can return the source itself for an identity matrix; Picasso expects the
        // source to be recycled only when a different bitmap is returned.
        if (result != source) source.recycle()
        return result
    }
}
