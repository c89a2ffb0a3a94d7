/*
 * Builds the Gson factory that picks a concrete notification class from the string in a JSON
 * object's "type" field, and defines those strings. The base type is NCenterItemEntity. Each of
 * the 25 constants below is registered to exactly one subtype, and no label is used twice.
 */
package com.evrinex.data.ncenter.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.ncenter.entity.NCenterItemEntity
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * A new factory is created on each call. Callers register it on a GsonBuilder, the same way the
 * navigation parser registers its own factory.
 */
internal fun createNotificationsTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory
    .of(NCenterItemEntity::class.java, "type")
    .registerSubtype(NCenterItemEntity.BadgeNotificationEntity::class.java, BADGE_UNLOCKED)
    .registerSubtype(NCenterItemEntity.LevelNotificationEntity::class.java, LEVEL_ACHIEVED)
    .registerSubtype(
        NCenterItemEntity.TaskAvailableNotificationEntity::class.java,
        NEW_TASK_AVAILABLE
    )
    .registerSubtype(NCenterItemEntity.TaskCompletedNotificationEntity::class.java, TASK_SUCCESSFUL)
    .registerSubtype(NCenterItemEntity.TaskReportApprovedNotificationEntity::class.java,
        TASK_REPORT_APPROVED
    )
    .registerSubtype(NCenterItemEntity.TaskReportRejectedNotificationEntity::class.java,
        TASK_REPORT_WITHHELD
    )
    .registerSubtype(NCenterItemEntity.TaskInAdminReviewNotificationEntity::class.java,
        TASK_REPORT_IN_REVIEW_FOR_ADMIN
    )
    .registerSubtype(NCenterItemEntity.TaskInUserReviewNotificationEntity::class.java,
        TASK_REPORT_IN_REVIEW_FOR_USER
    )
    .registerSubtype(NCenterItemEntity.ProgramAvailableNotificationEntity::class.java,
        NEW_PROGRAM_AVAILABLE
    )
    .registerSubtype(NCenterItemEntity.CommentReplyNotificationEntity::class.java,
        NEW_COMMENT_REPLY
    )
    .registerSubtype(NCenterItemEntity.NewPostNotificationEntity::class.java, NEW_DISCUSSION)
    .registerSubtype(NCenterItemEntity.NewPostCommentNotificationEntity::class.java, NEW_POST_COMMENT)
    .registerSubtype(NCenterItemEntity.MessageNotificationEntity::class.java, NEW_MESSAGE)
    .registerSubtype(NCenterItemEntity.ActivityDigestNotificationEntity::class.java, ACTIVITY_DIGEST)
    .registerSubtype(
        NCenterItemEntity.ManagementDigestNotificationEntity::class.java,MANAGER_DIGEST)
    .registerSubtype(NCenterItemEntity.FlaggedContentNotificationEntity::class.java,
        FLAGGED_CONTENT
    )
    .registerSubtype(
        NCenterItemEntity.CommunityRejectedNotificationEntity::class.java,
        COMMUNITY_MEMBERSHIP_DECLINED
    )
    .registerSubtype(
        NCenterItemEntity.CommunityAcceptedNotificationEntity::class.java,
        COMMUNITY_MEMBERSHIP_ACCEPTED
    )
    .registerSubtype(NCenterItemEntity.CustomNotificationEntity::class.java, CUSTOM_NOTIFICATION)
    .registerSubtype(NCenterItemEntity.BRNotificationEntity::class.java, BR_NOTIFICATION)
    .registerSubtype(NCenterItemEntity.AmsoilCustomNotificationEntity::class.java, AMSOIL_CUSTOM)
    .registerSubtype(NCenterItemEntity.TodoNewNotificationEntity::class.java, NOTIFICATION_TYPE_NEW_TODO)
    .registerSubtype(NCenterItemEntity.TodoReminderNotificationEntity::class.java, TYPE_REMINDER_TODO)
    .registerSubtype(NCenterItemEntity.RewardAssignedNotificationEntity::class.java, REWARD_ASSIGNED)
    .registerSubtype(
        NCenterItemEntity.NewFeedItemPostNotificationEntity::class.java,
        NEW_FEED_ITEM_POST
    )

const val BADGE_UNLOCKED = "ext.badge.new"
const val LEVEL_ACHIEVED = "ext.level.achieved"
const val NEW_TASK_AVAILABLE = "ext.task.available"
/**
 * The name and the value differ here: TASK_SUCCESSFUL carries the completed label and is bound to
 * TaskCompletedNotificationEntity.
 */
const val TASK_SUCCESSFUL = "ext.task.completed"
const val TASK_REPORT_APPROVED = "ext.task.unit_result.approved"
/**
 * TASK_REPORT_WITHHELD carries the rejected label and is bound to
 * TaskReportRejectedNotificationEntity.
 */
const val TASK_REPORT_WITHHELD = "ext.task.unit_result.rejected"
const val TASK_REPORT_IN_REVIEW_FOR_ADMIN = "ext.task.unit_result.in_review"
/**
 * This is a separate label from the admin review label: it adds the .for_user suffix and is bound
 * to TaskInUserReviewNotificationEntity.
 */
const val TASK_REPORT_IN_REVIEW_FOR_USER = "ext.task.unit_result.in_review.for_user"
const val NEW_PROGRAM_AVAILABLE = "ext.task_program.available"
const val NEW_COMMENT_REPLY = "ext.comment.reply"
const val NEW_MESSAGE = "ext.message.new"
/**
 * NEW_DISCUSSION is the plain new-post label and is bound to NewPostNotificationEntity. The feed
 * variant is NEW_FEED_ITEM_POST, which has a class of its own.
 */
const val NEW_DISCUSSION = "ext.post.new"
const val NEW_POST_COMMENT = "ext.post_comment.new"
const val MANAGER_DIGEST = "ext.digest.management"
const val ACTIVITY_DIGEST = "ext.digest.activity"
const val FLAGGED_CONTENT = "ext.flag.new"
const val COMMUNITY_MEMBERSHIP_ACCEPTED = "core.community.membership_request.accepted"
const val COMMUNITY_MEMBERSHIP_DECLINED = "core.community.membership_request.rejected"
const val CUSTOM_NOTIFICATION = "core.notification.custom"
/**
 * This label and CUSTOM_NOTIFICATION both sit under core.notification, yet they map to different
 * classes, BRNotificationEntity and CustomNotificationEntity.
 */
const val BR_NOTIFICATION = "core.notification.business_rule"
const val AMSOIL_CUSTOM = "amsl.custom"
const val NOTIFICATION_TYPE_NEW_TODO = "core.todo.new"
const val TYPE_REMINDER_TODO = "core.todo.reminder"
const val REWARD_ASSIGNED = "core.reward.assigned"
const val NEW_FEED_ITEM_POST = "ext.post.feed_new"
