/*
 * Models each feed entry as one variant of a sealed type, so an exhaustive `when` over FeedItem
 * must cover every variant. Variants share a nullable user and createdAt and add at most one
 * nullable payload, all defaulting to null, so any variant can be built with no arguments.
 */
package com.evrinex.core.feed.refactor.model

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.comment.model.Comment
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.level.UserLevel
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.user.model.User

sealed class FeedItem {
    /**
     * Declared abstract so code holding a plain FeedItem can read user and createdAt without
     * matching the variant.
     */
    abstract val user: User?
    abstract val createdAt: String?

    data class PostCreated(
        override val user: User? = null,
        override val createdAt: String? = null,
        val discussion: Discussion? = null
    ) : FeedItem()

    /**
     * Same fields as CommentTask, so only the class tells a post comment from a task comment.
     */
    data class CommentPost(
        override val user: User? = null,
        override val createdAt: String? = null,
        val comment: Comment? = null
    ) : FeedItem()

    data class CommentTask(
        override val user: User? = null,
        override val createdAt: String? = null,
        val comment: Comment? = null
    ) : FeedItem()

    /**
     * TaskCompleted, PointsAwarded and TaskStarted all wrap a UserTask, so they too differ only by
     * class.
     */
    data class TaskCompleted(
        override val user: User? = null,
        override val createdAt: String? = null,
        val userTask: UserTask? = null
    ) : FeedItem()

    data class PointsAwarded(
        override val user: User? = null,
        override val createdAt: String? = null,
        val userTask: UserTask? = null
    ) : FeedItem()

    data class BadgeAwarded(
        override val user: User? = null,
        override val createdAt: String? = null,
        val badge: BadgeItem? = null
    ) : FeedItem()

    data class TaskStarted(
        override val user: User? = null,
        override val createdAt: String? = null,
        val userTask: UserTask? = null
    ) : FeedItem()

    data class Achieved(
        override val user: User? = null,
        override val createdAt: String? = null,
        val userLevel: UserLevel? = null
    ) : FeedItem()

    data class LoadMore(
        override val user: User? = null,
        override val createdAt: String? = null
    ) : FeedItem()

    /**
     * Data-class equality compares fields, so two EmptyItem() are equal, but never equal to
     * LoadMore(), whose class differs.
     */
    data class EmptyItem(
        override val user: User? = null,
        override val createdAt: String? = null
    ) : FeedItem()
}
