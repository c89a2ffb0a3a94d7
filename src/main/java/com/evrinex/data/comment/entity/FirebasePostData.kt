/*
 * Holds the post part of a Firebase payload. Both fields default to null.
 */
package com.evrinex.data.comment.entity

data class FirebasePostData(
    val post_id: Long? = null,
    val post_type: String? = null
)
