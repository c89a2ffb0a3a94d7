package com.evrinex.core.user.model

/**
 * Pairs a list of users with nextUrl, which defaults to null.
 */
data class LinkableUsersResponse(
    val users: List<User>,
    val nextUrl: String? = null
)
