/*
 * Models every entry of a notification list as one sealed hierarchy. Each subclass is a data class
 * that carries the same ten base properties, and most of them narrow `data` to one specific
 * NCenterItemData subtype. On the base, label, readAt and isEnabled are the only var properties,
 * so they are the only fields every subclass lets callers change. Those changes happen either in
 * place or through clone, which picks the runtime subclass and calls that class's generated copy,
 * so the concrete type and all other fields survive. Because the class is sealed and clone's when
 * is an expression, adding a subclass without a matching branch stops compilation.
 */
package com.evrinex.core.ncenter.model

/**
 * Subclasses are grouped only by the inline comments. Kotlin itself treats all of them alike as
 * direct subclasses, so a when over an NCenterItem can smart-cast to any of them and then reach
 * its specific `data` type without a manual cast.
 */
sealed class NCenterItem {
    /**
     * Non-null on every subclass. Only Header and Loader give it a default, 0 and -1 respectively,
     * so every other subclass must be given an id explicitly when constructed.
     */
    abstract val notificationId: Long
    /**
     * Nullable here only because UnknownNotification, Header and Loader keep it as
     * NCenterItemData? with a null default. Every other subclass overrides it with a non-null,
     * more specific subtype, which Kotlin allows for a val.
     */
    abstract val data: NCenterItemData?
    abstract var label: String?
    abstract val userHydraId: String?
    abstract var readAt: String?
    abstract val createdAt: String?
    abstract val image: String?
    abstract val targetLink: String?
    abstract val notificationLink: String?
    abstract var isEnabled: Boolean

    // NON-ACTIVITY DIGEST ITEMS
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

    /**
     * Every parameter has a default, so Header(label = "x") is enough to build one. Unlike the
     * base and all siblings, createdAt is overridden as var here, so a Header's createdAt can be
     * reassigned after construction while other subclasses' cannot.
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

    /**
     * Only label and isEnabled have defaults, and they come last. Parameter order differs between
     * subclasses: here label follows notificationLink, while BusinessRuleNotification and others
     * put it third. Positional construction is therefore not interchangeable across subclasses,
     * and named arguments avoid silent mix-ups between the many String? parameters.
     */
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

