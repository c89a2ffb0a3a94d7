/*
 * Models notification-center items as Gson receives them and converts each into its NCenterItem
 * domain model. A sealed base class holds the mutable fields that every notification shares. Each
 * data-class subclass adds only a typed `data` payload from NCenterItemDataEntity. toModel
 * dispatches on the concrete subclass, copies the shared fields into the matching NCenterItem
 * constructor under new names, and converts the payload through its own toModel. It then casts the
 * converted payload to the NCenterItemData subtype that constructor expects.
 */
package com.evrinex.data.ncenter.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterItemData

/**
 * These properties sit outside every subclass's primary constructor, so each data class generates
 * equals, hashCode, toString and copy from `data` alone. Two entities with the same payload but
 * different ids compare equal. copy() builds a new instance whose shared fields start again at 0L
 * and null, so set them again after copying.
 */
sealed class NCenterItemEntity {
    /**
     * Passed to the model as notificationId. If the JSON has no id key, the field stays at 0, so
     * an id of 0 looks the same as a missing id.
     */
    var id: Long = 0L
    /**
     * Gson fills this from the JSON key "user", not from the property name. Renaming the property
     * leaves parsing unchanged, but changing the annotation value changes which key is read.
     */
    @SerializedName("user")
    var userHydraId: String? = null
    var read_at: String? = null
    /**
     * Follows the same pattern as read_at: the raw string goes into createdAt without parsing, and
     * null stays null.
     */
    var created_at: String? = null
    var image: String? = null
    /**
     * notificationLink, targetLink and image are copied as-is by every toModel branch. No branch
     * checks, trims or rewrites them.
     */
    var notificationLink: String? = null
    var targetLink: String? = null
    /**
     * Holds the raw type string from the JSON. toModel picks the model class from the Kotlin
     * subclass and does not pass this value to the model.
     */
    var type: String? = null

    /**
     * Each subclass wraps exactly one payload. The payload's toModel must return the
     * NCenterItemData subtype that toModel casts it to for this subclass, or conversion throws.
     */
    data class TaskAvailableNotificationEntity(
        val data: NCenterItemDataEntity.TaskAvailableItemDataEntity
    ) : NCenterItemEntity()

    data class ProgramAvailableNotificationEntity(
        val data: NCenterItemDataEntity.ProgramAvailableItemDataEntity
    ) : NCenterItemEntity()

    data class TaskCompletedNotificationEntity(
        val data: NCenterItemDataEntity.TaskCompletedItemDataEntity
    ) : NCenterItemEntity()

    /**
     * The approved and rejected report variants (this one and the next) have distinct payload
     * entities and map to distinct model classes. The two review variants further down do not.
     */
    data class TaskReportApprovedNotificationEntity(
        val data: NCenterItemDataEntity.TaskReportApprovedItemDataEntity
    ) : NCenterItemEntity()

    data class TaskReportRejectedNotificationEntity(
        val data: NCenterItemDataEntity.TaskReportRejectedItemDataEntity
    ) : NCenterItemEntity()

