package app.discussions

/**
 * What the current user may do on a discussion, read from their permissions: like it, see its
 * likes, flag it and comment on it.
 */
data class DiscussionActionsState(
    val canLikePost: Boolean,
    val canRate: Boolean,
    val isFlagEnable: Boolean,
    val commentsEnabled: Boolean
) {
    val likesEnabled: Boolean get() = canLikePost

    val hasLikes: Boolean get() = canRate

    val hasFlag: Boolean get() = isFlagEnable

    val hasComments: Boolean get() = commentsEnabled
}
