package com.evrinex.data.comment.entity

import com.evrinex.core.comment.model.CommentRequestBody

/**
 * Body of a new comment; parent is the hydra id of the comment replied to, null for a top-level one.
 */
data class CommentRequestBodyEntity(
    val parent: String?,
    val message: String
)

fun CommentRequestBody.toEntity() = CommentRequestBodyEntity(parent = parent, message = message)
