package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.community.entity.CommunityEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultCommunityEntity(
    @SerializedName("object") val community: CommunityEntity
) {
    fun toModel() = community.toModel()
}
