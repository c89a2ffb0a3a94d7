/*
 * Points a notification at a post by title, id and type.
 */
package com.evrinex.core.ncenter.model

data class NCenterPost(
    val title: String? = null,
    val postId: Long? = null,
    val postType: String? = null
)
