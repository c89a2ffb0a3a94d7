package com.evrinex.data.tag.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.tag.model.Tag

/**
 * A tag of tasks and library items; a missing title maps to "".
 */
data class TagEntity(
    @SerializedName("@id")
    val hydraId: String? = null,
    val id: Long? = null,
    val title: String? = null,
    val sort_order: Int? = null,
    val icon: String? = null
) {
    fun toModel() = Tag(
        id = id,
        title = title.orEmpty(),
        sortOrder = sort_order ?: 0,
        icon = icon,
        hydraId = hydraId
    )
}
