package app.cover

import android.net.Uri
import android.webkit.MimeTypeMap
import app.contacts.mapping.FileType
import app.date.MediaFileSaver
import app.sharing.state.DLItemUiModel
import app.sharing.state.DLMessage
import app.sharing.state.UploadStatus
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import java.io.File

/**
 * What the digital-library view models share about items being added or changed: the size limits
 * from the configuration, the body and placeholder row of a file picked for upload, and the
 * translated messages shown after an upload, clone, duplicate or move. It also holds whether a
 * sort change is allowed now (one at a time, until the list has reloaded).
 */
class QuasaViaItemMapper(
    private val mediaFileSaver: MediaFileSaver,
    private val configurationsManager: ConfigurationsManager,
    private val translationsManager: TranslationsManager,
) {
    private var sortChangeAllowed = true
    private var nextLocalId = -1L

    private val parameters get() = configurationsManager.configuration?.config?.parameters

    /** Limits are set in megabytes; without one, the defaults below apply. */
    private val itemLimitBytes: Long
        get() = (parameters?.quasaViaItemSizeLimit?.value ?: DEFAULT_ITEM_LIMIT_MB) * MB
    private val coverLimitBytes: Long
        get() = (parameters?.quasaViaCoverSizeLimit?.value ?: DEFAULT_COVER_LIMIT_MB) * MB

    private fun translate(id: Int) = translationsManager.getTranslatedValue(id)

    fun isWithinItemLimit(file: File): Boolean = file.length() <= itemLimitBytes

    /** No cover at all is within the limit. */
    fun isWithinCoverLimit(cover: File?): Boolean = cover == null || cover.length() <= coverLimitBytes

    fun isSortChangeAllowed(): Boolean = sortChangeAllowed

    fun setSortChangeAllowed(allowed: Boolean) {
        sortChangeAllowed = allowed
    }

    /** Lets the list be sorted again once a transfer has changed it. */
    fun setEnabled(enabled: Boolean) = setSortChangeAllowed(enabled)

    /**
     * The body of a new personal item made from a picked file, under the folder [parentId] (the
     * root when it is not a number). Until the server gives it an id, it has a negative local one.
     * A video gets a thumbnail as its cover.
     */
    fun createPersonalItemBody(parentId: String?, file: File, uri: Uri): QuasaViaItemBody {
        val extension = file.extension.lowercase()
        val cover = if (FileType.fromExtension(file.name) == FileType.VIDEO) mediaFileSaver.createVideoThumbnail(file) else null
        return QuasaViaItemBody(
            identifier = nextLocalId--,
            name = file.name,
            isDir = false,
            parent = parentId?.toLongOrNull(),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension),
            file = file,
            uri = uri,
            coverUri = cover,
        )
    }

    /** The row shown for a body while it waits to be uploaded. */
    fun toTorvoViaItem(body: QuasaViaItemBody): DLItemUiModel = DLItemUiModel(
        item = TorvoViaItem(id = body.identifier, name = body.name, description = body.description, isFolder = body.isDir, salesScript = body.salesScript),
        fileType = if (body.isDir) null else FileType.fromExtension(body.file?.name ?: body.name),
        subtitles = body.file?.let { listOf(MediaFileSaver.FileInfo.formatFileSize(it.length())) },
        uploadStatus = UploadStatus.PENDING,
        body = body,
        coverUri = body.coverUri,
    )

    fun invalidNameError(message: String?): String = message ?: translate(R.string.error_dl_invalid_name)

    fun sizeLimitError(isCover: Boolean): DLMessage = DLMessage(
        title = translate(if (isCover) R.string.error_dl_cover_too_large else R.string.error_uploaded_file_too_large),
        iconRes = R.drawable.ic_error_rounded_24dp,
    )

    fun multiSizeLimitError(count: Int): DLMessage = DLMessage(
        title = translationsManager.getTranslatedValue(R.string.error_dl_files_too_large, count),
        iconRes = R.drawable.ic_error_rounded_24dp,
    )

    fun clonedMessage(type: FileType): String = cloneSuccessMessage(type)

    fun cloneSuccessMessage(type: FileType): String =
        translate(if (type == FileType.SCRIPT) R.string.message_dl_script_cloned else R.string.message_dl_item_cloned)

    fun duplicatedMessage(type: FileType): String =
        translate(if (type == FileType.SCRIPT) R.string.message_dl_script_duplicated else R.string.message_dl_item_duplicated)

    fun movedMessage(type: FileType, isFolder: Boolean): String = translate(
        when {
            isFolder -> R.string.message_dl_folder_moved
            type == FileType.SCRIPT -> R.string.message_dl_script_moved
            else -> R.string.message_dl_item_moved
        }
    )

    fun updatedMessage(isFolder: Boolean, isNewScript: Boolean): DLMessage = success(
        when {
            isFolder -> R.string.message_dl_folder_updated
            isNewScript -> R.string.message_dl_script_updated
            else -> R.string.message_dl_item_updated
        }
    )

    fun salesScriptCreatedMessage(): DLMessage = success(R.string.message_dl_script_created)

    fun folderCreatedMessage(): DLMessage = success(R.string.message_dl_folder_created)

    /** [folderName] names the folder the files went into, when it is not the current one. */
    fun uploadSuccessMessage(folderName: String?): DLMessage =
        success(R.string.message_dl_upload_success).copy(subtitle = folderName)

    fun uploadResultMessage(failureCount: Int, successCount: Int): DLMessage = DLMessage(
        title = translationsManager.getTranslatedValue(R.string.message_dl_upload_partial, successCount),
        subtitle = translationsManager.getTranslatedValue(R.string.message_dl_upload_failed_count, failureCount),
        iconRes = R.drawable.ic_error_rounded_24dp,
    )

    fun uploadCompleteMessage(failureCount: Int): DLMessage = DLMessage(
        title = translationsManager.getTranslatedValue(R.string.message_dl_upload_failed_count, failureCount),
        iconRes = R.drawable.ic_error_rounded_24dp,
    )

    private fun success(id: Int) = DLMessage(title = translate(id), iconRes = R.drawable.ic_check_white_24dp)

    private companion object {
        const val MB = 1024L * 1024L
        const val DEFAULT_ITEM_LIMIT_MB = 100
        const val DEFAULT_COVER_LIMIT_MB = 5
    }
}
