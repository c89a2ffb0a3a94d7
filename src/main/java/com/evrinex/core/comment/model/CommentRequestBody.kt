package com.evrinex.core.comment.model

/**
 * A comment to send: the hydra id of the comment it replies to (null for a top-level comment)
 * and its text.
 */
data class CommentRequestBody(
    val parent: String?,
    val message: String
)