    data class BadgeNotificationEntity(
        val data: NCenterItemDataEntity.BadgeNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class LevelNotificationEntity(
        val data: NCenterItemDataEntity.LevelNotificationItemDataEntity
    ) : NCenterItemEntity()

    /**
     * This admin-review variant and the next user-review variant share
     * TaskInReviewNotificationItemDataEntity. Both become NCenterItem.TaskInReviewNotification, so
     * the model class alone no longer tells them apart after toModel.
     */
    data class TaskInAdminReviewNotificationEntity(
        val data: NCenterItemDataEntity.TaskInReviewNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class TaskInUserReviewNotificationEntity(
        val data: NCenterItemDataEntity.TaskInReviewNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class CommentReplyNotificationEntity(
        val data: NCenterItemDataEntity.CommentReplyNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class NewPostNotificationEntity(
        val data: NCenterItemDataEntity.NewPostNotificationItemDataEntity
    ) : NCenterItemEntity()

    /**
     * The payload class name leaves out "New" even though the entity name has it. Its model
     * payload is NCenterItemData.PostCommentNotificationItemData.
     */
    data class NewPostCommentNotificationEntity(
        val data: NCenterItemDataEntity.PostCommentNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class MessageNotificationEntity(
        val data: NCenterItemDataEntity.MessageNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class ActivityDigestNotificationEntity(
        val data: NCenterItemDataEntity.ActivityDigestNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class ManagementDigestNotificationEntity(
        val data: NCenterItemDataEntity.ManagementDigestNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class FlaggedContentNotificationEntity(
        val data: NCenterItemDataEntity.FlaggedContentNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class CommunityRejectedNotificationEntity(
        val data: NCenterItemDataEntity.CommunityRejectedNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class CommunityAcceptedNotificationEntity(
        val data: NCenterItemDataEntity.CommunityAcceptedNotificationItemDataEntity
    ) : NCenterItemEntity()

    /**
     * This variant and the next two all carry CustomNotificationItemDataEntity, so the payload
     * type does not identify the variant; only the subclass does. Each of the three maps to a
     * different NCenterItem class, while every one casts its payload to
     * CustomNotificationItemData.
     */
    data class CustomNotificationEntity(
        val data: NCenterItemDataEntity.CustomNotificationItemDataEntity
    ) : NCenterItemEntity()

    /**
     * Second of the three custom-payload variants. It converts its payload exactly as
     * CustomNotificationEntity does but produces its own NCenterItem class.
     */
    data class BRNotificationEntity(
        val data: NCenterItemDataEntity.CustomNotificationItemDataEntity
    ) : NCenterItemEntity()

    /**
     * Third custom-payload variant. Its payload is also cast to CustomNotificationItemData, and
     * the entity maps to yet another NCenterItem class.
     */
    data class AmsoilCustomNotificationEntity(
        val data: NCenterItemDataEntity.CustomNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class TodoNewNotificationEntity(
        val data: NCenterItemDataEntity.TodoNewNotificationItemDataEntity
    ) : NCenterItemEntity()

    data class TodoReminderNotificationEntity(
        val data: NCenterItemDataEntity.TodoReminderNotificationEntity
    ) : NCenterItemEntity()

    /**
     * The payload converts to NCenterItemData.RewardNotificationData and the entity becomes
     * NCenterItem.RewardNotification. These names do not match the entity's, so find the right
     * toModel branch by its `is` check when tracing it.
     */
    data class RewardAssignedNotificationEntity(
        val data: NCenterItemDataEntity.RewardAssignedDataEntity
    ) : NCenterItemEntity()

    /**
     * This is the last variant. Any subclass added after it needs its own branch in toModel,
     * because the when there has no else.
     */
    data class NewFeedItemPostNotificationEntity(
        val data: NCenterItemDataEntity.NewFeedItemPostItemDataEntity
    ) : NCenterItemEntity()

    /**
     * Builds the domain model for this entity. Every branch passes the same seven shared values
     * plus the payload: id becomes notificationId, read_at becomes readAt, and created_at becomes
     * createdAt. userHydraId, image, notificationLink and targetLink keep their names. The
     * arguments are named, so their differing order across branches has no effect. The payload
     * goes through its own toModel and is then cast with `as`. That cast throws
     * ClassCastException, rather than yielding null, when the result is another subtype.
     */
    fun toModel(): NCenterItem {
        // This when is an expression over a sealed class with no else, so the compiler requires
        // one branch per subclass. Adding a subclass without a branch fails to compile instead of
        // falling through. Example: a TaskCompletedNotificationEntity with id 42, read_at null and
        // created_at "x" yields a TaskCompletedNotification with notificationId 42, readAt null
        // and createdAt "x".
        return when (this) {
            is TaskAvailableNotificationEntity -> NCenterItem.TaskAvailableNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.TaskAvailableItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is ProgramAvailableNotificationEntity -> NCenterItem.ProgramAvailableNotification(
                data = this.data.toModel() as NCenterItemData.ProgramAvailableItemData,
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is TaskCompletedNotificationEntity -> NCenterItem.TaskCompletedNotification(
                data = this.data.toModel() as NCenterItemData.TaskCompletedItemData,
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is TaskReportApprovedNotificationEntity -> NCenterItem.TaskReportApprovedNotification(
                data = this.data.toModel() as NCenterItemData.TaskReportApprovedItemData,
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is TaskReportRejectedNotificationEntity -> NCenterItem.TaskReportRejectedNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.TaskReportRejectedItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is BadgeNotificationEntity -> NCenterItem.BadgeNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.BadgeNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is LevelNotificationEntity -> NCenterItem.LevelNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.LevelNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is TaskInAdminReviewNotificationEntity -> NCenterItem.TaskInReviewNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.TaskInReviewNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is TaskInUserReviewNotificationEntity -> NCenterItem.TaskInReviewNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.TaskInReviewNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is CommentReplyNotificationEntity -> NCenterItem.CommentReplyNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.CommentReplyNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is NewPostNotificationEntity -> NCenterItem.NewPostNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.NewPostNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is NewPostCommentNotificationEntity -> NCenterItem.NewPostCommentNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                data = this.data.toModel() as NCenterItemData.PostCommentNotificationItemData,
                image = image,
                notificationLink = notificationLink,
                targetLink = targetLink
            )
            is MessageNotificationEntity -> NCenterItem.MessageNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.MessageNotificationItemData
            )
            is ActivityDigestNotificationEntity -> NCenterItem.ActivityDigestNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.ActivityDigestNotificationItemData
            )
            is ManagementDigestNotificationEntity -> NCenterItem.ManagementDigestNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.ManagementDigestNotificationItemData
            )
            is FlaggedContentNotificationEntity -> NCenterItem.FlaggedContentNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.FlaggedContentNotificationItemData
            )
            is CommunityRejectedNotificationEntity -> NCenterItem.CommunityRejectedNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.CommunityRejectedNotificationItemData
            )
            is CommunityAcceptedNotificationEntity -> NCenterItem.CommunityAcceptedNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.CommunityAcceptedNotificationItemData
            )
            is CustomNotificationEntity -> NCenterItem.CustomNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.CustomNotificationItemData
            )
            is BRNotificationEntity -> NCenterItem.BusinessRuleNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.CustomNotificationItemData,
            )
            is AmsoilCustomNotificationEntity -> NCenterItem.AmsoilCustomNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.CustomNotificationItemData,
            )
            is TodoNewNotificationEntity -> NCenterItem.TodoNewNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.TodoNotificationItemData,
            )
            is TodoReminderNotificationEntity -> NCenterItem.TodoReminderNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.TodoNotificationItemData,
            )
            is RewardAssignedNotificationEntity -> NCenterItem.RewardNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.RewardNotificationData,
            )
            is NewFeedItemPostNotificationEntity -> NCenterItem.NewFeedItemPostNotification(
                notificationId = id,
                userHydraId = userHydraId,
                readAt = read_at,
                createdAt = created_at,
                image = image,
                targetLink = targetLink,
                notificationLink = notificationLink,
                data = this.data.toModel() as NCenterItemData.NewFeedItemPostData
            )
        }
    }
}
