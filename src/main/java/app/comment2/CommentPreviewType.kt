package app.comment2

/** Which kind of entity a comments preview belongs to. */
enum class CommentPreviewType {
    TASK,
    DISCUSSION
}
