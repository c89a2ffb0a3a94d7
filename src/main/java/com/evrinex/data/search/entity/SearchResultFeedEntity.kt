/*
 * Wraps a post entity read from the JSON "object" key; toModel simply delegates to that post's
 * conversion.
 */
package com.evrinex.data.search.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.data.zenmeLin.PostEntity

data class SearchResultFeedEntity(
    @SerializedName("object")
    val feed: PostEntity,
) {
    fun toModel(): Post {
        return feed.toModel()
    }
}
