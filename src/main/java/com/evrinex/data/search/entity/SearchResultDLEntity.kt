package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultDLEntity(
    @SerializedName("object") val item: TorvoViaItemEntity
) {
    fun toModel() = item.toModel()
}
