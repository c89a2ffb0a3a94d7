package com.evrinex.data.ncenter.entity

import com.evrinex.core.ncenter.model.NCenterItemData
import com.evrinex.data.badge.entity.PopupDataBadgeItemEntity
import com.evrinex.data.widget.entity.RewardNotificationEntity

/**
 * Sealed, so the when in toModel must cover every subclass; adding a subclass without a branch
 * there stops compilation.
 */
sealed class NCenterItemDataEntity {
    /**
     * baselinePoints passes through unchanged, and an absent value arrives in the model as 0, not
     * null.
     */
    data class TaskAvailableItemDataEntity(
        val task: NCenterTitleEntity? = null,
        val baselinePoints: Int = 0,
    ) : NCenterItemDataEntity()

    /**
     * Same shape as the available task, but carries pointsReceived; a missing count also reads as
     * 0.
     */
    data class TaskCompletedItemDataEntity(
        val task: NCenterTitleEntity? = null,
        val pointsReceived: Int = 0,
    ) : NCenterItemDataEntity()

    /**
     * unitConfig is converted separately from task, so either can be null without affecting the
     * other.
     */
    data class TaskReportApprovedItemDataEntity(
        val task: NCenterTitleEntity? = null,
        val unitConfig: NCenterTitleEntity? = null,
        val pointsReceived: Int = 0,
    ) : NCenterItemDataEntity()

    /**
     * Mirrors the approved report field for field, except that pointsWithheld takes the place of
     * pointsReceived.
     */
    data class TaskReportRejectedItemDataEntity(
        val task: NCenterTitleEntity? = null,
        val unitConfig: NCenterTitleEntity? = null,
        val pointsWithheld: Int = 0,
    ) : NCenterItemDataEntity()

