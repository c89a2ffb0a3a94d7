package app.comment2

/**
 * The comment header of a task or discussion: how many comments it has and what the current user
 * may do with them. Comments that are disabled are not shown at all; read-only comments are shown
 * without the means to write one.
 */
data class CommentsCountState(
    val isTask: Boolean,
    val readOnly: Boolean,
    var commentsCount: Int,
    val enabled: Boolean
) {
    val isVisible: Boolean get() = enabled

    val isReadOnly: Boolean get() = readOnly

    val isWriteCommentHidden: Boolean get() = readOnly || !enabled

    val isInputHidden: Boolean get() = readOnly || !enabled
}
