/*
 * Defines the payload carried by each kind of notification-center entry as one subclass of a
 * sealed hierarchy. Every property except OppIncomingMessageData.message has a default, either
 * null or zero or false, so any other subclass can be built from whatever fields are present.
 * Because the hierarchy is sealed, a `when` over NCenterItemData can cover every case without an
 * else branch.
 */
package com.evrinex.core.ncenter.model

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.cytatix.model.CytaTixMessage

/**
 * Every subclass below is either a data class, which gets value equality and copy from its
 * properties, or the single object at the end.
 */
sealed class NCenterItemData {

    /**
     * ActivityDigestNotificationItemData and ManagementDigestNotificationItemData have identical
     * fields, but being distinct classes they are never equal to each other.
     */
    data class ActivityDigestNotificationItemData(
        val title: String? = null,
        val level: NCenterLevel? = null
    ) : NCenterItemData()

    data class BadgeNotificationItemData(
        val greeting: String? = null,
        val badge: BadgeItem? = null
    ) : NCenterItemData()

    data class CommentReplyNotificationItemData(
        val subject: NCenterTitle? = null,
        val post: NCenterPost? = null
    ) : NCenterItemData()

    data class CommunityAcceptedNotificationItemData(
        val community: NCenterTitle? = null
    ) : NCenterItemData()

    data class CommunityRejectedNotificationItemData(
        val community: NCenterTitle? = null
    ) : NCenterItemData()

    data class CustomNotificationItemData(
        val title: String? = null,
        val message: String? = null,
        val text: String? = null,
        val targetLink: String? = null,
        val icon: String? = null,
        val user: NCenterAuthor? = null
    ) : NCenterItemData()

    data class FlaggedContentNotificationItemData(
        val submitter: NCenterAuthor? = null,
        val level: NCenterLevel? = null,
        val post: NCenterPost? = null,
    ) : NCenterItemData()

    data class LevelNotificationItemData(
        val level: NCenterLevel? = null
    ) : NCenterItemData()

    data class ManagementDigestNotificationItemData(
        val title: String? = null,
        val level: NCenterLevel? = null
    ) : NCenterItemData()

    data class MessageNotificationItemData(
        val message: NCenterMessage? = null,
        val level: NCenterLevel? = null
    ) : NCenterItemData()

    /**
     * postId is nullable, so code that reads it must handle a payload that has no id.
     */
    data class NewFeedItemPostData(
        val companyName: String? = null,
        val companyIcon: String? = null,
        val postId: Long? = null,
        val postTitle: String? = null
    ) : NCenterItemData()

    data class NewPostNotificationItemData(
        val post: NCenterTitle? = null,
    ) : NCenterItemData()

    /**
     * A message is required here because this property has no default and is non-null.
     */
    data class OppIncomingMessageData(
        val message: CytaTixMessage,
    ) : NCenterItemData()

    data class PostCommentNotificationItemData(
        val post: NCenterPost? = null,
        val comment: NCenterMessage? = null,
        val level: NCenterLevel? = null
    ) : NCenterItemData()

    data class ProgramAvailableItemData(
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
    ) : NCenterItemData()

    data class RewardNotificationData(
        val uuid: String? = null,
        val title: String? = null,
        val icon: String? = null
    ) : NCenterItemData()

    /**
     * The point counts in this and the task classes below default to 0, so an omitted count reads
     * the same as an explicit zero.
     */
    data class TaskAvailableItemData(
        val task: NCenterTitle? = null,
        val baselinePoints: Int = 0
    ) : NCenterItemData()

    data class TaskCompletedItemData(
        val task: NCenterTitle? = null,
        val pointsReceived: Int = 0
    ) : NCenterItemData()

    /**
     * pointsPending, pointsReceived and pointsWithheld are separate fields per class, so each task
     * stage carries only its own count.
     */
    data class TaskInReviewNotificationItemData(
        val task: NCenterTitle? = null,
        val unitConfig: NCenterTitle? = null,
        val pointsPending: Int = 0
    ) : NCenterItemData()

    data class TaskReportApprovedItemData(
        val task: NCenterTitle? = null,
        val unitConfig: NCenterTitle? = null,
        val pointsReceived: Int = 0
    ) : NCenterItemData()

    data class TaskReportRejectedItemData(
        val task: NCenterTitle? = null,
        val unitConfig: NCenterTitle? = null,
        val pointsWithheld: Int = 0
    ) : NCenterItemData()

    /**
     * reminder is false unless set, so an unset flag counts as no reminder.
     */
    data class TodoNotificationItemData(
        val id: String? = null,
        val title: String? = null,
        val body: String? = null,
        val reminder: Boolean = false
    ) : NCenterItemData()

    /**
     * As an object this has exactly one instance and no fields, so every use of it compares equal.
     */
    object UnknownNotificationData : NCenterItemData()
}
