/*
 * Holds permission keys and bundle names as private string constants, spread over comments, posts,
 * likes, flags, the digital library, tasks, feeds, the user profile, the opportunity manager,
 * enrollment and to-dos. The values come in three shapes. Some are dotted keys under a namespace
 * such as ext., core. or personal_dl. Some are camelCase words with no namespace. Bundle names end
 * in "Bundle". Several constants share one value.
 */
package com.evrinex.data.user.manager;

public final class PermissionsManagerKt {
    /**
     * The ext.comment keys come in three scopes, plain, post_ and task_, and each scope is a
     * distinct string, so the plain key never equals its post_ or task_ counterpart.
     */
    private static final String COMMENT_READ = "ext.comment.read";
    private static final String userFlag = "ext.flag.create";
    private static final String COMMENT_POST_DELETE_OWN = "ext.comment.post_delete_own";
    private static final String COMMENT_DELETE_OWN = "ext.comment.delete_own";
    /**
     * readPostRate, readCommentRate and readMessageRate all hold "ext.like.read", so comparing
     * strings cannot tell them apart. Changing one of them alone splits it from the other two.
     */
    private static final String readPostRate = "ext.like.read";
    private static final String COMMENT_TASK_UPDATE_OWN = "ext.comment.task_update_own";
    private static final String READ_POSTS = "ext.post.read";
    private static final String COMMENT_POST_UPDATE_OWN = "ext.comment.post_update_own";
    private static final String MANAGE_POSTS = "ext.post.manage";
    private static final String COMMENT_POST_READ = "ext.comment.post_read";
    private static final String COMMENT_POST_MANAGE = "ext.comment.post_manage";
    /**
     * Bundle values such as this one, and the LIKE, COMMENT, FLAG and LEADERBOARD bundles, are
     * plain names with no dots, unlike the permission keys.
     */
    private static final String DIGITAL_LIBRARY_BUNDLE = "EvveVexBundle";
    private static final String READ_DIGITAL_LIBRARY_ITEM = "ext.digital_library.item.read";
    private static final String COMMENT_UPDATE_OWN = "ext.comment.update_own";
    /**
     * Like readOwnFeed, readGeneralFeed and readAnotherUserWidget, this value is a bare camelCase
     * word with no namespace prefix.
     */
    private static final String LEADERBOARD_READ = "readLeaderboard";
    private static final String LEADERBOARD_BUNDLE = "LeaderboardBundle";
    private static final String COMMENT_POST_CREATE = "ext.comment.post_create";
    private static final String readOwnFeed = "readOwnFeed";
    /**
     * The ".all" task values are dotted ext.task keys, while readTaskProgress and
     * manageTaskProgress are camelCase words, so a base key and its ".all" variant share no common
     * prefix.
     */
    private static final String readTaskProgressAll = "ext.task.unit_result.view.all";
    private static final String readCommentRate = "ext.like.read";
    private static final String readTaskProgress = "readTaskProgress";
    private static final String COMMENT_TASK_DELETE_OWN = "ext.comment.task_delete_own";
    private static final String READ_USER_PROFILE = "core.user.profile.read";
    /**
     * The digital library item keys share the prefix "ext.digital_library.item." and end in read,
     * create, update, delete, manage or copy_internal_link.
     */
    private static final String copyInternalLinkDLItem = "ext.digital_library.item.copy_internal_link";
    private static final String manageTaskProgress = "manageTaskProgress";
    private static final String readTaskProgressHistory = "readTaskProgressHistory";
    private static final String MARK_USAGE = "core.user.mark_usage";
    private static final String deleteDLItem = "ext.digital_library.item.delete";
    private static final String createDLItem = "ext.digital_library.item.create";
    /**
     * This value uses underscores and has no namespace, a shape no other constant here uses.
     */
    private static final String GO_TO_DIRECTORS_DASHBOARDS = "go_to_directors_dashboards";
    private static final String readMessageRate = "ext.like.read";
    /**
     * This value extends USE_MESSAGE's "ext.message.use" with ".teams.communities", so a check
     * that only tests that prefix would match both constants.
     */
    private static final String COMMUNITIES_TEAMS_USE_MESSAGE = "ext.message.use.teams.communities";
    private static final String COMMENT_TASK_MANAGE = "ext.comment.task_manage";
    private static final String readGeneralFeed = "readGeneralFeed";
    /**
     * The opportunity_manager keys cover chat use, general use, deleting activity log items and
     * linking contacts to users.
     */
    private static final String USE_OPP_MAN_CHAT = "opportunity_manager.chat.use";
    private static final String UPDATE_OWN_AVATAR = "core.user.profile.update_picture";
    /**
     * VIEW_MY_LIBRARY, MANAGE_PERSONAL_DL_TAGS and VIEW_SHARED_WITH_ME sit under personal_dl
     * rather than ext.digital_library.
     */
    private static final String VIEW_MY_LIBRARY = "personal_dl.my_library";
    private static final String CHANGE_OWN_COMMUNITY_MEMBERSHIP = "changeOwnCommunityMembership";
    private static final String MANAGE_PERSONAL_DL_TAGS = "personal_dl.my_library_tags";
    private static final String MANAGE_NOTIFICATION_CONFIG = "core.user.profile.manage_notification";
    private static final String USE_ENROLLMENT_TODOS = "enrollment.use";
    private static final String MANAGE_COMMENT = "ext.comment.manage";
    private static final String COMMENT_CREATE = "ext.comment.create";
    private static final String USE_OPP_MAN = "opportunity_manager.use";
    private static final String DELETE_ACTIVITY_LOG_ITEM = "opportunity_manager.delete.activity_log_item";
    private static final String manageTaskProgressAll = "ext.task.unit_result.manage.all";
    private static final String UPDATE_PASSWORD = "core.user.profile.update_password";
    private static final String COMMENT_TASK_CREATE = "ext.comment.task_create";
    private static final String readTaskProgressHistoryAll = "ext.task.activity_dashboard.read.all";
    private static final String UPDATE_OWN_COVER = "core.user.profile.update_cover";
    private static final String FLAG_BUNDLE = "FlagBundle";
    private static final String COMMENT_TASK_READ = "ext.comment.task_read";
    private static final String USE_MESSAGE = "ext.message.use";
    private static final String CREATE_POSTS = "ext.post.create";
    private static final String readAnotherUserWidget = "readAnotherUserWidget";
    private static final String updateDLItem = "ext.digital_library.item.update";
    private static final String updateProfile = "core.user.profile.update";
    /**
     * This is the only key under the bundleCommon namespace.
     */
    private static final String uploadFile = "bundleCommon.file_manager.file.upload";
    private static final String COMMENT_BUNDLE = "CommentBundle";
    /**
     * changeMessageRate, changeCommentRate and changePostRate all hold "ext.like.create", the same
     * value under three names.
     */
    private static final String changeMessageRate = "ext.like.create";
    private static final String changeCommentRate = "ext.like.create";
    private static final String VIEW_ENROLLMENT_TRACKER = "enrollment.view_tracker";
    private static final String VIEW_SHARED_WITH_ME = "personal_dl.shared_with_me";
    private static final String manageDLItem = "ext.digital_library.item.manage";
    private static final String LINK_CONTACTS_TO_USERS = "opportunity_manager.link_contacts_to_users";
    private static final String changePostRate = "ext.like.create";
    private static final String LIKE_BUNDLE = "LikeBundle";
    private static final String MANAGE_OWN_TODOS = "to_do.use_todos";
}
