/*
 * Maps a post as it comes from the feed API, with snake_case fields, onto the core Post model,
 * turning a missing title or text into an empty string.
 */
package com.evrinex.data.zenmeLin

import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.data.multitenancy.entity.CompanyEntity
import com.evrinex.data.profile.ProfileEntity

data class PostEntity(
    val id: Long,
    val title: String?,
    val text: String?,
    val created_at: String,
    val company: CompanyEntity?,
    val marked_as_read: Boolean,
    val comments_count: Int,
    val likes_count: Int,
    val is_liked_by_you: Boolean,
    val author: ProfileEntity?,
    val can_be_flagged: Boolean
) {
    fun toModel(): Post {
        // Company and author stay null when absent rather than being replaced with defaults.
        // Counts, flags and the raw created_at string pass through unchanged. For example, title
        // null and text "Hi" give title "" and content "Hi".
        return Post(
            id = id,
            title = title.orEmpty(),
            content = text.orEmpty(),
            company = company?.toModel(),
            markedAsRead = marked_as_read,
            isLiked = is_liked_by_you,
            author = author?.toModel(),
            canBeFlagged = can_be_flagged,
            comments = comments_count,
            likes = likes_count,
            createdAt = created_at
        )
    }
}
