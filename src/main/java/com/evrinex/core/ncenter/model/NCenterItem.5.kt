package com.evrinex.core.ncenter.model

/**
 * Sealed, so a `when` over items must cover all three subclasses. `label`, `readAt` and
 * `isEnabled` are `var` and take part in the data classes' `equals` and `hashCode`, so changing
 * them in place changes both.
 */
sealed class NCenterItem {
    abstract val notificationId: Long
    /**
     * Nullable here, but both notification subclasses narrow it to their own non-null type. Only
     * `Loader` can hold null.
     */
    abstract val data: NCenterItemData?
    abstract val userHydraId: String?
    abstract var label: String?
    abstract var readAt: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract var isEnabled: Boolean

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
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

    /**
     * Every field has a default, so `Loader()` needs no arguments. Its `notificationId` defaults
     * to -1.
     */
    data class Loader(
        override var label: String? = null,
        override val notificationId: Long = -1,
        override val data: NCenterItemData? = null,
        override val userHydraId: String? = null,
        override var readAt: String? = null,
        override val createdAt: String? = null,
        override val image: String? = null,
        override val targetLink: String? = null,
        override val notificationLink: String? = null,
        override var isEnabled: Boolean = true,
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
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

}
