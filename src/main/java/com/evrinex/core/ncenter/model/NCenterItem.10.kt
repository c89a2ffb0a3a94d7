package com.evrinex.core.ncenter.model

/**
 * Sealed, so a `when` over every subtype here is exhaustive; adding one breaks `when` expressions
 * without an else branch.
 */
sealed class NCenterItem {
    /**
     * label, readAt and isEnabled are constructor vars, so changing them changes equals and
     * hashCode of the data subclasses.
     */
    abstract var label: String?
    abstract val notificationId: Long
    abstract val userHydraId: String?
    abstract var readAt: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract val data: NCenterItemData?
    abstract var isEnabled: Boolean

    data class TodoNewNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TodoNotificationItemData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class TodoReminderNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TodoNotificationItemData,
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
     * Only notificationId is required; data defaults to null.
     */
    data class UnknownNotification(
        override var label: String? = null,
        override val notificationId: Long,
        override val data: NCenterItemData? = null,
        override val userHydraId: String? = null,
        override var readAt: String? = null,
        override val createdAt: String? = null,
        override val image: String? = null,
        override val targetLink: String? = null,
        override val notificationLink: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

}
