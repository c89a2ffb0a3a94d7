package app.date

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Environment.DIRECTORY_PICTURES
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.melaleuca.cn.R
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/**
 * Saves downloads, video thumbnails and media files into the app cache, the `MediaStore` or the
 * public external storage.
 */
class MediaFileSaver(private val context: Context) {
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and enqueueDownload
     * then returns null.
     */
    private val picturesDir by lazy { context.getExternalFilesDir(DIRECTORY_PICTURES) }
    /**
     * The safe cast yields null instead of throwing when the service is missing, so no download is
     * queued.
     */
    private val downloadManager by lazy { context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager }
    private val appName by lazy { context.getString(R.string.app_name) }

    /**
     * Enqueues a download of [url] with the system [DownloadManager] into the public Pictures
     * folder. The app's folder inside the app-specific pictures directory is created first.
     */
    fun enqueueDownload(url: String): Long? {
        if (!URLUtil.isValidUrl(url)) {
            return null
        }
        val localDir = picturesDir?.absolutePath ?: return null
        val manager = downloadManager ?: return null

        val file = File("$localDir/$appName/")
        if (!file.exists()) {
            file.mkdir()
        }

        val filenameDestination = "/$appName/${url.substring(url.lastIndexOf("/"))}"
        return manager.enqueue(
            DownloadManager.Request(Uri.parse(url)).apply {
                setDestinationInExternalPublicDir(DIRECTORY_PICTURES, filenameDestination)
                // Before Q the request must be marked for the media scanner to appear in
                // galleries; from Q the call is deprecated and scanning happens anyway.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    allowScanningByMediaScanner()
                }
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }
        )
    }

    /**
     * Extracts a JPEG thumbnail from the first video frame into the cache folder and returns its URI.
     */
    fun createVideoThumbnail(videoFile: File?): Uri? {
        if (videoFile == null) return null

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoFile.absolutePath)
            // OPTION_CLOSEST_SYNC at time 0 returns the sync frame nearest the start; a null frame
            // returns null, and finally still releases the retriever.
            val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return null

            val thumbnailDir = File(context.cacheDir, "thumbnails")
            if (!thumbnailDir.exists()) {
                thumbnailDir.mkdirs()
            }

            // The frame is scaled and center-cropped to exactly 850x850, whatever the video's
            // aspect ratio.
            val thumbnailBitmap = ThumbnailUtils.extractThumbnail(bitmap, 850, 850)
            // Names come from the current millis, so two thumbnails made in the same millisecond
            // share one file.
            val thumbnail = File(thumbnailDir, "${System.currentTimeMillis()}.jpg")
            FileOutputStream(thumbnail).use { output ->
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
            }
            return thumbnail.toUri()
        } catch (ignored: Exception) {
            // No-op, defer to the default fallback.
        } finally {
            // Runs on success, early return and exception alike, so the native retriever is always
            // released.
            retriever.release()
        }
        return null
    }

    /**
     * Creates a temporary file in the cache folder.
     */
    fun createTempCacheFile(suffix: String): File {
        val formattedTime = DateUtils.formatFileStamp(System.currentTimeMillis())
        // createTempFile adds a random part between prefix and suffix, so two files with the same
        // stamp don't collide.
        return File.createTempFile(formattedTime, suffix, context.cacheDir)
    }

    /**
     * Returns a destination [Uri] for the provided [extension]. On API 29+ the item is inserted into
     * MediaStore, otherwise a [FileProvider] uri inside the public [directory] is returned.
     */
    fun createDestinationUri(extension: String, mediaStore: Uri, directory: String): Uri? {
        // The extension is appended as given, so it must carry its dot: ".jpg" gives
        // "<stamp>.jpg".
        val fileName = DateUtils.formatFileStamp(System.currentTimeMillis()) + extension
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertMediaStoreEntry(fileName, mediaStore, folderName = directory)
        } else {
            getPublicFileUri(fileName, directory)
        }
    }

    /**
     * Persists [body] either inside MediaStore (API 29+) or into the public Downloads folder via
     * [FileProvider]. The returned intent can be used to share the file with other applications.
     */
    fun saveDownload(fileName: String, mimeType: String?, body: ResponseBody?): Intent? {
        // A failed insert returns null before anything is written.
        val destination = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> insertMediaStoreEntry(
                fileName = fileName,
                mediaStore = MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                mimeType = mimeType,
                folderName = Environment.DIRECTORY_DOWNLOADS
            )
            else -> getPublicFileUri(fileName, Environment.DIRECTORY_DOWNLOADS)
        } ?: return null

        // With a null body nothing is copied, but the empty entry still exists and a share intent
        // is returned for it.
        writeBodyToUri(destination, body)
        return createShareIntent(context, destination)
    }

    /**
     * Copies [file] into MediaStore using the provided [mediaStore] collection and returns the
     * persisted [Uri]. For pre-Q devices a [FileProvider] is used as a fallback.
     */
    fun copyFileToMediaStore(file: File?, mediaStore: Uri, folderName: String?): Uri? {
        if (file == null) return null

        val destination = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertMediaStoreEntry(file.name, mediaStore, folderName = folderName)
        } else {
            getPublicFileUri(file.name, folderName)
        } ?: return null

        // If no stream can be opened the copy is skipped, yet the destination is still returned.
        context.contentResolver.openOutputStream(destination)?.use { output ->
            file.inputStream().use { input -> input.copyTo(output) }
            output.flush()
        }
        return destination
    }

    companion object FileInfo {
        /**
         * Returns the part after the last dot, or an empty string when there is none.
         */
        fun String.removeDots(): String = substringAfterLast('.', "")

        /**
         * Returns a drawable id, or -100 for images and -200 for videos; callers must check these
         * markers before using the value as a resource.
         */
        @DrawableRes
        fun iconResForFileName(fileName: String): Int {
            // "Report.PDF" gives "pdf"; a name without a dot gives "" and falls through to the
            // default icon.
            return when (fileName.removeDots().lowercase()) {
                "doc", "docx" -> R.drawable.ic_file_doc
                "xls", "xlsx" -> R.drawable.ic_file_xls
                "ppt", "pptx" -> R.drawable.ic_file_ppt
                "pdf" -> R.drawable.ic_file_pdf
                "bmp", "gif", "jpg", "png", "svg", "jpeg", "tiff" -> -100 // Marker value for images, not a drawable.
                "3gp", "avi", "mkv", "mp4", "mov", "mpg", "ogv", "mpeg", "webm" -> -200 // Marker value for videos, not a drawable.
                else -> R.drawable.ic_file_default
            }
        }

        fun formatFileSize(bytes: Long): String {
            val unit = 1000
            // Values below 1000, negatives included, are printed unscaled, e.g. "512 B".
            if (bytes < unit) return "$bytes B"
            // exp is the whole number of decimal thousands: 1,500,000 gives exp 2, printed as "1.5
            // MB".
            val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
            // For a positive Long exp is at most 6, so exp - 1 always indexes within "kMGTPE".
            val pre: String = ("kMGTPE")[exp - 1].toString()
            // The default locale sets the decimal separator, so the output may read "1,5 MB".
            return String.format(Locale.getDefault(), "%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
        }
    }

    /**
     * RELATIVE_PATH exists only from API 29, so this is reached only on the Q and later branches.
     */
    private fun insertMediaStoreEntry(
        fileName: String,
        mediaStore: Uri,
        mimeType: String? = null,
        folderName: String? = null
    ): Uri? {
        val metadata = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            mimeType?.let { put(MediaStore.MediaColumns.MIME_TYPE, it) }
            folderName?.let { put(MediaStore.MediaColumns.RELATIVE_PATH, it) }
        }
        return context.contentResolver.insert(mediaStore, metadata)
    }

    /**
     * Builds a file [Uri] with a [folderName] based on [fileName] that can be shared through
     * [FileProvider]. This is used on Android versions prior to Q.
     */
    private fun getPublicFileUri(fileName: String, folderName: String?): Uri {
        // The authority must match the FileProvider declared in the manifest; getUriForFile throws
        // if the path lies outside its configured paths.
        val authority = "${context.packageName}.provider"
        val path = File(Environment.getExternalStoragePublicDirectory(folderName), fileName)

        return FileProvider.getUriForFile(context, authority, path)
    }

    private fun writeBodyToUri(destination: Uri, body: ResponseBody?) {
        // use closes the output stream even when the early return leaves the block.
        body.use {
        context.contentResolver.openOutputStream(destination).use { output ->
            val input = body?.byteStream()

            if (input != null) {
                // Nothing can be written without an output stream.
                if (output == null) {
                    return
                }
                input.copyTo(output)
            }

            output?.flush()
            input?.close()
            output?.close()
        }
        }
    }

    private fun createShareIntent(context: Context, destination: Uri): Intent {
        return Intent().apply {
            setDataAndType(destination, resolveMimeType(context, destination))
            putExtra(Intent.EXTRA_STREAM, destination)
            // Lets the receiving app read the content or FileProvider uri without holding storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    private fun resolveMimeType(context: Context, uri: Uri): String? {
        // Content uris are typed by their provider; other schemes fall back to the extension in
        // the uri string.
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
    }
}
