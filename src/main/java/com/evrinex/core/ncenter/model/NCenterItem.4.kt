package com.evrinex.core.ncenter.model

/**
 * Sealed, so a `when` over these three subtypes is exhaustive.
 */
sealed class NCenterItem() {
    abstract val notificationId: Long
    /**
     * The notification subtypes narrow this to their own non-null data type; only Header may hold
     * null.
     */
    abstract val data: NCenterItemData?
    abstract val userHydraId: String?
    abstract var readAt: String?
    abstract var label: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract var isEnabled: Boolean


    /**
     * readAt, label and isEnabled are vars in a data class, so changing one alters equals and
     * hashCode, and an item stored in a hash set or map is then not found.
     */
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

    /**
     * Header needs no arguments: notificationId defaults to 0 and data to null.
     */
    data class Header(
        override var label: String? = null,
        override val notificationId: Long = 0,
        override val data: NCenterItemData? = null,
        override val userHydraId: String? = null,
        override var readAt: String? = null,
        override var createdAt: String? = null,
        override val image: String? = null,
        override val targetLink: String? = null,
        override val notificationLink: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()
}
