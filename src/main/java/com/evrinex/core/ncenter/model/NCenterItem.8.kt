package com.evrinex.core.ncenter.model

// Notification center entries: task available, task completed and task in review notifications.
sealed class NCenterItem {
    abstract val notificationId: Long
    /**
     * Each subclass narrows this to its own NCenterItemData subtype, so a when over the subclass
     * needs no cast.
     */
    abstract val data: NCenterItemData
    abstract val userHydraId: String?
    abstract var readAt: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract var label: String?
    abstract var isEnabled: Boolean

    /**
     * Because readAt, label and isEnabled are var and part of data-class equals and hashCode,
     * changing them on an item held in a HashSet or used as a map key makes later lookups miss it.
     * label defaults to null and isEnabled to true.
     */
    data class TaskAvailableNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskAvailableItemData,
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
     * Same defaults and mutable fields as TaskAvailableNotification; only the data type differs.
     */
    data class TaskCompletedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskCompletedItemData,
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
     * Same defaults and mutable fields as TaskAvailableNotification; only the data type differs.
     */
    data class TaskInReviewNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskInReviewNotificationItemData,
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
