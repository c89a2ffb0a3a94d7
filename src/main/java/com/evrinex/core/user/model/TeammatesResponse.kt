package com.evrinex.core.user.model

/**
 * Pairs teammate users, held in a field named contacts, with optional nextUrl.
 */
data class TeammatesResponse(
    val contacts: List<User>,
    val nextUrl: String? = null
)
