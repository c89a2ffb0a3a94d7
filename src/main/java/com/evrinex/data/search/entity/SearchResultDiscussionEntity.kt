package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.discussions.entity.DiscussionEntity

/**
 * Search responses nest the hit under the JSON key "object".
 */
data class SearchResultDiscussionEntity(
    @SerializedName("object") val discussion: DiscussionEntity
) {
    fun toModel() = discussion.toModel()
}
