package app.sharing.state

import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * Builds the label and folder values sent with digital library analytics events.
 * The label names the item as "name (id)"; the folder value is the parent folder's name, or
 * ROOT_FOLDER for an item at the top of the library.
 */
object AnalyticsItemMapper {

    const val ROOT_FOLDER = "root"
    const val SALES_SCRIPT_FOLDER = "sales script"
    const val NOT_OPENABLE_FOLDER = "not openable"

    /** Longest value analytics accepts for a parameter; longer values are cut. */
    const val MAX_VALUE_LENGTH = 100

    fun eventLabel(item: TorvoViaItem): String = buildEventLabel(item)

    fun buildEventLabel(item: TorvoViaItem): String =
        "${item.name.orEmpty()} (${item.id})".take(MAX_VALUE_LENGTH)

    /**
     * An item that cannot be opened in the app (nonOpenable) is logged under NOT_OPENABLE_FOLDER.
     */
    fun folderName(item: TorvoViaItem, nonOpenable: Boolean): String =
        if (nonOpenable) NOT_OPENABLE_FOLDER
        else buildFolderName(item, item.parentName, item.parentId, logFullValue = false)

    /**
     * With logFullValue the parent id is appended to the name, as "name (id)".
     */
    fun buildFolderName(
        item: TorvoViaItem,
        parentName: String?,
        parentId: Long?,
        logFullValue: Boolean
    ): String {
        val name = parentName?.takeIf { it.isNotBlank() } ?: item.parentName?.takeIf { it.isNotBlank() }
            ?: return ROOT_FOLDER
        val value = if (logFullValue && parentId != null) "$name ($parentId)" else name
        return value.take(MAX_VALUE_LENGTH)
    }
}

fun TorvoViaItem.toAnalyticsLabel(): String = AnalyticsItemMapper.buildEventLabel(this)

/**
 * A copied sales script is logged under SALES_SCRIPT_FOLDER whatever folder it sits in.
 */
fun TorvoViaItem.toAnalyticsFolderName(folderName: String?, isSalesScriptCopy: Boolean): String =
    if (isSalesScriptCopy) AnalyticsItemMapper.SALES_SCRIPT_FOLDER
    else AnalyticsItemMapper.buildFolderName(this, folderName, parentId, logFullValue = false)
