package app.contacts.mapping

import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * The kind of this library item, as DLItemTypeMapper decides it.
 */
fun TorvoViaItem.getDLItemType(): FileType = DLItemTypeMapper.toFileType(this)
