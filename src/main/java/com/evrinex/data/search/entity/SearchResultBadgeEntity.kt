package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.badge.entity.BadgeItemEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultBadgeEntity(
    @SerializedName("object") val badge: BadgeItemEntity
) {
    fun toModel() = badge.toModel()
}
