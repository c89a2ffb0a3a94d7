/*
 * Answers feature-access questions for the current user by looking up permission strings in the
 * cached user's personal and community permission lists, then combining them per feature with AND,
 * OR and NOT. Many checks first require the configuration's extensions to contain a named bundle:
 * LikeBundle, CommentBundle, EvveVexBundle, LeaderboardBundle or FlagBundle. With no
 * configuration, or without that bundle, these checks return false whatever the user holds. Every
 * lookup fetches the current user through UserDataManager, so the answers follow whatever the
 * cache holds at the time. With no cached user, every lookup is false.
 */
package com.evrinex.data.user.manager

import com.evrinex.data.config.manager.ConfigurationsManager

class PermissionsManager(private val userManager: UserDataManager, private val configurationManager: ConfigurationsManager) {

    /**
     * True when the user can view task progress but not manage it, under either pair of keys. For
     * example, holding readTaskProgress without manageTaskProgress gives true. Holding only
     * manageTaskProgress gives false, unless ext.task.unit_result.view.all is held without
     * ext.task.unit_result.manage.all.
     */
    fun readOnlyReportReview(): Boolean {
        return (!checkPermission("manageTaskProgress") && checkPermission("readTaskProgress")) ||
                (!checkPermission("ext.task.unit_result.manage.all") && checkPermission("ext.task.unit_result.view.all"))
    }

