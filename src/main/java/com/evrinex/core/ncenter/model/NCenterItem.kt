package com.evrinex.core.ncenter.model

/**
 * Every subclass is a data class, so two items are equal only when all constructor properties
 * match, not just notificationId. Two items with the same id but different readAt compare unequal.
 */
sealed class NCenterItem {
    abstract val notificationId: Long
    /**
     * Each subclass narrows data to its own NCenterItemData subtype, so a smart cast to the
     * subclass gives typed access to its data.
     */
    abstract val data: NCenterItemData
    /**
     * label, readAt and isEnabled are var and sit in every primary constructor, so they take part
     * in equals and hashCode. Changing one in place changes the item's hash, and lookups fail in a
     * hash-based set or map that already holds it. clone produces a changed item without this.
     */
    abstract var label: String?
    abstract val userHydraId: String?
    abstract var readAt: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract var isEnabled: Boolean

    // NON-ACTIVITY DIGEST ITEMS
    data class UnknownNotification(
        override var label: String? = null,
        override val notificationId: Long,
        override val data: NCenterItemData.UnknownNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class Header(
        override var label: String? = null,
        override val notificationId: Long,
        override val data: NCenterItemData.HeaderNCenterData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    /**
     * The position of label in the constructor differs between subclasses (first, third or ninth),
     * so build items with named arguments. A positional call written for one type does not fit
     * another.
     */
    data class MessageNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.MessageNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    // CUSTOM TYPES
    data class BusinessRuleNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.BusinessRuleItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    /**
     * Carries the same data type as CustomNotification. Only the subclass tells the two apart, so
     * code that branches on data alone treats them as one.
     */
    data class AmsoilCustomNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CustomNotificationItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class ActivityDigestNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.ActivityDigestNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class NewPostNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.NewPostNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class NewPostCommentNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.NewPostCommentNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

    data class BadgeNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.BadgeNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class CustomNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CustomNotificationItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class FlaggedContentNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.FlaggedContentNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class CommentReplyNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommentReplyNCenterItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class ManagementDigestNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.ManagementDigestNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    //TASK NOTIFICATIONS
    data class ProgramAvailableNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.ProgramAvailableNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    /**
     * From this type on, isEnabled defaults to false, while the types above default to true.
     * Creating one of these without naming isEnabled yields a disabled item.
     */
    data class TaskAvailableNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskAvailableNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    data class TaskInReviewNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskInReviewItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class TaskCompletedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskCompletedNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class TaskReportApprovedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskReportApprovedNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class TaskReportRejectedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskReportRejectedNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class LevelNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.LevelNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class TodoNewNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TodoNewNotificationItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    data class TodoReminderNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TodoReminderItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = false
    ) : NCenterItem()


    data class RewardNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.RewardItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    data class NewFeedItemPostNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.NewFeedItemPostItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    data class CommunityRejectedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommunityRejectedItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    data class CommunityAcceptedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommunityAcceptedItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = false
    ) : NCenterItem()

    /**
     * Loader is the only subclass whose data is var, overriding the abstract val. Its data can be
     * reassigned in place, which changes its equals and hashCode like the other vars do.
     */
    data class Loader(
        override var label: String? = null,
        override val notificationId: Long,
        override var data: NCenterItemData.LoaderItem,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    /**
     * Subclasses reach this no-arg constructor through NCenterItem(). A sealed class constructor
     * is never public, so instances come only from the declared subclasses.
     */
    constructor()

    /**
     * Returns a new instance with only label, readAt and isEnabled replaced; the receiver is left
     * untouched. copy is shallow, so data and every other property are shared with the original by
     * reference. Called with no arguments, the result equals the receiver. Example:
     * item.clone(readAt = "x") keeps the item's current label and isEnabled.
     */
    fun clone(
        label: String? = this.label,
        readAt: String? = this.readAt,
        isEnabled: Boolean = this.isEnabled
    ): NCenterItem {
        // The when is used as an expression, so it must cover every subclass. Adding an
        // NCenterItem subclass will not compile until a branch is added here. Each branch repeats
        // the same copy call because copy is generated per data class and cannot be reached
        // through the sealed parent type.
        return when (val orig = this) {
            is ActivityDigestNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is AmsoilCustomNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is UnknownNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is Header -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }


            is TaskAvailableNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskInReviewNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskCompletedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskReportApprovedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskReportRejectedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }


            is LevelNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }
            is BadgeNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is NewPostNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is NewPostCommentNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is BusinessRuleNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is CustomNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is FlaggedContentNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is CommentReplyNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is ManagementDigestNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }
            is MessageNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is NewFeedItemPostNotification -> {                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is ProgramAvailableNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is Loader -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }
            is CommunityAcceptedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is CommunityRejectedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TodoNewNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TodoReminderNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is RewardNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

        }
    }


}
