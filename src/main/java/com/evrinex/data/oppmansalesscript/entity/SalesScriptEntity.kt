package com.evrinex.data.oppmansalesscript.entity

import com.evrinex.core.oppmansalesscript.model.SalesScript
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity

/**
 * A sales script as embedded in to-dos and activity events; names match the payload keys.
 */
data class SalesScriptEntity(
    val id: String? = null,
    val name: String? = null,
    val text: String? = null,
    val parent_id: String? = null,
    val is_dir: Boolean? = null,
    val digital_library_item: TorvoViaItemEntity? = null
) {
    fun toScriptModel() = SalesScript(
        id = id,
        name = name,
        text = text,
        parentId = parent_id,
        isDir = is_dir,
        dlItem = digital_library_item?.toModel()
    )
}
