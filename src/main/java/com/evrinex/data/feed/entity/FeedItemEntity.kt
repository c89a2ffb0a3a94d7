/*
 * Converts a raw feed event into one FeedItem variant, chosen by its type string. The event
 * carries several optional nested entities. Each variant reads only the one entity that matches
 * its type, along with the user and creation time. Nested entities convert through their own
 * toModel, and any that are missing stay null in the result.
 */
package com.evrinex.data.feed.entity

import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.comment.entity.CommentEntity
import com.evrinex.data.discussions.entity.DiscussionEntity
import com.evrinex.data.level.entity.UserLevelEntity
import com.evrinex.data.task.entity.UserTaskEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * Only type is required. Every nested entity defaults to null, so an event without a given payload
 * still constructs.
 */
data class FeedItemEntity(
    val user: UserEntity? = null,
    val comment: CommentEntity? = null,
    val post: DiscussionEntity? = null,
    val user_task: UserTaskEntity? = null,
    val badge: BadgeItemEntity? = null,
    val level: UserLevelEntity? = null,
    val created_at: String? = null,
    val type: String
) {
    /**
     * For example, "ext.badge.awarded" yields BadgeAwarded with only badge converted, and post,
     * comment, user_task and level are ignored even if present. Three task-related types read the
     * same user_task field.
     */
    fun toModel(): FeedItem {
        // Matching is on exact string equality. An unrecognised type falls to EmptyItem instead of
        // failing, and all of its payload is dropped.
        return when (type) {
            "ext.post.created" -> FeedItem.PostCreated(
                user = user?.toModel(),
                createdAt = created_at,
                discussion = post?.toModel()
            )

            "ext.post.comment.created" -> FeedItem.CommentPost(
                user = user?.toModel(),
                createdAt = created_at,
                comment = comment?.toModel()
            )

            "ext.task.started" -> FeedItem.TaskStarted(
                user = user?.toModel(),
                createdAt = created_at,
                userTask = user_task?.toModel()
            )

            "ext.task.completed" -> FeedItem.TaskCompleted(
                user = user?.toModel(),
                createdAt = created_at,
                userTask = user_task?.toModel()
            )

            "ext.task.comment.created" -> FeedItem.CommentTask(
                user = user?.toModel(),
                createdAt = created_at,
                comment = comment?.toModel()
            )

            "ext.badge.awarded" -> FeedItem.BadgeAwarded(
                user = user?.toModel(),
                createdAt = created_at,
                badge = badge?.toModel()
            )

            "ext.task.task_completion_points" -> FeedItem.PointsAwarded(
                user = user?.toModel(),
                createdAt = created_at,
                userTask = user_task?.toModel()
            )

            "ext.level.achieved" -> FeedItem.Achieved(
                user = user?.toModel(),
                createdAt = created_at,
                userLevel = level?.toModel()
            )

            else -> FeedItem.EmptyItem()
        }
    }
}
