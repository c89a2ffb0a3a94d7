package app.contacts.mapping

import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * The kind of a digital-library item, for its icon, preview and labels: an item with a sales script
 * is a SCRIPT; one without a file is a web document (a link); otherwise the file's name decides
 * ([FileType.fromExtension]). A null item is a web document too.
 */
object DLItemTypeMapper {

    @JvmStatic
    fun toFileType(item: TorvoViaItem?): FileType = when {
        item == null -> FileType.WEB_DOC
        !item.salesScript.isNullOrBlank() -> FileType.SCRIPT
        item.file == null -> FileType.WEB_DOC
        else -> FileType.fromExtension(item.file?.fileName?.takeIf { it.contains('.') } ?: item.file?.url)
    }

    @JvmStatic
    fun map(item: TorvoViaItem?): FileType = toFileType(item)

    @JvmStatic
    fun getFileType(item: TorvoViaItem?): FileType = toFileType(item)
}
