/*
 * Maps a Gson-parsed discussion, with every field optional, to the core Discussion model, filling
 * in defaults so the model never gets nulls for ids, counters, flags or communities.
 */
package com.evrinex.data.discussions.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.data.community.entity.CommunityEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * A discussion (a post in one or more communities) with its counters and the user's own state.
 */
data class DiscussionEntity(
    @SerializedName("@id")
    val hydraId: String? = null,
    val id: Long? = null,
    val title: String? = null,
    val content: String? = null,
    val author: UserEntity? = null,
    val created_at: String? = null,
    val communities: List<CommunityEntity>? = null,
    val likes_count: Int? = null,
    val is_liked: Boolean? = null,
    val comments_count: Int? = null,
    val is_flagged: Boolean? = null,
    val flags_count: Int? = null,
    val marked_as_read: Boolean? = null
) {
    /**
     * A missing id becomes -1, and missing counters become 0. A flag is true only when the payload
     * says true, so null and false both read as false. Missing communities become an empty list,
     * while author, title, content and date stay nullable.
     */
    fun toModel() = Discussion(
        id = id ?: -1,
        hydraId = hydraId,
        title = title,
        content = content,
        author = author?.toModel(),
        createdAt = created_at,
        communities = communities?.map { it.toModel() } ?: emptyList(),
        likesCount = likes_count ?: 0,
        isLiked = is_liked == true,
        commentsCount = comments_count ?: 0,
        isFlagged = is_flagged == true,
        flagsCount = flags_count ?: 0,
        markedAsRead = marked_as_read == true
    )
}