    // CUSTOM TYPES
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
     * Shares CustomNotificationItemData with BusinessRuleNotification and CustomNotification, so
     * the class alone tells them apart. The generated equals also checks the class, so two of
     * these holding identical field values are still unequal when their classes differ.
     */
    data class AmsoilCustomNotification(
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
     * Same shape as the siblings that follow. data is required and typed as
     * ActivityDigestNotificationItemData, and label defaults to null and isEnabled to true when
     * omitted.
     */
    data class ActivityDigestNotification(
        override val notificationId: Long,
        override val data: NCenterItemData.ActivityDigestNotificationItemData,
        override val userHydraId: String?,
        override var readAt: String?,
        override val createdAt: String?,
        override val image: String?,
        override val targetLink: String?,
        override val notificationLink: String?,
        override var label: String? = null,
        override var isEnabled: Boolean = true
    ) : NCenterItem()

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
     * The trailing comma after isEnabled is only syntax. Construction matches NewPostNotification
     * except for the PostCommentNotificationItemData type required in data.
     */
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
     * Parameter order matches BusinessRuleNotification and AmsoilCustomNotification (label third),
     * and so does the data type. Switching between these three classes only means changing the
     * class name at the call site.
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

    /**
     * Requires ManagementDigestNotificationItemData, a type distinct from
     * ActivityDigestNotification's. A when on the item therefore yields different typed data for
     * the two digest kinds.
     */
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

    //TASK NOTIFICATIONS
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
     * The task-related classes from here to TaskReportRejectedNotification each take their own
     * distinct data type. Each has label after notificationLink, so all their optional arguments
     * sit at the end.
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

    /**
     * Same layout as CommunityAcceptedNotification, apart from the data type. Each of the two has
     * its own branch in clone.
     */
    data class CommunityRejectedNotification(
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

    data class CommunityAcceptedNotification(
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

    /**
     * Like Header, every parameter has a default, but notificationId defaults to -1 instead of 0.
     * So Loader() and Header() differ in id as well as class, and a check on notificationId alone
     * can tell their defaults apart.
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

    /**
     * The explicit no-argument constructor is what each nested subclass calls through `:
     * NCenterItem()`. Kotlin makes a sealed class's constructors non-public, so only subclasses
     * can invoke it.
     */
    constructor()

    /**
     * Each default reads the current value, so clone() with no arguments returns an equal but
     * separate instance. Passing null explicitly, as in clone(readAt = null), clears the field,
     * unlike omitting it. The receiver is never modified. Since data-class copy is shallow, the
     * clone shares the same data object and other references with the original.
     */
    fun clone(
        label: String? = this.label,
        readAt: String? = this.readAt,
        isEnabled: Boolean = this.isEnabled
    ): NCenterItem {
        // Binding this to orig lets each is-branch smart-cast it to the concrete subclass. That is
        // required because copy is generated per data class and does not exist on NCenterItem.
        // Because the when is the return expression, it must cover every subclass.
        return when (val orig = this) {
            is ActivityDigestNotification -> {
                // Example: an ActivityDigestNotification with label "A", readAt null and isEnabled
                // true, cloned as clone(readAt = "t"). It yields the same class with readAt "t",
                // label "A" and isEnabled true, and the same notificationId, data and links.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is AmsoilCustomNotification -> {
                // Only the three shared fields are passed, so the copy keeps the
                // CustomNotificationItemData instance of the original unchanged.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is UnknownNotification -> {
                // data may be null here, and copy carries it over as is, null included. Only
                // label, readAt and isEnabled can differ.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is Header -> {
                // copy does not touch the var createdAt that only Header declares. A cloned Header
                // keeps the createdAt value the original holds at the moment of cloning.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }


            is TaskAvailableNotification -> {
                // The task branches that follow all work the same way: the concrete task class and
                // its typed data are kept, and only the three mutable fields are replaced.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskInReviewNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskCompletedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskReportApprovedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TaskReportRejectedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }


            is LevelNotification -> {
                // Returns a LevelNotification with the same LevelNotificationItemData. Only the
                // fields passed to clone differ.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }
            is BadgeNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is NewPostNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is NewPostCommentNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is BusinessRuleNotification -> {
                // Kept as a separate branch from CustomNotification and AmsoilCustomNotification,
                // even though the data type is the same. Merging them would lose the concrete
                // class, which is the only thing that tells them apart.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is CustomNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is FlaggedContentNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is CommentReplyNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is ManagementDigestNotification -> {
                // The result stays a ManagementDigestNotification, so the typed data remains
                // reachable without a cast after cloning.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }
            is MessageNotification -> {
                // Required constructor parameters need no values here, because copy reuses every
                // field that is not named.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is NewFeedItemPostNotification -> {                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)

            }

            is ProgramAvailableNotification -> {
                // Keeps ProgramAvailableItemData and all link fields. Only the three mutable
                // fields are overridden.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is Loader -> {
                // A cloned Loader keeps notificationId as the original has it, -1 when defaulted,
                // along with its null-by-default fields.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }
            is CommunityAcceptedNotification -> {
                // CommunityAcceptedNotification and CommunityRejectedNotification each keep their
                // own class through separate branches.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is CommunityRejectedNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TodoNewNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is TodoReminderNotification -> {
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

            is RewardNotification -> {
                // This is the last branch. Any subclass added to the hierarchy needs its own
                // branch here, or this when expression stops being exhaustive and the file no
                // longer compiles.
                orig.copy(readAt = readAt, label = label, isEnabled = isEnabled)
            }

        }
    }


}
