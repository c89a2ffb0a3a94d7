/*
 * Pairs a list of comments with a separate total item count.
 */
package com.evrinex.core.comment.model

data class CommentsResponse(
        val comments: List<Comment>,
        val totalItems: Int
)
