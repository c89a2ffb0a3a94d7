package com.evrinex.core.ncenter.model

// Notification center entries; each subtype carries its own kind of item data.
sealed class NCenterItem {

    abstract val notificationId: Long
    /**
     * Each subtype narrows this to its own NCenterItemData subclass, so after an `is` check the
     * data is typed without a cast.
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
     * readAt, label and isEnabled are vars in the generated equals and hashCode, so changing one
     * breaks lookup of an item already held in a hash-based collection.
     */
    data class TaskReportApprovedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskReportApprovedItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

    data class TaskReportRejectedNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.TaskReportRejectedItemData,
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