    fun isCanReadPostRate(): Boolean {
        // The explicit null check and the safe-call chain both lead to false, whether the
        // configuration, its config or its extensions are missing.
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("LikeBundle") == true)
            checkPermission(USER_PERMISSION_POST_LIKE_READ)
        else
            false
    }

    /**
     * Each property and one-line method from here on wraps a single permission lookup. Whether it
     * is exposed as a property or as a function does not change the result.
     */
    val canLinkContactsToUser: Boolean
        get() = checkPermission(USER_PERMISSION_LINK_CONTACTS_USER)

    val canUseEnrollment: Boolean
        get() = checkPermission(ENROLLMENT_USE)

    fun canReadOtherProfile(): Boolean {
        return checkPermission(USER_PERMISSION_PROFILE_READ)
    }

    val canViewEnrollmentTracker: Boolean
        get() = checkPermission(ENROLLMENT_VIEW_TRACKER)

    fun canUseManagement(): Boolean {
        // Any one of six task-progress or dashboard keys is enough. canUseReportReview accepts
        // only four of them and leaves out readTaskProgressHistory and
        // ext.task.activity_dashboard.read.all.
        return checkPermission("manageTaskProgress") || checkPermission("readTaskProgress") ||
                checkPermission("readTaskProgressHistory") || checkPermission("ext.task.unit_result.manage.all") ||
                checkPermission("ext.task.unit_result.view.all") || checkPermission("ext.task.activity_dashboard.read.all")
    }

    fun canCreatePosts(): Boolean {
        return checkPermission(USER_PERMISSION_POST_CREATE)
    }

    fun canReadPosts(): Boolean {
        // The manage permission alone is enough to read posts, even without ext.post.read.
        return checkPermission(USER_PERMISSION_POST_READ) || checkPermission(USER_PERMISSION_POST_MANAGE)
    }

    fun canGoToDirectorsDashboards(): Boolean {
        return checkPermission("go_to_directors_dashboards")
    }

    fun canUpdateAvatar(): Boolean {
        // Either the general profile-update permission or the narrower picture permission allows
        // this. canUpdateCover follows the same pattern with the cover permission.
        return checkPermission(USER_PERMISSION_PROFILE_UPDATE) ||
                checkPermission(USER_PERMISSION_UPDATE_PROFILE_PICTURE)
    }

    fun canUpdateCover(): Boolean {
        return checkPermission(USER_PERMISSION_PROFILE_UPDATE) ||
                checkPermission(USER_PERMISSION_UPDATE_PROFILE_COVER)
    }

    fun canViewMyLibrary(): Boolean {
        return checkPermission(USER_PERMISSION_MY_LIBRARY_READ)
    }

    fun canViewSharedWithMe(): Boolean {
        return checkPermission(USER_PERMISSION_SHARED_WITH_ME_READ)
    }

    fun isOwnFeedEnabled(): Boolean {
        return checkPermission(USER_PERMISSION_OWN_FEED_ALLOWED)
    }

    fun canManageTagsInPersonalLibrary(): Boolean {
        return checkPermission(USER_PERMISSION_MY_LIBRARY_TAGS)
    }

    fun isGeneralFeedEnabled(): Boolean {
        return checkPermission(USER_PERMISSION_GENERAL_FEED_ALLOWED)
    }

    fun canManageProfile(): Boolean {
        return checkPermission(USER_PERMISSION_PROFILE_UPDATE)
    }

    fun canUpdatePassword(): Boolean {
        return checkPermission(USER_PERMISSION_PROFILE_UPDATE_PASSWORD)
    }

    fun canUseChat(): Boolean {
        // Either the general chat permission or the teams/communities variant is enough.
        return checkPermission(USER_PERMISSION_CHAT) ||
                checkPermission(USER_PERMISSION_CHAT_COMMUNITIES)
    }

    fun canUseCytaTix(): Boolean {
        // This checks USER_PERMISSION_TORVEFEN_CHAT, the opportunity_manager chat key, and not
        // USER_PERMISSION_CHAT.
        return checkPermission(USER_PERMISSION_TORVEFEN_CHAT)
    }

    val canUseTorveFen: Boolean
        get() = checkPermission(USER_PERMISSION_TORVEFEN)

    val canManageOwnTodo: Boolean
        get() = checkPermission(USER_PERMISSION_TODO_USE)

    fun isLikeMessageEnable(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("LikeBundle") == true)
            // Both like create and like read are required here, whereas isCommentLikeVisible
            // accepts either one.
            checkPermission(USER_PERMISSION_POST_LIKE_CREATE) && checkPermission(
                USER_PERMISSION_POST_LIKE_READ
            )
        else
            false
    }

    fun canCreateDLItem(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true)
            // Create or manage is enough under EvveVexBundle. canDeleteDLItem and canEditDLItem
            // also accept manage, so the manage permission alone unlocks create, delete and edit.
            checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_CREATE) || checkPermission(
                USER_PERMISSION_DIGITAL_LIBRARY_ITEM_MANAGE
            )
        else
            false
    }

    fun canCopyInternalLinkDLItem(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true)
            // Only the dedicated copy-link permission counts; manage is not accepted here.
            checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_COPY_INTERNAL_LINK)
        else
            false
    }

    fun canDeleteDLItem(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true)
            checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_DELETE) || checkPermission(
                USER_PERMISSION_DIGITAL_LIBRARY_ITEM_MANAGE
            )
        else
            false
    }

    fun canEditDLItem(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true)
            checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_UPDATE) || checkPermission(
                USER_PERMISSION_DIGITAL_LIBRARY_ITEM_MANAGE
            )
        else
            false
    }

    fun isCanLikePost(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("LikeBundle") == true)
            checkPermission(USER_PERMISSION_POST_LIKE_CREATE)
        else
            false
    }

    fun canReadLeaderboard(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("LeaderboardBundle") == true)
            // The permission key is "readLeaderboard", and LeaderboardBundle must be enabled.
            checkPermission(USER_PERMISSION_LEADERBOARD_BUNDLE)
        else
            false
    }

    fun canReadEvveVexItem(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true)
            checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_READ)
        else
            false
    }

    fun canCreateDLFile(): Boolean {
        // The create-and-upload pair grants access even without the digital library extension
        return if (configurationManager.configuration != null)
            // Because && binds tighter than ||, this reads as (EvveVexBundle and manage) or
            // (create and upload). Either branch still needs a non-null configuration. For
            // example, a user with create and upload but no bundle gets true while a configuration
            // is loaded, and false when it is null.
            configurationManager.configuration?.config?.extensions?.contains("EvveVexBundle") == true &&
                    checkPermission(USER_PERMISSION_DIGITAL_LIBRARY_ITEM_MANAGE) || (checkPermission(
                USER_PERMISSION_DIGITAL_LIBRARY_ITEM_CREATE
            ) && checkPermission(USER_PERMISSION_CM_FILE_UPLOAD))
        else
            false
    }

    fun isCommentsEnabled(isTask: Boolean): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "CommentBundle"
            ) == true
        ) {
            // isTask selects the task comment keys; otherwise the post comment keys are used. Any
            // one of manage, create or read enables comments.
            if (isTask) {
                checkPermission(USER_PERMISSION_TASK_COMMENT_MANAGE)
                        || checkPermission(USER_PERMISSION_TASK_COMMENT_CREATE)
                        || checkPermission(USER_PERMISSION_TASK_COMMENT_READ)
            } else {
                checkPermission(USER_PERMISSION_POST_COMMENT_MANAGE)
                        || checkPermission(USER_PERMISSION_POST_COMMENT_CREATE)
                        || checkPermission(USER_PERMISSION_POST_COMMENT_READ)
            }
        } else
            false
    }

    fun canUseMarks(): Boolean {
        return checkPermission(USER_PERMISSION_USE_MARKS)
    }

    fun canReadAnotherUserWidget(): Boolean {
        return checkPermission(USER_PERMISSION_READ_ANOTHER_USER_WIDGET)
    }

    val canDeleteActivityLogItem: Boolean
        get() = checkPermission(USER_PERMISSION_TORVEFEN_DELETE_ACTIVITY_LOG_ITEM)

    fun isCommentsReadOnly(isTask: Boolean): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "CommentBundle"
            ) == true
        ) {
            if (isTask) {
                // Read-only means read is held and neither manage nor create is. The delete-own
                // key is not consulted, so read plus delete-own still counts as read-only.
                checkPermission(USER_PERMISSION_TASK_COMMENT_READ) && !(checkPermission(
                    USER_PERMISSION_TASK_COMMENT_MANAGE)) && !checkPermission(USER_PERMISSION_TASK_COMMENT_CREATE)
            } else {
                checkPermission(USER_PERMISSION_POST_COMMENT_READ) && !(checkPermission(
                    USER_PERMISSION_POST_COMMENT_MANAGE)) && !checkPermission(USER_PERMISSION_POST_COMMENT_CREATE)
            }
        } else
            false
    }

    fun canCreateComments(isTask: Boolean): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "CommentBundle"
            ) == true
        ) {
            // Only the create key counts; manage alone does not allow creating comments.
            checkPermission(if (isTask) USER_PERMISSION_TASK_COMMENT_CREATE else USER_PERMISSION_POST_COMMENT_CREATE)
        } else {
            false
        }
    }

    fun canDeleteAllComments(isTask: Boolean): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "CommentBundle"
            ) == true
        ) {
            // Deleting all comments depends on the manage key for the chosen kind.
            checkPermission(if (isTask) USER_PERMISSION_TASK_COMMENT_MANAGE else USER_PERMISSION_POST_COMMENT_MANAGE)
        } else {
            false
        }
    }

    fun canDeleteOwnComment(isTask: Boolean): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "CommentBundle"
            ) == true
        ) {
            // Deleting one's own comment has its own key per kind, separate from manage.
            checkPermission(if (isTask) USER_PERMISSION_TASK_COMMENT_DELETE_OWN else USER_PERMISSION_POST_COMMENT_DELETE_OWN)
        } else {
            false
        }
    }

    fun isFlagEnable(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "FlagBundle"
            ) == true
        ) {
            // Needs FlagBundle enabled and the flag-create permission.
            checkPermission(USER_PERMISSION_FLAG_CREATE)
        } else {
            false
        }
    }

    fun canUseReportReview(): Boolean {
        // Accepts four of the six keys used by canUseManagement.
        return checkPermission("manageTaskProgress") || checkPermission("readTaskProgress") ||
                checkPermission("ext.task.unit_result.manage.all") ||
                checkPermission("ext.task.unit_result.view.all")
    }

    fun canManageNotificationSettings(): Boolean {
        return checkPermission(USER_PERMISSION_NOTIFICATION_SETTINGS_MANAGE)
    }

    fun isCommentLikeVisible(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "LikeBundle"
            ) == true
        ) {
            // Either like permission makes comment likes visible.
            checkPermission(USER_PERMISSION_POST_LIKE_CREATE) || checkPermission(
                USER_PERMISSION_POST_LIKE_READ
            )
        } else {
            false
        }
    }

    fun isCommentLikeModifiable(): Boolean {
        return if (configurationManager.configuration != null && configurationManager.configuration?.config?.extensions?.contains(
                "LikeBundle"
            ) == true
        ) {
            // Same condition as isCanLikePost: LikeBundle plus like create.
            checkPermission(USER_PERMISSION_POST_LIKE_CREATE)
        } else {
            false
        }
    }

    fun canManageOwnCommunityMembership(): Boolean {
        return checkPermission(USER_PERMISSION_CHANGE_OWN_COMMUNITY_MEMBERSHIP)
    }

    /**
     * Each call fetches the user again through userManager.getCurrentUser, which converts the
     * cached entity to a model every time. A method that combines three lookups therefore converts
     * three times. A key found in either list counts as held; a null user or a null list counts as
     * not holding it. Matching is exact through contains.
     */
    private fun checkPermission(permission: String): Boolean {
        var contains = false
        var containsCommunity: Boolean
        val userModel = userManager.getCurrentUser()
        if (userModel != null && userModel.permissions !=
            null
        ) {
            contains = userModel.permissions.contains(permission)
        }
        if (userModel != null && userModel.communityPermissions !=
            null
        ) {
            containsCommunity = userModel.communityPermissions.contains(permission)
        } else {
            containsCommunity = false
        }
        return contains || containsCommunity
    }

    /**
     * Permission keys that are matched exactly against the user's lists. Some features use string
     * literals inline in the methods above instead of these constants.
     */
    companion object {
        private const val USER_PERMISSION_POST_COMMENT_MANAGE =
            "ext.comment.post_manage"
        private const val USER_PERMISSION_TASK_COMMENT_MANAGE =
            "ext.comment.task_manage"
        private const val USER_PERMISSION_POST_COMMENT_CREATE =
            "ext.comment.post_create"
        private const val USER_PERMISSION_TASK_COMMENT_CREATE =
            "ext.comment.task_create"
        private const val USER_PERMISSION_POST_COMMENT_READ =
            "ext.comment.post_read"
        private const val USER_PERMISSION_TASK_COMMENT_READ =
            "ext.comment.task_read"
        private const val USER_PERMISSION_MY_LIBRARY_READ = "personal_dl.my_library"
        private const val USER_PERMISSION_SHARED_WITH_ME_READ = "personal_dl.shared_with_me"
        private const val USER_PERMISSION_GENERAL_FEED_ALLOWED = "readGeneralFeed"
        private const val USER_PERMISSION_POST_READ = "ext.post.read"
        private const val USER_PERMISSION_POST_MANAGE = "ext.post.manage"
        private const val USER_PERMISSION_POST_CREATE = "ext.post.create"
        private const val USER_PERMISSION_OWN_FEED_ALLOWED = "readOwnFeed"
        private const val USER_PERMISSION_POST_COMMENT_DELETE_OWN =
            "ext.comment.post_delete_own"
        private const val USER_PERMISSION_TASK_COMMENT_DELETE_OWN =
            "ext.comment.task_delete_own"

        private const val USER_PERMISSION_NOTIFICATION_SETTINGS_MANAGE = "core.user.profile.manage_notification"

        private const val USER_PERMISSION_POST_LIKE_READ = "ext.like.read"
        private const val USER_PERMISSION_POST_LIKE_CREATE = "ext.like.create"
        private const val USER_PERMISSION_LINK_CONTACTS_USER = "opportunity_manager.link_contacts_to_users"
        private const val ENROLLMENT_USE = "enrollment.use"
        private const val ENROLLMENT_VIEW_TRACKER = "enrollment.view_tracker"
        private const val USER_PERMISSION_PROFILE_READ = "core.user.profile.read"
        private const val USER_PERMISSION_PROFILE_UPDATE = "core.user.profile.update"
        private const val USER_PERMISSION_UPDATE_PROFILE_PICTURE = "core.user.profile.update_picture"
        private const val USER_PERMISSION_UPDATE_PROFILE_COVER = "core.user.profile.update_cover"
        private const val USER_PERMISSION_PROFILE_UPDATE_PASSWORD = "core.user.profile.update_password"
        private const val USER_PERMISSION_MY_LIBRARY_TAGS = "personal_dl.my_library_tags"
        private const val USER_PERMISSION_CHAT = "ext.message.use"
        private const val USER_PERMISSION_CHAT_COMMUNITIES = "ext.message.use.teams.communities"
        private const val USER_PERMISSION_TORVEFEN_CHAT = "opportunity_manager.chat.use"
        private const val USER_PERMISSION_TORVEFEN = "opportunity_manager.use"
        private const val USER_PERMISSION_TORVEFEN_DELETE_ACTIVITY_LOG_ITEM =
            "opportunity_manager.delete.activity_log_item"
        private const val USER_PERMISSION_TODO_USE = "to_do.use_todos"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_CREATE = "ext.digital_library.item.create"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_MANAGE = "ext.digital_library.item.manage"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_READ = "ext.digital_library.item.read"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_UPDATE = "ext.digital_library.item.update"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_DELETE = "ext.digital_library.item.delete"
        private const val USER_PERMISSION_DIGITAL_LIBRARY_ITEM_COPY_INTERNAL_LINK =
            "ext.digital_library.item.copy_internal_link"
        private const val USER_PERMISSION_CM_FILE_UPLOAD = "bundleCommon.file_manager.file.upload"
        private const val USER_PERMISSION_LEADERBOARD_BUNDLE = "readLeaderboard"
        private const val USER_PERMISSION_USE_MARKS = "core.user.mark_usage"
        private const val USER_PERMISSION_READ_ANOTHER_USER_WIDGET = "readAnotherUserWidget"
        private const val USER_PERMISSION_FLAG_CREATE = "ext.flag.create"
        private const val USER_PERMISSION_CHANGE_OWN_COMMUNITY_MEMBERSHIP = "changeOwnCommunityMembership"
    }


}
