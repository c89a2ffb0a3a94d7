package com.evrinex.core.ncenter.model

/**
 * Sealed, so a `when` over these item types can be exhaustive, and adding a subclass makes every
 * such `when` without an else branch stop compiling.
 */
sealed class NCenterItem {

    /**
     * Here `label` comes before `userHydraId`, unlike the other items, so build this with named
     * arguments. `readAt`, `label` and `isEnabled` are mutable and part of `equals`/`hashCode`, so
     * changing them moves an item's hash.
     */
    data class NewFeedItemPostNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.NewFeedItemPostData,
        override var label: String? = null,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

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
        override var isEnabled: Boolean = true,
    ) : NCenterItem()

    data class NewPostCommentNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.PostCommentNotificationItemData,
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
