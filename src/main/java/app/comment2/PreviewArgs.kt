package app.comment2

/**
 * What the full comments screen needs when a preview's "all comments" is opened: whether the
 * comments belong to a task (else a discussion), its id and the known comment count.
 */
data class PreviewArgs(
    val isTask: Boolean,
    val id: Long,
    val commentCount: Int
)
