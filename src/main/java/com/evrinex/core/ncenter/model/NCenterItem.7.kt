package com.evrinex.core.ncenter.model

// Notification types that carry their data and the fields shared by all items. The
// properties they override are declared by NCenterItem.
sealed class NCenterItem {

    /**
     * readAt, label and isEnabled can be changed but still count in equals and hashCode, so
     * changing one alters the item's hash.
     */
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

    /**
     * An omitted label stays null and isEnabled stays true.
     */
    data class ProgramAvailableNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.ProgramAvailableItemData,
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
     * Here label comes before the required fields, so its default only applies when the later
     * arguments are passed by name.
     */
    data class RewardNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.RewardNotificationData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()
}
