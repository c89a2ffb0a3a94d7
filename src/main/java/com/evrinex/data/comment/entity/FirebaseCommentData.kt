/*
 * Holds the comment part of a Firebase payload. id defaults to 0 when it is not passed.
 */
package com.evrinex.data.comment.entity

data class FirebaseCommentData(
    val id: Long = 0,
    val title: String?,
    val subject_type: String?,
    val subject_id: Long?
)
