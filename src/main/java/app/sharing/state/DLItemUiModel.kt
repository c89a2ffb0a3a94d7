package app.sharing.state

import android.net.Uri
import app.contacts.mapping.FileType
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * One row of a digital-library list: the item with what its card shows. A row without an item is the
 * list's "load more" row or its loading placeholder (see the companion).
 * Screens name some fields differently (item/dlItem, tags/tagTitles, subtitles/subtitleParts,
 * isShareable/isShareOptionVisible, header/ownerInfo); each pair reads the same value.
 */
data class DLItemUiModel(
    val item: TorvoViaItem? = null,
    val isShareable: Boolean = false,
    val fileType: FileType? = null,
    val tags: List<String>? = null,
    val subtitles: List<String>? = null,
    val imageUrl: String? = null,
    val canViewMyLibrary: Boolean = false,
    val header: OwnerInfo? = null,
    val uploadStatus: UploadStatus = UploadStatus.NORMAL,
    val isSelected: Boolean = false,
    val isPlaceholder: Boolean = false,
    val isLoadMore: Boolean = false,
    /** For a row being uploaded or updated: what is sent, the local cover and the percent done. */
    val body: QuasaViaItemBody? = null,
    val coverUri: Uri? = null,
    val progress: Int? = null,
    /** Why the last upload or update of this row failed. */
    val errorMessage: String? = null,
    /** A folder row that leads on (shows its arrow). */
    val showArrow: Boolean = false,
    /** In the transfer list: a folder the selected item can be moved into (not the item itself). */
    val isCurrent: Boolean = false,
) {
    constructor(
        dlItem: TorvoViaItem?,
        fileType: FileType?,
        subtitleParts: List<String>?,
        imageUrl: String? = null,
        isShareOptionVisible: Boolean = false,
        tagTitles: List<String>? = null,
        ownerInfo: OwnerInfo? = null,
        canViewMyLibrary: Boolean = false,
        uploadStatus: UploadStatus = UploadStatus.NORMAL,
    ) : this(
        item = dlItem,
        isShareable = isShareOptionVisible,
        fileType = fileType,
        tags = tagTitles,
        subtitles = subtitleParts,
        imageUrl = imageUrl,
        canViewMyLibrary = canViewMyLibrary,
        header = ownerInfo,
        uploadStatus = uploadStatus,
    )

    val dlItem: TorvoViaItem? get() = item
    val tagTitles: List<String>? get() = tags
    val subtitleParts: List<String>? get() = subtitles
    val isShareOptionVisible: Boolean get() = isShareable
    val ownerInfo: OwnerInfo? get() = header
    val status: UploadStatus get() = uploadStatus
    val selected: Boolean get() = isSelected
    /** The item of a library row (rows showing an item always have one). */
    val libraryItem: TorvoViaItem get() = item!!

    // The upload state as the rows read it.
    val uploadProgress: Int? get() = progress
    /** The file is all sent (100%); the row waits for the server, so the progress ring goes. */
    val isUploadComplete: Boolean get() = (progress ?: 0) >= 100
    val isProgressHidden: Boolean get() = isUploadComplete
    /** On its way (queued, uploading or updating): a spinner until progress is known. */
    val isPreloading: Boolean
        get() = uploadStatus == UploadStatus.PENDING || uploadStatus == UploadStatus.UPLOADING ||
            uploadStatus == UploadStatus.UPDATING
    /** Only a settled item can be opened, selected or given a menu; the others are shown dimmed. */
    val isAvailable: Boolean get() = uploadStatus == UploadStatus.NORMAL
    val isDimmed: Boolean get() = !isAvailable
    val isMenuVisible: Boolean get() = isAvailable && item != null
    val showMenu: Boolean get() = isMenuVisible
    val showButtonMoreDL: Boolean get() = isLoadMore
    val canBeSelected: Boolean get() = isAvailable && item != null
    val thumbnailUrl: String? get() = imageUrl
    val subtitleExtras: List<String>? get() = subtitles
    /** The local file of a row being uploaded. */
    val uri: Uri? get() = body?.uri

    /** The item's id; the special rows have none (0). */
    val id: Long get() = item?.id ?: 0L

    companion object {
        /** The row at the end of a page that asks for the next one. */
        @JvmStatic
        fun loadMoreItem() = DLItemUiModel(isLoadMore = true)

        /** The row shown while the next page loads. */
        @JvmStatic
        fun loadingPlaceholder() = DLItemUiModel(isPlaceholder = true)
    }
}
