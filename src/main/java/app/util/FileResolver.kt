/*
 * Turns a Uri into a readable local File. getFile first maps the Uri to a file-system path
 * according to its kind: document, content or file Uri. It returns that path only if a file exists
 * there. Otherwise resolveFile copies the content into the cache directory, reading through the
 * content resolver or, as a last try, from the Uri's path. Failures inside the helpers become null
 * through runCatching rather than exceptions.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileResolver(private val context: Context) {

    /**
     * Tries the content-resolver stream copy first. If that yields null, it treats the Uri's path
     * as a local file and copies it under the Uri's display name.
     */
    private fun resolveFile(
        remoteUri: Uri,
        targetDirectory: String = context.cacheDir.absolutePath,
        overwriteIfExists: Boolean = true
    ): File? {
        return copyUriToFile(
            context = context,
            sourceUri = remoteUri,
            destinationDir = targetDirectory,
            overwrite = overwriteIfExists
        ) ?: runCatching {
            remoteUri
                .path
                ?.let(::File)
                ?.takeIf(File::exists)
                ?.copyTo(
                    createTargetFile(
                        targetDirectory,
                        getDisplayName(remoteUri),
                        overwriteIfExists
                    ),
                    overwriteIfExists
                )
        }.getOrNull()
    }

    /**
     * Returns null when the resolver gives no stream or any step throws; the stream is closed by
     * use either way.
     */
    private fun copyUriToFile(context: Context, sourceUri: Uri, destinationDir: String, overwrite: Boolean): File? =
        runCatching {
            context.contentResolver.openInputStream(sourceUri)?.use { input ->
                val destination = createTargetFile(destinationDir, getDisplayName(sourceUri), overwrite)
                FileOutputStream(destination, false).use { output ->
                    with(output) {
                        input.copyTo(this)
                        flush()
                    }
                }
                destination
            }
        }.getOrNull()

    /**
     * Taking File.name drops any directory part, so "a/b/photo.jpg" becomes "photo.jpg". An empty
     * name, ".", ".." or a null name is replaced by a random UUID. With overwrite, an existing
     * file is deleted and recreated empty.
     */
    private fun createTargetFile(destinationDir: String, fileName: String?, overwrite: Boolean): File {
        val name = fileName
            ?.let { File(it).name }
            ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: UUID.randomUUID().toString()
        val file = File(destinationDir, name)
        with(file) {
            if (overwrite && exists()) {
                delete()
                createNewFile()
            }
        }
        return file
    }

    private fun isContentUri(uri: Uri): Boolean = "content".equals(uri.scheme, ignoreCase = true)

    private fun isFileUri(uri: Uri): Boolean = "file".equals(uri.scheme, ignoreCase = true)

    private fun isExternalStorageDocument(uri: Uri): Boolean =
        "com.android.externalstorage.documents".equals(uri.authority, ignoreCase = true)

    private fun isDownloadsDocument(uri: Uri): Boolean =
        "com.android.providers.downloads.documents".equals(uri.authority, ignoreCase = true)

    private fun isMediaDocument(uri: Uri): Boolean =
        "com.android.providers.media.documents".equals(uri.authority, ignoreCase = true)

    /**
     * Trailing empty parts are dropped. "primary:DCIM/x.jpg" gives ["primary", "DCIM/x.jpg"],
     * while "primary:" gives just ["primary"].
     */
    private fun String.splitByColon(): Array<String> {
        val parts = this.split(":".toRegex()).dropLastWhile scope@{ it.isEmpty() }
        return parts.toTypedArray()
    }

    private fun getDocumentIdOf(contentUri: Uri): String? {
        return contentUri.run {
            DocumentsContract.getDocumentId(this).takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Needs a type and an id part, so "primary:" yields null.
     */
    private fun splitDocumentId(docId: String?): Array<String>? = docId?.splitByColon()?.takeIf { it.size >= 2 }

    /**
     * Reads the column from the first row only. It returns null when there are no rows, the cursor
     * is null, or the query or column lookup throws. By default it reads MediaStore's "_data"
     * column.
     */
    private fun queryColumn(
        contentUri: Uri,
        column: String = MediaStore.Files.FileColumns.DATA,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): String? {
        return runCatching {
            context.contentResolver.query(contentUri, arrayOf(column), selection, selectionArgs, null)
                ?.use { cursor ->
                    with(cursor) {
                        if (moveToFirst().not()) return@use null
                        return getString(getColumnIndexOrThrow(column))
                    }
                }
        }.getOrNull()
    }

    /**
     * The fallback may be a bare display name rather than a path; getFile only keeps it if a file
     * exists there.
     */
    private fun resolveDataPath(contentUri: Uri): String? =
        queryColumn(contentUri).takeIf { it.isNullOrEmpty().not() } ?: getDisplayName(contentUri)

    /**
     * For example, "primary:Download/a.pdf" becomes the external storage root followed by
     * "/Download/a.pdf".
     */
    private fun getExternalStoragePath(docId: String?): String? {
        val split = splitDocumentId(docId) ?: return null
        val type = split.first()
        val path = split.getOrNull(1).orEmpty()

        val externalStoragePath = "${Environment.getExternalStorageDirectory()}/$path"

        // Only the "primary" volume maps to a path, and that path is built under the shared
        // external storage root.
        return when {
            "primary".equals(type, ignoreCase = true) -> externalStoragePath
            else -> null
        }
    }

    private fun getDownloadsPath(docId: String?): String? =
        docId?.toLongOrNull()?.let { downloadId ->
            try {
                val id = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    downloadId
                )
                resolveDataPath(id)
            } catch (e: NumberFormatException) {
                null
            }
        }

    /**
     * Content Uris are asked for DISPLAY_NAME; otherwise, or when that is null, the last path
     * segment is used.
     */
    private fun getDisplayName(uri: Uri): String? =
        (if (isContentUri(uri)) queryColumn(uri, OpenableColumns.DISPLAY_NAME) else null) ?: uri.lastPathSegment

    /**
     * For example, "image:17" queries the images table for the row with _id 17. Any unrecognised
     * type falls back to the external Files table.
     */
    private fun getMediaPath(docId: String?): String? {
        val split = splitDocumentId(docId) ?: return null
        val type = split.first()
        val id = split[1]

        val contentUri = when (type) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Files.getContentUri("external")
        }

        return queryColumn(contentUri, selection = "_id=?", selectionArgs = arrayOf(id))
    }

    /**
     * Runs getFile on the IO dispatcher because it may query providers and copy whole streams.
     */
    suspend fun getFileAsync(remoteUri: Uri?): File? = withContext(Dispatchers.IO) {
        getFile(remoteUri)
    }

    fun getFile(remoteUri: Uri?): File? {
        if (remoteUri == null) return null
        return when {
            DocumentsContract.isDocumentUri(context, remoteUri) -> {
                val documentId = getDocumentIdOf(remoteUri)
                when {
                    // A "raw:" document id already carries a path: "raw:/storage/x.pdf" becomes
                    // "/storage/x.pdf".
                    documentId?.startsWith("raw:") == true -> documentId.replace("raw:", "")
                    isExternalStorageDocument(remoteUri) -> getExternalStoragePath(documentId)
                    isDownloadsDocument(remoteUri) -> getDownloadsPath(documentId)
                    isMediaDocument(remoteUri) -> getMediaPath(documentId)
                    else -> getDisplayName(remoteUri)
                }
            }

            // Uses "_data" only if it names an existing file; otherwise it reads a column named
            // "data".
            isContentUri(remoteUri) -> queryColumn(remoteUri)
                .takeIf { it != null && File(it).exists() }
                ?: queryColumn(remoteUri, "data")

            isFileUri(remoteUri) -> remoteUri.path
            else -> resolveDataPath(remoteUri)
        }
            .takeIf { it != null && File(it).exists() }
            ?.let { File(it) }
            ?: resolveFile(remoteUri)
    }
}