    /**
     * greeting is copied as is, while badge goes through its own toModel only when present.
     */
    data class BadgeNotificationItemDataEntity(
        val greeting: String? = null,
        val badge: PopupDataBadgeItemEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * A null level still yields a LevelNotificationItemData, just with a null level.
     */
    data class LevelNotificationItemDataEntity(
        val level: NCenterLevelEntity? = null
    ) : NCenterItemDataEntity()

    /**
     * Each of the three nested entities is converted on its own, so any subset of them may be
     * null.
     */
    data class PostCommentNotificationItemDataEntity(
        val post: NCenterPostEntity? = null,
        val comment: NCenterMessageEntity? = null,
        val level: NCenterLevelEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * subject is a title entity and post a post entity, so each uses a different toModel.
     */
    data class CommentReplyNotificationItemDataEntity(
        val subject: NCenterTitleEntity? = null,
        val post: NCenterPostEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * Rejected and accepted payloads have the same shape; only the subtype, and so the model class
     * picked in toModel, tells the outcome apart.
     */
    data class CommunityRejectedNotificationItemDataEntity(
        val community: NCenterTitleEntity? = null,
    ) : NCenterItemDataEntity()

    data class CommunityAcceptedNotificationItemDataEntity(
        val community: NCenterTitleEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * message is the same NCenterMessageEntity type that the post-comment payload uses for
     * comment.
     */
    data class MessageNotificationItemDataEntity(
        val message: NCenterMessageEntity? = null,
        val level: NCenterLevelEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * post here is an NCenterTitleEntity, unlike the post-comment and flagged payloads, where post
     * is an NCenterPostEntity.
     */
    data class NewPostNotificationItemDataEntity(
        val post: NCenterTitleEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * submitter, level and post are each converted only when non-null.
     */
    data class FlaggedContentNotificationItemDataEntity(
        val submitter: NCenterAuthorEntity? = null,
        val level: NCenterLevelEntity? = null,
        val post: NCenterPostEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * Same shape as the report payloads, with the count held in pointsPending.
     */
    data class TaskInReviewNotificationItemDataEntity(
        val task: NCenterTitleEntity? = null,
        val unitConfig: NCenterTitleEntity? = null,
        val pointsPending: Int = 0,
    ) : NCenterItemDataEntity()

    /**
     * Field for field the same as CustomNotificationItemDataEntity, yet none of these values
     * reaches the model, because toModel returns the fieldless UnknownNotificationData.
     */
    data class BRNotificationItemDataEntity(
        val title: String? = null,
        val message: String? = null,
        val text: String? = null,
        val targetLink: String? = null,
        val icon: String? = null,
        val user: NCenterAuthorEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * All ten fields are copied unchanged into ProgramAvailableItemData; none needs a nested
     * conversion.
     */
    data class ProgramAvailableItemDataEntity(
        val title: String? = null,
        val channelId: String? = null,
        val channelName: String? = null,
        val channelCover: String? = null,
        val channelDescription: String? = null,
        val companyIcon: String? = null,
        val companyTitle: String? = null,
        val programId: Long? = null,
        val programTitle: String? = null,
        val programCover: String? = null,
    ) : NCenterItemDataEntity()

    /**
     * Same shape as the management digest; only the chosen model subtype differs.
     */
    data class ActivityDigestNotificationItemDataEntity(
        val title: String? = null,
        val level: NCenterLevelEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * title is copied as is, and level is converted only when present.
     */
    data class ManagementDigestNotificationItemDataEntity(
        val title: String? = null,
        val level: NCenterLevelEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * user is the only field that goes through a nested toModel; the five strings are copied.
     */
    data class CustomNotificationItemDataEntity(
        val title: String? = null,
        val message: String? = null,
        val text: String? = null,
        val targetLink: String? = null,
        val icon: String? = null,
        val user: NCenterAuthorEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * toModel renames apns_title to title and apns_body to body. It does not pass reminder, so
     * that flag takes whatever default the model declares.
     */
    data class TodoNewNotificationItemDataEntity(
        val id: String? = null,
        val apns_title: String? = null,
        val apns_body: String? = null,
    ) : NCenterItemDataEntity()

    data class TodoReminderNotificationEntity(
        val uuid: String? = null,
        val title: String? = null,
        val message: String? = null,
    ) : NCenterItemDataEntity()

    /**
     * All four values are copied unchanged into NewFeedItemPostData.
     */
    data class NewFeedItemPostItemDataEntity(
        val companyName: String? = null,
        val companyIcon: String? = null,
        val postId: Long? = null,
        val postTitle: String? = null,
    ) : NCenterItemDataEntity()

    /**
     * toModel reads only uuid, title and icon from reward; a null reward gives a model with all
     * three null.
     */
    data class RewardAssignedDataEntity(
        val reward: RewardNotificationEntity? = null,
    ) : NCenterItemDataEntity()

    /**
     * A singleton with no fields, so every unknown payload is the same instance.
     */
    object UnknownNotificationDataEntity : NCenterItemDataEntity()

    fun toModel(): NCenterItemData = when (this) {
        is TaskAvailableItemDataEntity -> NCenterItemData.TaskAvailableItemData(
            task = task?.toModel(),
            baselinePoints = baselinePoints
        )

        is TaskCompletedItemDataEntity -> NCenterItemData.TaskCompletedItemData(
            task = task?.toModel(),
            pointsReceived = pointsReceived
        )

        is TaskReportApprovedItemDataEntity -> NCenterItemData.TaskReportApprovedItemData(
            task = task?.toModel(),
            unitConfig = unitConfig?.toModel(),
            pointsReceived = pointsReceived
        )

        is TaskReportRejectedItemDataEntity -> NCenterItemData.TaskReportRejectedItemData(
            task = task?.toModel(),
            unitConfig = unitConfig?.toModel(),
            pointsWithheld = pointsWithheld
        )

        is BadgeNotificationItemDataEntity -> NCenterItemData.BadgeNotificationItemData(
            greeting = greeting,
            badge = badge?.toModel(),
        )

        is LevelNotificationItemDataEntity -> NCenterItemData.LevelNotificationItemData(
            level = level?.toModel()
        )

        is PostCommentNotificationItemDataEntity -> NCenterItemData.PostCommentNotificationItemData(
            post = post?.toModel(),
            comment = comment?.toModel(),
            level = level?.toModel(),
        )

        is CommentReplyNotificationItemDataEntity -> NCenterItemData.CommentReplyNotificationItemData(
            subject = subject?.toModel(),
            post = post?.toModel(),
        )

        is CommunityRejectedNotificationItemDataEntity -> NCenterItemData.CommunityRejectedNotificationItemData(
            community = community?.toModel(),
        )

        is CommunityAcceptedNotificationItemDataEntity -> NCenterItemData.CommunityAcceptedNotificationItemData(
            community = community?.toModel(),
        )

        is MessageNotificationItemDataEntity -> NCenterItemData.MessageNotificationItemData(
            message = message?.toModel(),
            level = level?.toModel(),
        )

        is NewPostNotificationItemDataEntity -> NCenterItemData.NewPostNotificationItemData(
            post = post?.toModel(),
        )

        is FlaggedContentNotificationItemDataEntity -> NCenterItemData.FlaggedContentNotificationItemData(
            submitter = submitter?.toModel(),
            level = level?.toModel(),
            post = post?.toModel(),
        )

        is TaskInReviewNotificationItemDataEntity -> NCenterItemData.TaskInReviewNotificationItemData(
            task = task?.toModel(),
            unitConfig = unitConfig?.toModel(),
            pointsPending = pointsPending
        )

        is ProgramAvailableItemDataEntity -> NCenterItemData.ProgramAvailableItemData(
            title = title,
            channelId = channelId,
            channelName = channelName,
            channelCover = channelCover,
            channelDescription = channelDescription,
            companyIcon = companyIcon,
            companyTitle = companyTitle,
            programId = programId,
            programTitle = programTitle,
            programCover = programCover,
        )

        is ActivityDigestNotificationItemDataEntity -> NCenterItemData.ActivityDigestNotificationItemData(
            title = title,
            level = level?.toModel(),
        )

        is ManagementDigestNotificationItemDataEntity -> NCenterItemData.ManagementDigestNotificationItemData(
            title = title,
            level = level?.toModel(),
        )

        is CustomNotificationItemDataEntity -> NCenterItemData.CustomNotificationItemData(
            title = title,
            message = message,
            text = text,
            targetLink = targetLink,
            icon = icon,
            user = user?.toModel(),
        )

        is TodoNewNotificationItemDataEntity -> NCenterItemData.TodoNotificationItemData(
            id = id,
            title = apns_title,
            body = apns_body,
        )

        is TodoReminderNotificationEntity -> NCenterItemData.TodoNotificationItemData(
            id = uuid,
            title = title,
            body = message,
            reminder = true,
        )

        is RewardAssignedDataEntity -> NCenterItemData.RewardNotificationData(
            uuid = reward?.uuid, title = reward?.title, icon = reward?.icon
        )

        is NewFeedItemPostItemDataEntity -> NCenterItemData.NewFeedItemPostData(
            companyName = companyName,
            companyIcon = companyIcon,
            postId = postId,
            postTitle = postTitle,
        )

        // BR notifications have no model counterpart and are shown as unknown
        is BRNotificationItemDataEntity,
        is UnknownNotificationDataEntity -> NCenterItemData.UnknownNotificationData
    }
}
