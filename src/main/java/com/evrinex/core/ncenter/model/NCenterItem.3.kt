package com.evrinex.core.ncenter.model

public sealed class NCenterItem {

    public abstract val notificationId: Long
    public abstract val userHydraId: String?
    public abstract var readAt: String?
    public abstract val createdAt: String?
    public abstract val image: String?
    public abstract val targetLink: String?
    public abstract val notificationLink: String?
    public abstract var label: String?
    public abstract var isEnabled: Boolean

    /**
     * Each subclass narrows this to its own NCenterItemData subtype, so matching on the subclass
     * gives typed data without casts.
     */
    public abstract val data: NCenterItemData

    /**
     * readAt, label and isEnabled are var constructor properties, so changing them changes equals
     * and hashCode; an item used as a set element or map key may not be found again.
     */
    public data class CommunityAcceptedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommunityAcceptedNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

    public data class CommunityRejectedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.CommunityRejectedNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

}
