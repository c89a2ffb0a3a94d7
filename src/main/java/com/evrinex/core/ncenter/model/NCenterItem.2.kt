package com.evrinex.core.ncenter.model

// Notification items shown in the notification center. The badge, business rule and comment
// reply notifications are data classes that override these members of NCenterItem:
//
// abstract val createdAt: String?
// abstract val data: NCenterItemData
// abstract val image: String?
// abstract var isEnabled: Boolean
// abstract var label: String?
// abstract val notificationId: Long
// abstract val notificationLink: String?
// abstract var readAt: String?
// abstract val targetLink: String?
// abstract val userHydraId: String?
sealed class NCenterItem {

    /**
     * readAt, label and isEnabled are vars inside equals and hashCode, so changing one after the
     * item is stored in a hash set or map key makes it unfindable there.
     */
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

    /**
     * Unlike its siblings, label comes third here, so a positional call that follows the other two
     * classes' order fails to compile. Use named arguments.
     */
    data class BusinessRuleNotification(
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

    /**
     * data is fixed to the comment reply subtype, so a mismatched payload cannot compile.
     */
    data class CommentReplyNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommentReplyNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

}
