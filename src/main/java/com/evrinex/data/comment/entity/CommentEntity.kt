/*
 * Holds a comment in the shape Gson reads from JSON, with the JSON field names kept, and turns it
 * into the core Comment model. The nested task, post and author entities are converted through
 * their own toModel, and any of them that is null stays null in the model.
 */
package com.evrinex.data.comment.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.comment.model.Comment
import com.evrinex.data.discussions.entity.DiscussionEntity
import com.evrinex.data.profile.ProfileEntity
import com.evrinex.data.task.entity.TaskEntity

data class CommentEntity(
    @SerializedName("@id")
    val hydraId: String,
    val id: Long,
    val thread: String?,
    val parent: String?,
    val task: TaskEntity?,
    val post: DiscussionEntity?,
    val author: ProfileEntity?,
    val created_at: String?,
    val body: String?,
    val is_flagged_by_you: Boolean,
    val is_liked_by_you: Boolean,
    val is_deleted: Boolean,
    val comments_count: Int,
    val flags_count: Int,
    val likes_count: Int,
    val can_be_flagged: Boolean
) {


    /**
     * Fields are passed by position, so their order must match Comment's constructor. Only
     * canBeFlagged is passed by name.
     */
    fun toModel() =
        Comment(
            hydraId,
            id,
            thread,
            parent,
            task?.toModel(),
            post?.toModel(),
            author?.toModel(),
            created_at,
            body,
            is_flagged_by_you,
            is_liked_by_you,
            is_deleted,
            comments_count,
            flags_count,
            likes_count,
            canBeFlagged = can_be_flagged
        )

}
