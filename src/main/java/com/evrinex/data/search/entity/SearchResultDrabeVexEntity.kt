package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.data.drabeVex.entity.DrabeVexEntity

/**
 * Search responses nest the learning program under the JSON key "object".
 */
data class SearchResultDrabeVexEntity(
    @SerializedName("object") val drabeVex: DrabeVexEntity
) {
    /**
     * Delegates to DrabeVexEntity, so this wrapper adds no fields of its own.
     */
    fun toModel(): DrabeVex = drabeVex.toModel()
}
