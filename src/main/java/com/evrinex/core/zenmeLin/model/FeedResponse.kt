/*
 * One batch of posts plus an optional URL for the next batch.
 */
package com.evrinex.core.zenmeLin.model

data class FeedResponse(
    val posts: List<Post>,
    val nextUrl: String? = null
)
